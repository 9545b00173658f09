package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: recent views and the search with its history, reached through the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchTest {

    static customsearchview openSearch(MainActivity main) throws Exception {
        main.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_forward).performClick();
        return (customsearchview) Shop.next();
    }

    /** Types the text into the search box and waits for the suggestions it brings. */
    static ListView type(customsearchview search, String text, int suggestions) throws Exception {
        ((SearchView) search.findViewById(R.id.search)).setQuery(text, false);
        ListView list = search.findViewById(R.id.list_view);
        Shop.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == suggestions);
        return list;
    }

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

        ProductItems list = WishListCartTest.search(main, "ruby");
        WishListCartTest.openDetail(list, 1);   // Ruby Temple Necklace, N200
        list.findViewById(R.id.recentlay).performClick();
        RecentView recent = (RecentView) Shop.next();
        ListView rows = recent.findViewById(R.id.addtocartlistview);
        Shop.until(() -> rows.getChildCount() == 1);
        assertEquals("YOU HAVE 1 ITEM(S) IN YOUR RECENT VIEW\nN200\nPrice : \n₨ 185000.00\n",
                Shop.text(recent.findViewById(R.id.productdata)));

        rows.getChildAt(0).performClick();
        ProductDetailPage detail = (ProductDetailPage) Shop.next();
        Shop.until(() -> detail.findViewById(R.id.addtocartbutton).isShown());
        assertTrue(Shop.text(detail.findViewById(android.R.id.content)).contains("Ruby Temple Necklace"));
    }

    @Test
    public void typedSearchSuggestsAndATapOpensTheMatchingProducts() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        customsearchview search = openSearch(main);
        ListView suggestions = type(search, "ru", 2);
        assertEquals("Ruby Cocktail Ring\nRuby Temple Necklace\n", Shop.text(suggestions));

        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        String shown = products((ProductItems) Shop.next());
        assertTrue(shown, shown.startsWith("Ruby Temple Necklace\n"));
        assertTrue(shown, !shown.contains("Ruby Cocktail Ring"));
    }

    @Test
    public void aSubmittedTermIsOfferedAgain() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        ((SearchView) openSearch(main).findViewById(R.id.search)).setQuery("hoop", true);
        assertTrue(products((ProductItems) Shop.next()).startsWith("Silver Hoop Earrings\n"));

        ListView suggestions = type(openSearch(main), "ho", 2);
        assertEquals("Silver Hoop Earrings\nhoop\n", Shop.text(suggestions));
    }
}
