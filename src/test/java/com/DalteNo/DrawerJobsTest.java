/*
 * Robolectric tests of the side drawer of MainActivity and ProductItems against the stub server.
 * They open the drawer with the action bar button, tap groups and children by name, and check the
 * page, account screen, product list or chat dialog that follows. openDrawer waits first for the
 * menu adapter and then for the slide to end, and closes waits for the drawer to slide shut; both
 * draw frames by hand with computeScroll. The chat tests also follow two links in the chat and
 * check that every loading dialog opened for them is closed.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: the drawer menu of MainActivity and ProductItems, its pages and its Live Chat item, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * Compared verbatim, so any change in the query's parameters or their order fails
     * assertChatShown.
     */
    private static final String CHAT = "https://tawk.to/chat/YOUR_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_SESSION_KEY&$_tawk_tk=YOUR_TOKEN&v=573";

    @Test
    public void drawerOpensPagesTheAccountAndTheProductsOfAChild() throws Exception {
        MainActivity main = (MainActivity) Shop.launch();
        ExpandableListView drawer = openDrawer(main);

        tap(drawer, "About Us", null);
        Activity page = Shop.next();
        // About Us loads aboutus.aspx under the stub's webservice path, read from the WebView
        // shadow's last loaded URL.
        assertEquals(Shop.server.baseUrl() + "/webservice/aboutus.aspx",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        ((AppCompatActivity) page).getSupportActionBar().getCustomView().findViewById(R.id.action_bar_back).performClick();
        assertTrue(page.isFinishing());
        // The item tap also closes the drawer, which must finish sliding before it is opened
        // again.
        closes(main);

        openDrawer(main);
        // For a guest, the footer opens the login form.
        main.mButtonmyaccount.performClick(); // the drawer's footer
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment);
        closes(main);

        openDrawer(main);
        tap(drawer, "Shop By Collection", "Ocean Breeze");
        // A child tap opens ProductItems listing that collection's products in the stub's order.
        assertEquals(Arrays.asList("Pearl Strand Necklace", "Sapphire Tennis Bracelet", "Pearl Drop Pendant"),
                HomeJobsTest.titles((ProductItems) Shop.next()));
    }

    @Test
    public void liveChatItemOpensTheChatAndClosesTheDrawer() throws Exception {
        MainActivity main = (MainActivity) Shop.launch();
        tap(openDrawer(main), "Live Chat", null);

        assertChatShown();
        closes(main);
    }

    @Test
    public void liveChatItemOfTheProductListOpensTheChat() throws Exception {
        MainActivity main = (MainActivity) Shop.launch();
        tap(openDrawer(main), "Shop By Group", "Bridal");
        ProductItems items = (ProductItems) Shop.next();
        HomeJobsTest.titles(items);
        // The product list has its own drawer, opened the same way as the home's.
        tap(openDrawer(items), "Live Chat", null);

        assertChatShown();
        closes(items);
    }

    // ---------------------------------------------------------------- driving the screens

    /** Taps the menu button of the action bar and returns the drawer's menu once the stub's menu is in it. */
    static ExpandableListView openDrawer(Activity activity) throws Exception {
        ExpandableListView drawer = activity.findViewById(R.id.drawerList);
        // The menu comes from the stub asynchronously; before the adapter is set, tap would have
        // nothing to search.
        Shop.until(() -> drawer.getExpandableListAdapter() != null);
        ((AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(R.id.action_bar_back).performClick();
        DrawerLayout layout = activity.findViewById(R.id.drawerLayout);
        Shop.until(() -> {
            layout.computeScroll(); // a frame: the drawer slides as it is drawn
            return layout.isDrawerOpen(GravityCompat.START);
        });
        return drawer;
    }

    /** Draws frames until the drawer has slid shut. */
    static void closes(Activity activity) throws Exception {
        DrawerLayout layout = activity.findViewById(R.id.drawerLayout);
        Shop.until(() -> {
            layout.computeScroll();
            return !layout.isDrawerVisible(GravityCompat.START);
        });
    }

    /** Taps the group of the drawer's menu, or the child of it when one is named. */
    static void tap(ExpandableListView drawer, String group, String child) throws Exception {
        ExpandableListAdapter menu = drawer.getExpandableListAdapter();
        int g = 0;
        // The loop has no bound, so the named group must exist.
        while (!((MenuHeader) menu.getGroup(g)).getName().equals(group)) {
            g++;
        }
        // A packed position holds group and child in one long. getFlatListPosition turns it into
        // the row index that performItemClick expects, which shifts with the groups that are
        // expanded.
        long packed = ExpandableListView.getPackedPositionForGroup(g);
        if (child != null) {
            // The group must be expanded and laid out before its child has a flat position.
            drawer.expandGroup(g);
            Shop.idle();
            int c = 0;
            while (!((MenuChildModel) menu.getChild(g, c)).getName().equals(child)) {
                c++;
            }
            packed = ExpandableListView.getPackedPositionForChild(g, c);
        }
        // performItemClick with a null view still dispatches the group or child click for that
        // row.
        drawer.performItemClick(null, drawer.getFlatListPosition(packed), 0);
        Shop.idle();
    }

    @Test
    public void followedChatLinksCloseTheirLoadingDialogs() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        // On these screens the filter button opens the chat dialog.
        main.findViewById(R.id.filter).performClick();
        followTwoLinks();

        // The same check repeats on the product detail page and the wish list, each with its own
        // chat button.
        ProductDetailPage detail = ProductDetailTest.bannerProduct(main);
        detail.findViewById(R.id.filter).performClick();
        followTwoLinks();

        main.findViewById(R.id.wishlistlay).performClick();
        Activity wish = Shop.next();
        wish.findViewById(R.id.filter).performClick();
        followTwoLinks();
    }

    /** In the chat shown last, follows a link and then another; once the second page has loaded no loading dialog is left. */
    static void followTwoLinks() throws Exception {
        Dialog chat = ShadowDialog.getLatestDialog();
        WebView page = chat.findViewById(R.id.webview1);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The client's callbacks are called directly. Each shouldOverrideUrlLoading is expected to
        // show a new loading dialog, taken as the latest dialog.
        client.shouldOverrideUrlLoading(page, "https://tawk.to/help");
        Dialog first = ShadowDialog.getLatestDialog();
        client.shouldOverrideUrlLoading(page, "https://tawk.to/privacy");
        Dialog second = ShadowDialog.getLatestDialog();
        // Only the second page finishes, yet both dialogs must be closed, so the first cannot be
        // left open once the second starts.
        client.onPageFinished(page, "https://tawk.to/privacy");
        Shop.idle();
        assertTrue(chat.isShowing());
        // Distinct instances show that each link got its own dialog, while the chat itself stays
        // open.
        assertTrue(first != chat && second != first && !first.isShowing() && !second.isShowing());
    }

    static void assertChatShown() {
        Dialog chat = ShadowDialog.getLatestDialog();
        WebView page = chat.findViewById(R.id.webview1);
        // A null webview means the latest dialog is not the chat.
        assertNotNull("no chat dialog", page);
        assertTrue(chat.isShowing());
        assertEquals(CHAT, shadowOf(page).getLastLoadedUrl());
    }
}
