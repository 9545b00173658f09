/*
 * Covers the product list screen opened from the drawer, against the stub server under
 * Robolectric. Helpers drive it as a user would: tap expands a drawer group and clicks a child,
 * open also waits for the grid's adapter or the no-products view, sort and filterDialog work the
 * sheets, loaded waits for the latest dialog to close, and scrollToEnd swipes until the last row
 * shows. sixtyMoreRings writes an enlarged catalogue and points shop.catalog at it, which the
 * @After method clears; restartStub replaces Shop.server. Assertions read titles, texts, drawable
 * resource ids, badges, toasts and the stub's cart and wish list.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

/** Issue 6: the product list (ProductItems, ProductItemsAdapter) reached from the drawer, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @After
    public void shopCatalogue() {
        // Clearing the property after each test keeps the enlarged catalogue to the test that
        // asked for it.
        System.clearProperty("shop.catalog");
    }

    @Test
    public void listShowsPricesAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        // Each test that enlarges the catalogue does so before signing in, since it sets up what
        // the next stub serves.
        sixtyMoreRings();
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "All Rings");
        GridView grid = items.mGridVIew;

        // The first page holds 60 of the 65 rings, newest first, which puts the shop's own rings
        // ahead of the sixty older stacking rings.
        assertEquals(60, grid.getCount());
        assertEquals(Arrays.asList("Ruby Cocktail Ring", "Solitaire Diamond Ring Rose Gold"), titles(grid).subList(0, 2));
        String screen = Shop.text(items.getWindow().getDecorView());
        // One row's texts in screen order: the title, the offer price, the list price, the metal
        // and the discount link.
        assertTrue(screen, screen.contains("Ruby Cocktail Ring\n₨ 49900.00\n₨ 54000.00\nMetal : Gold\nView Discount\n"));
        assertFalse(screen.contains("Please login"));

        // Reaching the last of 60 rows asks for the next page; loaded waits out its spinner, and
        // the grid grows by the remaining 5, the oldest stacking rings from 14 down to 10.
        scrollToEnd(grid);
        loaded();
        assertEquals(65, grid.getCount());
        assertEquals(Arrays.asList("Stacking Ring 14", "Stacking Ring 13", "Stacking Ring 12", "Stacking Ring 11", "Stacking Ring 10"),
                titles(grid).subList(60, 65));
        // the user is left at the newly loaded rows, not sent back to the top
        assertTrue(grid.getFirstVisiblePosition() + " of 65", grid.getFirstVisiblePosition() >= 58);

        // With all 65 shown, another scroll to the end must not open a new loading dialog, so the
        // latest dialog is compared by identity.
        Dialog lastLoading = ShadowDialog.getLatestDialog();
        scrollToEnd(grid);
        Shop.idle();
        assertSame("all 65 shown: no further page is asked for", lastLoading, ShadowDialog.getLatestDialog());
        assertEquals(65, grid.getCount());
    }

    @Test
    public void guestSeesTheLoginPromptInsteadOfPrices() throws Exception {
        // Launching without signing in gives a guest, who sees the five catalogue rings but no
        // prices, sort or filter.
        ProductItems items = open((MainActivity) Shop.launch(), "Rings", "All Rings");

        assertEquals(5, items.mGridVIew.getCount());
        String screen = Shop.text(items.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Please login / sign up to see prices"));
        assertFalse(screen, screen.contains("₨") || screen.contains("$") || screen.contains("Ruby Cocktail Ring")
                || screen.contains("Sort") || screen.contains("Filter"));
    }

    @Test
    public void viewButtonSwitchesBetweenGridAndListAndAReloadKeepsIt() throws Exception {
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "All Rings");
        GridView grid = items.mGridVIew;
        // The grid starts in two columns; viewall switches it to one column and swaps the
        // viewchange icon to the listview mipmap, and back again.
        assertEquals(2, grid.getNumColumns());

        items.findViewById(R.id.viewall).performClick();
        Shop.idle();
        assertEquals(1, grid.getNumColumns());
        assertEquals(R.mipmap.listview, shadowOf(((ImageView) items.findViewById(R.id.viewchange)).getDrawable()).getCreatedFromResId());

        // Sorting reloads the list, yet the one-column choice survives the reload.
        sort(items, "Price: High to Low");
        assertEquals("Solitaire Diamond Ring Platinum", titles(grid).get(0));
        assertEquals(1, grid.getNumColumns());

        items.findViewById(R.id.viewall).performClick();
        Shop.idle();
        assertEquals(2, grid.getNumColumns());
        assertEquals(R.mipmap.gridview, shadowOf(((ImageView) items.findViewById(R.id.viewchange)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sortSheetReloadsInTheChosenOrderFromTheFirstPage() throws Exception {
        sixtyMoreRings();
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "All Rings");
        GridView grid = items.mGridVIew;
        // The list is first scrolled past its first page so the sorts below show that they restart
        // from page one: each count is back to 60.
        scrollToEnd(grid);
        loaded();
        assertEquals(65, grid.getCount());

        // Low to High starts at the cheapest stacking rings, whose first price is 1000 + 10 × i:
        // 1100, 1110 and 1120 for rings 10 to 12.
        sort(items, "Price: Low to High");
        assertEquals(60, grid.getCount());
        assertEquals(Arrays.asList("Stacking Ring 10", "Stacking Ring 11", "Stacking Ring 12"), titles(grid).subList(0, 3));

        // High to Low puts the five shop rings first, platinum at 71000 on top, followed by the
        // dearest stacking ring, number 69 at 1690.
        sort(items, "Price: High to Low");
        assertEquals(60, grid.getCount());
        assertEquals(Arrays.asList("Solitaire Diamond Ring Platinum", "Solitaire Diamond Ring Rose Gold", "Solitaire Diamond Ring",
                "Ruby Cocktail Ring", "Plain Wedding Band", "Stacking Ring 69"), titles(grid).subList(0, 6));

        // In Stock Only drops the platinum ring, which is on order, and still matches more than a
        // page, so the count stays 60.
        sort(items, "In Stock Only");
        assertEquals(60, grid.getCount());
        assertEquals(Arrays.asList("Solitaire Diamond Ring Rose Gold", "Solitaire Diamond Ring", "Ruby Cocktail Ring"), titles(grid).subList(0, 3));

        // Oldest First starts at stacking ring 10, whose added day is the earliest.
        sort(items, "Oldest First");
        assertEquals(Arrays.asList("Stacking Ring 10", "Stacking Ring 11"), titles(grid).subList(0, 2));

        // Newest First is the list's starting order, with the shop's rings ahead of stacking ring
        // 69.
        sort(items, "Newest First");
        assertEquals(60, grid.getCount());
        assertEquals(Arrays.asList("Ruby Cocktail Ring", "Solitaire Diamond Ring Rose Gold", "Solitaire Diamond Ring",
                "Plain Wedding Band", "Stacking Ring 69"), titles(grid).subList(0, 5));
    }

    @Test
    public void filterNarrowsByPriceAndMetalAndClearShowsAllAgain() throws Exception {
        sixtyMoreRings();
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "All Rings");
        GridView grid = items.mGridVIew;
        scrollToEnd(grid);
        loaded();
        assertEquals(65, grid.getCount());

        // The price range opens at 0 to 71000, the dearest product's price; lowering the top to
        // 50000 and ticking Gold leaves two rings, the ruby at 49900 and the plain band.
        View filter = filterDialog(items);
        filter.findViewById(R.id.price).performClick();
        EditText min = filter.findViewById(R.id.editTextLowPrice), max = filter.findViewById(R.id.editTextHighPrice);
        assertEquals("0", min.getText().toString());
        assertEquals("71000", max.getText().toString());
        max.setText("50000");
        filter.findViewById(R.id.shopbymetal).performClick();
        Shop.idle();
        tick(filter, "Gold");
        filter.findViewById(R.id.submit).performClick();
        loaded();
        assertEquals(Arrays.asList("Ruby Cocktail Ring", "Plain Wedding Band"), titles(grid));

        // Clear drops both filters and reloads the first page of all 65, which brings totalsize
        // back to 65 and scrolls the grid to the top.
        filter = filterDialog(items);
        filter.findViewById(R.id.clear).performClick();
        loaded();
        assertEquals(60, grid.getCount());
        assertEquals(Arrays.asList("Ruby Cocktail Ring", "Solitaire Diamond Ring Rose Gold", "Solitaire Diamond Ring"), titles(grid).subList(0, 3));
        assertEquals(65, items.totalsize);
        assertEquals("back at the top", 0, grid.getFirstVisiblePosition());
    }

    @Test
    public void wishListAndCartFromARowFillTheIconsAndCountTheBadges() throws Exception {
        // The Party child lists only the ruby ring, so row 0 is that product.
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "Party");
        assertEquals(Collections.singletonList("Ruby Cocktail Ring"), titles(items.mGridVIew));

        rowView(items, R.id.wish).performClick();
        Shop.until(() -> "Your Product has been added in wishlist.".equals(ShadowToast.getTextOfLatestToast()));
        Shop.idle();
        // Success fills the row's wish icon with fillwish, sets counter2 to 1 and puts the ruby's
        // barcode in the stub's wish list, while the row still offers no variation link.
        assertEquals(R.mipmap.fillwish, shadowOf(((ImageView) rowView(items, R.id.wish)).getDrawable()).getCreatedFromResId());
        assertEquals("1", ((TextView) items.findViewById(R.id.counter2)).getText().toString());
        assertEquals(Collections.singletonList("8901004"), Shop.server.wishList("101"));
        assertFalse("no variations", Shop.text(items.mGridVIew).contains("View Stones & Plating Variation"));

        // A second tap on the same product is answered with the already-added toast and leaves the
        // badge at 1.
        rowView(items, R.id.wish).performClick();
        Shop.until(() -> "Product is already added in your wishlist.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) items.findViewById(R.id.counter2)).getText().toString());

        // The cart path mirrors the wish list: filladd icon, counter1 at 1 and one entry in the
        // stub's cart.
        rowView(items, R.id.addtocart).performClick();
        Shop.until(() -> "Your Product has been added in cart.".equals(ShadowToast.getTextOfLatestToast()));
        Shop.idle();
        assertEquals(R.mipmap.filladd, shadowOf(((ImageView) rowView(items, R.id.addtocart)).getDrawable()).getCreatedFromResId());
        assertEquals("1", ((TextView) items.findViewById(R.id.counter1)).getText().toString());
        assertEquals(Collections.singletonList("8901004"), Shop.server.cart("101"));
        assertFalse("no variations", Shop.text(items.mGridVIew).contains("View Stones & Plating Variation"));

        // The cart's already-added toast has no full stop, unlike the wish list's, and the wait
        // matches it exactly.
        rowView(items, R.id.addtocart).performClick();
        Shop.until(() -> "Product is already added in your cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) items.findViewById(R.id.counter1)).getText().toString());
    }

    @Test
    public void discountDialogRepricesByQuantityAndAddsThatQuantity() throws Exception {
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "Wedding");
        assertEquals(Collections.singletonList("Plain Wedding Band"), titles(items.mGridVIew));

        // The Wedding child lists only the plain band, list price 21500, whose tiers give 0, 4 and
        // 8 % for 1, for 2 to 5, and for 6 and up.
        rowView(items, R.id.viewdistxt).performClick();
        Shop.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.qtytextd) != null && ShadowDialog.getLatestDialog().isShowing());
        Shop.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String tiers = Shop.text(dialog.findViewById(R.id.pricestructurelistview));
        assertEquals("1 - 1\n0 %\n₨ 21500.00\n2 - 5\n4 %\n₨ 20640.00\n6 - 9999\n8 %\n₨ 19780.00\n", tiers);

        // At quantity 2 the 4 % tier applies: 2 × 21500 × 0.96 = 41280, a saving of 43000 − 41280
        // = 1720.
        dialog.findViewById(R.id.increased).performClick();
        assertEquals("2", text(dialog, R.id.qtytextd));
        assertEquals("Discount (4 %)", text(dialog, R.id.distxtd));
        assertEquals("₨ 41280.00", text(dialog, R.id.distxtview));
        assertEquals("₨ 1720.00", text(dialog, R.id.totalsavingtxtview));
        // Four more increases make 6, in the 8 % tier: 6 × 19780 = 118680. One decrease to 5
        // returns to 4 %: 5 × 20640 = 103200.
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(R.id.increased).performClick();
        }
        assertEquals("Discount (8 %)", text(dialog, R.id.distxtd));
        assertEquals("₨ 118680.00", text(dialog, R.id.distxtview));
        dialog.findViewById(R.id.decreased).performClick();
        assertEquals("5", text(dialog, R.id.qtytextd));
        assertEquals("Discount (4 %)", text(dialog, R.id.distxtd));
        assertEquals("₨ 103200.00", text(dialog, R.id.distxtview));

        // The dialog's Add To Cart sends its quantity, so the stub holds five entries of the
        // band's barcode, while the badge counts 1.
        Shop.click(dialog, "Add To Cart");
        Shop.until(() -> "Your Product has been added in cart.".equals(ShadowToast.getTextOfLatestToast()));
        Shop.idle();
        assertEquals(Collections.nCopies(5, "8901005"), Shop.server.cart("101"));
        assertEquals("1", ((TextView) items.findViewById(R.id.counter1)).getText().toString());
        assertEquals(R.mipmap.filladd, shadowOf(((ImageView) rowView(items, R.id.addtocart)).getDrawable()).getCreatedFromResId());
        assertFalse("no variations", Shop.text(items.mGridVIew).contains("View Stones & Plating Variation"));
    }

    @Test
    public void variationLinkOpensThatProductsDetail() throws Exception {
        // Engagement's first row is the rose gold ring, which has variations, so its row shows the
        // link.
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "Engagement");
        assertEquals("Solitaire Diamond Ring Rose Gold", titles(items.mGridVIew).get(0));
        assertTrue(Shop.text(items.mGridVIew.getChildAt(0)).contains("View Stones & Plating Variation"));

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier starts, such as the permission request, are not the link's
        }
        items.mGridVIew.getChildAt(0).findViewById(R.id.viewvariation).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the link opened nothing", started != null);
        assertEquals(ProductDetailPage.class.getName(), started.getComponent().getClassName());
        // The started detail page gets the rose gold ring's own barcode as its extra.
        assertEquals("8901002", started.getStringExtra("barcode"));
    }

    @Test
    public void filterOpensAfterTheListFailedToLoad() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        // The test waits for the drawer menu while the stub is still up, because tap needs its
        // groups; only then is the stub stopped, so the product list call fails.
        Shop.until(() -> main.mDrawerlist.getExpandableListAdapter() != null);
        Shop.server.stop();
        ProductItems items = tap(main, "Rings", "All Rings");
        loaded();

        // Even with no products loaded, the filter opens and its low price defaults to 0.
        View filter = filterDialog(items);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", text(filter, R.id.editTextLowPrice));
    }

    @Test
    public void quickAddOfAProductWithoutAnOfferSendsItsPrice() throws Exception {
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "Wedding");
        assertEquals(Collections.singletonList("Plain Wedding Band"), titles(items.mGridVIew));
        // sent is taken before the tap and still grows afterwards, so a size of 1 means exactly
        // one add-to-cart call was made.
        List<String> sent = Shop.sent("addtocart");

        rowView(items, R.id.addtocart).performClick();
        Shop.until(() -> "Your Product has been added in cart.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, sent.size());
        // With no offer, salePrice and totAmt both carry the list price, 21500 for quantity 1.
        assertTrue(sent.get(0), sent.get(0).contains("salePrice=21500.00") && sent.get(0).contains("totAmt=21500.0"));
    }

    @Test
    public void aFailedWishOrCartRequestTakesItsSpinnerAway() throws Exception {
        ProductItems items = open(Shop.signIn("asha", "ring2024"), "Rings", "Wedding");
        // the stub goes down the moment the wish list or cart call is sent, as when the network drops
        Controller.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED
                    && (request.getUrl().contains("addtowishlist") || request.getUrl().contains("addtocart"))) {
                Shop.server.stop();
            }
        });

        rowView(items, R.id.wish).performClick();
        // Each failed call must close the spinner it opened; restartStub then brings the stub back
        // for the next tap.
        spinnerGone(ShadowDialog.getLatestDialog());
        restartStub();
        rowView(items, R.id.addtocart).performClick();
        spinnerGone(ShadowDialog.getLatestDialog());
        restartStub();
        rowView(items, R.id.viewdistxt).performClick();
        Shop.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.qtytextd) != null && ShadowDialog.getLatestDialog().isShowing());
        // The discount dialog itself loads from the restarted stub; its Add To Cart is the third
        // call made to fail.
        Dialog discount = ShadowDialog.getLatestDialog();
        Shop.click(discount.getWindow().getDecorView(), "Add To Cart");
        spinnerGone(discount);
    }

    /** Waits for a spinner shown after the given dialog, then for it to be taken away. */
    static void spinnerGone(Dialog before) throws Exception {
        // Waiting first for a newer dialog keeps an earlier, already hidden dialog from passing
        // the second wait at once.
        Shop.until(() -> ShadowDialog.getLatestDialog() != before);
        Shop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A fresh stub in place of the stopped one; the app asks the new one from its next request on. */
    static void restartStub() {
        // Shop.server now points at the new instance, so later cart and wish list checks read the
        // new stub.
        Shop.server = ShopServer.start(0);
        System.setProperty("shop.server", Shop.server.baseUrl());
    }

    // ---------------------------------------------------------------- driving the screens

    /** Opens the drawer menu's child under the group, as a tap would, and returns the list it starts once loaded. */
    static ProductItems open(MainActivity main, String group, String child) throws Exception {
        ProductItems items = tap(main, group, child);
        // The grid gets an adapter or the no-products view shows, whichever comes first; idle then
        // lets the rows lay out.
        Shop.until(() -> items.mGridVIew.getAdapter() != null || items.noproducts.isShown());
        Shop.idle();
        return items;
    }

    /** Taps the drawer menu's child under the group and returns the list it starts, without waiting for its products. */
    static ProductItems tap(MainActivity main, String group, String child) throws Exception {
        Shop.until(() -> main.mDrawerlist.getExpandableListAdapter() != null);
        int g = 0;
        // Group and child are matched by name, and a name that is absent runs past the list's end
        // and throws IndexOutOfBoundsException.
        while (!main.listDataHeader.get(g).getName().equals(group)) {
            g++;
        }
        int c = 0;
        while (!main.listDataChild.get(main.listDataHeader.get(g)).get(c).getName().equals(child)) {
            c++;
        }
        ExpandableListView drawer = main.mDrawerlist;
        // The group is expanded and laid out before the click so that its child has a place in the
        // flat list.
        drawer.expandGroup(g);
        Shop.idle();
        // The packed group and child position is turned into the flat list index that the click
        // takes.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
        return (ProductItems) Shop.next();
    }

    /** The product names the grid holds, in order. */
    static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        // A hidden grid, as when no products were found, yields an empty list whatever its adapter
        // holds.
        if (grid.isShown()) {
            for (int i = 0; i < grid.getCount(); i++) {
                out.add(((ProductModel) grid.getItemAtPosition(i)).getTitle1());
            }
        }
        return out;
    }

    /** A view of the first row shown. */
    static View rowView(ProductItems items, int id) {
        // Child 0 is the first row on screen, which is product 0 only while the grid sits at the
        // top.
        return items.mGridVIew.getChildAt(0).findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the sort sheet, taps the named choice and waits for the reloaded list. */
    static void sort(ProductItems items, String choice) throws Exception {
        items.findViewById(R.id.sortlay).performClick();
        Shop.idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View label = Shop.find(sheet, choice);
        // In Stock Only is chosen through the sheet's NO view; every other choice through the row
        // that holds its label.
        if (choice.equals("In Stock Only")) {
            sheet.findViewById(R.id.NO).performClick();
        } else {
            ((View) label.getParent()).performClick();
        }
        // Each choice reloads the list, so the helper returns only once the loading spinner is
        // gone.
        loaded();
    }

    /** Waits until the list's loading spinner has gone, that is the stub's answer is shown. */
    static void loaded() throws Exception {
        // Only the latest dialog is checked, so the loading dialog must already have appeared when
        // this runs.
        Shop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        Shop.idle();
    }

    static View filterDialog(ProductItems items) throws Exception {
        items.findViewById(R.id.filterbutton).performClick();
        Shop.idle();
        // The filter is a dialog, and its decor view is returned so callers can find its fields by
        // id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Ticks the box of the named row in the filter's shown list. */
    static void tick(View filter, String name) throws Exception {
        // The checkbox is looked up in the label's parent, the row for that name.
        View label = Shop.find(filter, name);
        ((View) label.getParent()).findViewById(R.id.checkBox).performClick();
        Shop.idle();
    }

    /** Drags the grid up, as a finger would, until its last product shows. */
    static void scrollToEnd(GridView grid) throws Exception {
        do {
            // Each pass swipes through the grid's centre line from 90 % to 10 % of its height.
            float x = grid.getWidth() / 2f, from = grid.getHeight() * 0.9f, to = grid.getHeight() * 0.1f;
            long t = SystemClock.uptimeMillis();
            // the finger rests before it lifts, so the list stops (no fling) and reports itself idle
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, to, 0));
            // Idling the main looper lets the scroll settle and any page request be sent before
            // the last visible position is read.
            ShadowLooper.idleMainLooper();
        } while (grid.getLastVisiblePosition() < grid.getCount() - 1);
    }

    /**
     * Has the next stub serve the shop's catalogue plus sixty cheap silver rings, "Stacking Ring 10"
     * to "Stacking Ring 69", older than the shop's own and in that order, so all rings make 65: two pages.
     */
    static void sixtyMoreRings() throws Exception {
        // The base catalogue is read from the stub's sources, relative to the working directory,
        // and the new rings are appended to it as product lines.
        StringBuilder catalogue = new StringBuilder(new String(Files.readAllBytes(Paths.get("stubs/server/shopstub/catalog.txt")), StandardCharsets.UTF_8));
        // i runs from 10 to 69, which gives sixty rings. The first price value is 1000 + 10 × i,
        // so 1100 for ring 10 up to 1690 for ring 69, and the added day moves forward with i, so
        // ring 10 is the oldest.
        for (int i = 10; i < 70; i++) {
            catalogue.append("\nproduct|barcode=89060").append(i).append("|code=S6").append(i).append("|name=Stacking Ring ").append(i)
                    .append("|type=1|subgroup=22|collection=3|metal=2|stock=9|added=").append(LocalDate.of(2022, 1, 1).plusDays(i))
                    .append("|price=").append(1000 + 10 * i).append(',').append(i).append(',').append(i).append(',').append(i);
        }
        // The file goes into the directory named by shop.screens, or into target when that
        // property is unset.
        File file = new File(System.getProperty("shop.screens", "target"), "catalog-sixty-more-rings.txt");
        Files.write(file.toPath(), catalogue.append('\n').toString().getBytes(StandardCharsets.UTF_8));
        // The @After method removes this property once the test is done.
        System.setProperty("shop.catalog", file.getPath());
    }
}
