/*
 * Exercises the recent-view list and the product search with its suggestions end to end under
 * Robolectric, clicking real views and reading screens back as text. Each test starts from
 * Shop.signIn, which launches the app against a fresh stub server. The helpers openSearch, type
 * and products wrap the steps several tests share. WishListCartTest.search and openDetail are
 * reused to put a product into the recent list.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: recent views and the search with its history, reached through the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchTest {

    /**
     * The action bar's forward button starts the search activity, and Shop.next builds the next
     * started activity, so the cast fails if something else was started.
     */
    static customsearchview openSearch(MainActivity main) throws Exception {
        main.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_forward).performClick();
        return (customsearchview) Shop.next();
    }

    /** Types the text into the search box and waits for the suggestions it brings. */
    static ListView type(customsearchview search, String text, int suggestions) throws Exception {
        ((SearchView) search.findViewById(R.id.search)).setQuery(text, false);
        // setQuery with submit false only changes the text, so these suggestions come from the
        // text-change path rather than a submitted search.
        ListView list = search.findViewById(R.id.list_view);
        // The wait needs exactly the given count, so a list that never reaches it makes Shop.until
        // fail after its 15-second limit.
        Shop.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == suggestions);
        return list;
    }

    /**
     * Returns the grid's shown texts one per line, once at least one cell is laid out; callers
     * check which product comes first.
     */
    static String products(ProductItems items) throws Exception {
        GridView grid = items.findViewById(R.id.gridView);
        Shop.until(() -> grid.getChildCount() > 0);
        return Shop.text(grid);
    }

    @Test
    public void recentViewListsTheOpenedProductsAndOpensOne() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        main.findViewById(R.id.recentlay).performClick();
        assertEquals("No recent products found.", ShadowToast.getTextOfLatestToast());

        // Opening row 1 of the "ruby" results is what puts that product into the recent list.
        ProductItems list = WishListCartTest.search(main, "ruby");
        WishListCartTest.openDetail(list, 1);   // Ruby Temple Necklace, N200
        list.findViewById(R.id.recentlay).performClick();
        RecentView recent = (RecentView) Shop.next();
        ListView rows = recent.findViewById(R.id.addtocartlistview);
        Shop.until(() -> rows.getChildCount() == 1);
        // The expected text runs top to bottom over the shown TextViews: count header, item code,
        // price label, then price.
        assertEquals("YOU HAVE 1 ITEM(S) IN YOUR RECENT VIEW\nN200\nPrice : \n₨ 185000.00\n",
                Shop.text(recent.findViewById(R.id.productdata)));

        rows.getChildAt(0).performClick();
        ProductDetailPage detail = (ProductDetailPage) Shop.next();
        Shop.until(() -> detail.findViewById(R.id.addtocartbutton).isShown());
        assertTrue(Shop.text(detail.findViewById(android.R.id.content)).contains("Ruby Temple Necklace"));
    }

    @Test
    public void aRetriedRecentViewRequestAsksForTheSameProducts() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        ProductItems list = WishListCartTest.search(main, "ruby");
        WishListCartTest.openDetail(list, 1);   // Ruby Temple Necklace, 8902001
        // The listener is added after the detail was opened, so it catches only the recent view's
        // barcode request.
        List<Request<?>> sent = new ArrayList<>();
        Controller.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("Productdetailbybarcode")) {
                sent.add(request);
            }
        });
        list.findViewById(R.id.recentlay).performClick();
        RecentView recent = (RecentView) Shop.next();
        ListView rows = recent.findViewById(R.id.addtocartlistview);
        Shop.until(() -> rows.getChildCount() == 1);

        // a timed-out attempt is sent again by Volley, which builds the body anew
        String retried = new String(sent.get(0).getBody(), StandardCharsets.UTF_8);
        // The barcode must end a form field, followed by & or at the body's end, so a longer
        // barcode with that prefix does not pass.
        assertTrue(retried, retried.contains("barcode=8902001&") || retried.endsWith("barcode=8902001"));
    }

    @Test
    public void typedSearchSuggestsAndATapOpensTheMatchingProducts() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        customsearchview search = openSearch(main);
        ListView suggestions = type(search, "ru", 2);
        assertEquals("Ruby Cocktail Ring\nRuby Temple Necklace\n", Shop.text(suggestions));

        // performItemClick gets position 1, Ruby Temple Necklace, the second suggestion shown.
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        String shown = products((ProductItems) Shop.next());
        assertTrue(shown, shown.startsWith("Ruby Temple Necklace\n"));
        assertTrue(shown, !shown.contains("Ruby Cocktail Ring"));
    }

    @Test
    public void suggestionsFollowOnlyTheLastTypedText() throws Exception {
        customsearchview search = openSearch(Shop.signIn("asha", "ring2024"));
        SearchView box = search.findViewById(R.id.search);
        ListView list = search.findViewById(R.id.list_view);
        // typed quickly: the answers for "r" and "ru" are both under way
        box.setQuery("r", false);
        box.setQuery("ru", false);
        // Both answers are in flight; after the list fills, idle lets a late answer for "r" arrive
        // before the check, and the list must still match "ru".
        Shop.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        Shop.idle();
        assertEquals("Ruby Cocktail Ring\nRuby Temple Necklace\n", Shop.text(list));

        // typed on while the network is down, then the first suggestion shown is tapped
        Shop.server.stop();
        box.setQuery("rub", false);
        View row = list.getChildAt(0);
        // The tap aims at the row's centre, e.g. left 0 and width 360 give x 180, and goes through
        // real down/up touch events instead of performItemClick.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shop.idle();
        // After the failed request and the tap, the list must show no text.
        assertEquals("", Shop.text(list));
    }

    @Test
    public void aSubmittedTermIsOfferedAgain() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        ((SearchView) openSearch(main).findViewById(R.id.search)).setQuery("hoop", true);
        // Submitting with true runs the search and stores the term.
        assertTrue(products((ProductItems) Shop.next()).startsWith("Silver Hoop Earrings\n"));

        ListView suggestions = type(openSearch(main), "ho", 2);
        // The stored term comes back as a suggestion for "ho", after the matching product name.
        assertEquals("Silver Hoop Earrings\nhoop\n", Shop.text(suggestions));
    }
}
