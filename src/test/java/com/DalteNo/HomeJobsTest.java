/*
 * Robolectric tests of the home screen and what surrounds it, started from the launcher through
 * Shop against the stub server. They cover tiles and banners, bottom tabs and their icons, Back,
 * the account extra, late or failed home requests, banner order, the upgrade check, the cart and
 * wish badges, and the offline home. Some tests change the stub through system properties set
 * before launching and cleared in finally, so later tests see the defaults. Others switch
 * connectivity through the ConnectivityManager shadow and send the connectivity broadcast by hand.
 * The helpers at the end wait for loaded data and read state back from views.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: home, bottom tabs, Back, update check, badges and the offline home, from Splash against the stub. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void homeTilesAndBannersOpenWhatTheirIdsName() throws Exception {
        MainActivity main = home();
        GridView tiles = main.findViewById(R.id.gridview);
        // The stub's catalogue gives the home five tiles.
        assertEquals(5, tiles.getAdapter().getCount());

        // Tapping the tile's picture opens ProductItems for that group.
        tiles.getChildAt(0).findViewById(R.id.picture).performClick(); // the Rings tile
        // Names are listed in the order the stub returns that group's products.
        assertEquals(Arrays.asList("Ruby Cocktail Ring", "Solitaire Diamond Ring Rose Gold", "Solitaire Diamond Ring",
                "Solitaire Diamond Ring Platinum", "Plain Wedding Band"), titles((ProductItems) Shop.next()));

        ViewPager banners = main.findViewById(R.id.mypager);
        // Without smooth scrolling, and then idling, the page is laid out before currentPage
        // searches for it.
        banners.setCurrentItem(2, false); // the banner of SKU 8901001, whose GroupId "0" means none
        Shop.idle();
        currentPage(banners).findViewById(R.id.imageView1).performClick();
        // A guest tapping that banner gets a new MainActivity showing the login form.
        MainActivity login = (MainActivity) Shop.next();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment);

        main.findViewById(R.id.custombanner).performClick();
        MainActivity request = (MainActivity) Shop.next();
        assertTrue(Shop.text(request.findViewById(R.id.frame)).contains("Custom Jewellery Request"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the stub's version is the app's: no upgrade prompt
    }

    @Test
    public void bottomTabsSendAGuestToLoginAndMarkTheActiveTab() throws Exception {
        MainActivity main = home();
        // icons gives the drawable names in tab order; only the home tab shows its active variant.
        assertEquals(Arrays.asList("homeactive", "recent", "wishlist", "cart", "account"), icons(main));

        // A guest tapping the cart is sent to login, and the account tab, not the cart, is then
        // marked active.
        main.findViewById(R.id.mycartlay).performClick();
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment);
        assertEquals(Arrays.asList("home", "recent", "wishlist", "cart", "activeaccount"), icons(main));

        main.findViewById(R.id.homelay).performClick();
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HOMEFRAGMENT);
        assertEquals(Arrays.asList("homeactive", "recent", "wishlist", "cart", "account"), icons(main));
    }

    @Test
    public void backOnHomeAsksBeforeExitingAndElsewhereReturnsHome() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.accountlay).performClick();
        Shop.idle();
        // Back on any fragment other than home goes home without finishing.
        main.onBackPressed();
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HOMEFRAGMENT);
        assertFalse(main.isFinishing());

        // Back on home asks first, and only OK finishes the activity.
        main.onBackPressed();
        View exit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Shop.text(exit).contains("Are you sure you want to exit ?"));
        Shop.click(exit, "OK");
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAccountExtraOpensTheAccountOnceAndBackThenReturnsHome() throws Exception {
        Shop.launch();
        // The extra wichyoutarego set to "account" makes MainActivity open on the account screen,
        // which is login for a guest.
        Intent account = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("wichyoutarego", "account");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, account).setup().get();
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment);
        // Back then goes home rather than reopening the account, so the extra is acted on only
        // once.
        main.onBackPressed();
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HOMEFRAGMENT);
    }

    @Test
    public void aFailedHomeRequestClosesItsLoadingDialogAndAHomeLeftEarlyIgnoresItsAnswer() throws Exception {
        MainActivity main = home();
        // This home sends its request and is replaced at once. Reaching login shows its late
        // answer does not take the frame back.
        main.findViewById(R.id.homelay).performClick(); // a new home asks again, and is left at once
        main.findViewById(R.id.accountlay).performClick();
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment);

        // With the stub stopped, the next home's request fails; it must show the no-internet
        // layout and dismiss its loading dialog.
        Shop.server.stop();
        main.findViewById(R.id.homelay).performClick();
        Shop.until(() -> main.findViewById(R.id.nointernetlay).isShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void slidesFollowTheBannerOrderPastTen() throws Exception {
        // Copies the stub catalogue to a temp file and appends nine banner lines. With the base
        // three this gives twelve banners, more than ten.
        File catalog = File.createTempFile("catalog", ".txt");
        String banners = String.join("", Collections.nCopies(9, "banner|slot=HomeBanner|SKU=8901002\n"));
        Files.write(catalog.toPath(), (new String(Files.readAllBytes(Paths.get("stubs/server/shopstub/catalog.txt")), StandardCharsets.UTF_8)
                + banners).getBytes(StandardCharsets.UTF_8));
        // The property points the stub at the new file for this launch only; finally clears it
        // even if the launch throws.
        System.setProperty("shop.catalog", catalog.getPath());
        MainActivity main;
        try {
            main = home();
        } finally {
            System.clearProperty("shop.catalog");
        }
        HOMEFRAGMENT home = (HOMEFRAGMENT) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(12, home.mArrayListMainBanner.size());
        for (int i = 0; i < 12; i++) { // the slide a tap finds by position is the banner at that index
            // With no animation, getCurrentSlider is the slide at i, and its URL must be the
            // banner at index i.
            home.imageSlider.setCurrentPosition(i, false);
            assertEquals(home.mArrayListMainBanner.get(i), home.imageSlider.getCurrentSlider().getUrl());
        }
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpgradeDialog() throws Exception {
        // A server version of 2.0 must bring up the upgrade alert.
        System.setProperty("shop.version", "2.0");
        try {
            Shop.launch();
            // The wait stays inside try, because the version check answers asynchronously and the
            // property must hold until it does.
            Shop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.clearProperty("shop.version");
        }
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("There is a newer version of Sparkle Shop available.", shadowOf(upgrade).getMessage().toString());
        assertEquals("Upgrade Now", upgrade.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void badgesShowTheSignedInUsersCartAndWishCounts() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        // stub calls the stub server directly, putting one item in the cart and two in the wish
        // list for login 101.
        stub("addtocart.aspx?loginid=101&barcode=8901001");
        stub("addtowishlist.aspx?loginid=101&barcode=8902002");
        stub("addtowishlist.aspx?loginid=101&barcode=8905001");
        main.findViewById(R.id.homelay).performClick();
        Shop.until(() -> main.findViewById(R.id.datalay).isShown());
        main.findViewById(R.id.custombanner).performClick(); // a new MainActivity: its counts come from cartcount.aspx

        MainActivity next = (MainActivity) Shop.next();
        Shop.until(() -> next.findViewById(R.id.counter1).isShown());
        // The badges show the counts set up above: one cart item, two wish list items.
        assertEquals("1", Shop.text(next.findViewById(R.id.counter1)).trim());
        assertEquals("2", Shop.text(next.findViewById(R.id.counter2)).trim());
    }

    @Test
    public void offlineHomeShowsNoInternetAndReloadsOnceTheNetworkReturns() throws Exception {
        // Keeps the online network info so it can be restored. Null active network info reads as
        // offline.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = (MainActivity) Shop.launch();
        // Offline at launch, the frame shows only the no-internet text.
        assertEquals("No internet connection\n", Shop.text(main.findViewById(R.id.frame)));

        shadowOf(network).setActiveNetworkInfo(online);
        // Setting the shadow only changes what is reported, so the broadcast is sent by hand for
        // the home to notice.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shop.until(() -> main.findViewById(R.id.datalay).isShown());
        assertFalse(main.findViewById(R.id.nointernetlay).isShown());

        shadowOf(network).setActiveNetworkInfo(null); // lost and found again: the home is shown once, not twice
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shop.idle();
        assertTrue(main.findViewById(R.id.nointernetlay).isShown());
        shadowOf(network).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shop.until(() -> main.findViewById(R.id.datalay).isShown());
        Shop.idle();
        // 5 tiles and 3 banners are the stub's counts. Loading twice and appending would give 10
        // and 6.
        assertEquals(5, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.mypager)).getAdapter().getCount());

        main.findViewById(R.id.accountlay).performClick(); // a home no longer shown hears nothing
        Shop.idle();
        // A broadcast after leaving home must not bring the home back over the login form.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shop.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LoginFragment);
    }

    @Test
    public void chatIconOfflineShowsTheOfflineLayout() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline before launch, so the chat dialog shows its offline layout instead of a page.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = (MainActivity) Shop.launch();
        main.findViewById(R.id.filter).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat.isShowing());
        assertEquals("Live Chat\nNo internet connection\n", Shop.text(chat.getWindow().getDecorView()));
    }

    // ---------------------------------------------------------------- driving the screens

    /** Launches the app and waits for the home's banners and tiles. */
    static MainActivity home() throws Exception {
        MainActivity main = (MainActivity) Shop.launch();
        // The tests take datalay being shown as the home having loaded; idle then lets the grid
        // and pager lay out.
        Shop.until(() -> main.findViewById(R.id.datalay).isShown());
        Shop.idle();
        return main;
    }

    /** The page the pager shows. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager scrolls its content, so the shown page is the child whose left edge equals
            // the scroll offset, whatever the order of the children.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when the pager has no child at its scroll offset.
        throw new AssertionError("no page shown");
    }

    /** The product names a product list shows, once loaded. */
    static List<String> titles(ProductItems items) throws Exception {
        // The adapter is set once the products arrive, so until waits for it.
        Shop.until(() -> items.mGridVIew.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.mGridVIew.getCount(); i++) {
            out.add(((ProductModel) items.mGridVIew.getItemAtPosition(i)).getTitle1());
        }
        return out;
    }

    /** The drawables of the bottom tabs: home, recent, wish list, cart, account. */
    static List<String> icons(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.honeicon, R.id.recenticon, R.id.wishlisticon, R.id.carticon, R.id.accicon}) {
            // The drawable's shadow records the resource id it was created from. Its entry name,
            // such as "homeactive", is what the tests compare.
            int res = shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
            out.add(main.getResources().getResourceEntryName(res));
        }
        return out;
    }

    static void stub(String call) throws Exception {
        // Opening and closing the stream sends a GET to the stub and discards the reply, changing
        // server state without going through the app.
        new URL(Shop.server.baseUrl() + "/webservice/" + call).openStream().close();
    }
}
