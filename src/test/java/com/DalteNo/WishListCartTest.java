/*
 * Drives the wish list, cart and checkout screens through sign-in, search and clicks, checking
 * both what the screens show and what the stub server holds for the signed-in login id. The
 * helpers chain: search opens the search activity from the toolbar and submits the text, row
 * scrolls the grid so a cell exists before it is read, openDetail taps a cell's picture and waits
 * for the detail page, and cartIcon reads which resource a row's cart icon was built from. Server
 * state is read through Shop.server under login ids such as 101 and 102.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: the wish list, the cart and the checkout, reached through the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public class WishListCartTest {

    /** Searches from the home toolbar and returns the product list the search opens, once shown. */
    static ProductItems search(MainActivity main, String text) throws Exception {
        // Submitting the query with true starts the product list activity, which Shop.next then
        // builds.
        main.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_forward).performClick();
        customsearchview search = (customsearchview) Shop.next();
        ((SearchView) search.findViewById(R.id.search)).setQuery(text, true);
        ProductItems list = (ProductItems) Shop.next();
        GridView grid = list.findViewById(R.id.gridView);
        // A grid with children means the results arrived and at least one cell is laid out.
        Shop.until(() -> grid.getChildCount() > 0);
        return list;
    }

    /** The product list's row at the position, scrolled into view. */
    static View row(ProductItems list, int position) throws Exception {
        GridView grid = list.findViewById(R.id.gridView);
        // A grid only has child views for visible positions, so the position is scrolled into view
        // and the layout waited for. The child index is then relative: position 3 with first
        // visible position 2 gives child 1.
        grid.setSelection(position);
        Shop.until(() -> grid.getFirstVisiblePosition() <= position && position <= grid.getLastVisiblePosition());
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    static ProductDetailPage openDetail(ProductItems list, int position) throws Exception {
        // The picture is tapped, not the row. The shown add-to-cart button is taken as the sign
        // that the detail has loaded.
        row(list, position).findViewById(R.id.picture).performClick();
        ProductDetailPage detail = (ProductDetailPage) Shop.next();
        Shop.until(() -> detail.findViewById(R.id.addtocartbutton).isShown());
        return detail;
    }

    /** The cart icon a product list row shows: filled once the product is in the cart. */
    static int cartIcon(ProductItems list, int position) throws Exception {
        ImageView icon = row(list, position).findViewById(R.id.addtocart);
        // Robolectric's drawable shadow keeps the resource id the drawable was created from, so
        // tests compare it with R.mipmap values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wishListBuysNowDeletesAfterAskingAndMovesAllToTheCart() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        // "ring": Ruby Cocktail Ring 8901004, Rose Gold 8901002, Solitaire 8901001, Platinum 8901003.
        ProductItems list = search(main, "ring");
        // Each addition is confirmed on the server before the next, which fixes the order of the
        // server's wish list; the third uses the detail page's button instead of the row's.
        row(list, 0).findViewById(R.id.wish).performClick();
        Shop.until(() -> Shop.server.wishList("101").size() == 1);
        row(list, 1).findViewById(R.id.wish).performClick();
        Shop.until(() -> Shop.server.wishList("101").size() == 2);
        openDetail(list, 2).findViewById(R.id.wishadd).performClick();
        Shop.until(() -> Shop.server.wishList("101").size() == 3);

        list.findViewById(R.id.wishlistlay).performClick();
        WishList wish = (WishList) Shop.next();
        ListView rows = wish.findViewById(R.id.addtocartlistview);
        Shop.until(() -> rows.getAdapter().getCount() == 3);
        String shown = Shop.text(wish.findViewById(R.id.productdata));
        assertTrue(shown, shown.contains("YOU HAVE 3 ITEM(S) IN YOUR WISHLIST"));
        assertTrue(shown, shown.contains("Item/Code :- Ruby Cocktail Ring / R103"));
        assertTrue(shown, shown.contains("₨ 49900.00"));

        // Buy now moves the first one to the cart at once and the header follows.
        rows.getChildAt(0).findViewById(R.id.buynow).performClick();
        // Buy now must both add the product to the server cart and drop its row from the list; the
        // first row is 8901004.
        Shop.until(() -> Shop.server.cart("101").size() == 1 && rows.getAdapter().getCount() == 2);
        assertEquals("[8901004]", Shop.server.cart("101").toString());
        assertEquals("YOU HAVE 2 ITEM(S) IN YOUR WISHLIST", Shop.text(wish.findViewById(R.id.txtlog)).trim());

        // Delete asks first.
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        Shop.until(() -> ShadowDialog.getLatestDialog() != null
                && Shop.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Are you sure to delete?"));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Before Ok the server list still holds both remaining items, so the delete waits for
        // confirmation.
        assertEquals("[8901002, 8901001]", Shop.server.wishList("101").toString());
        ask.findViewById(R.id.Ok).performClick();
        Shop.until(() -> Shop.server.wishList("101").size() == 1 && rows.getAdapter().getCount() == 1);
        assertEquals("[8901001]", Shop.server.wishList("101").toString());

        // Move all: the moved product shows as in the cart in the list, the others do not.
        wish.findViewById(R.id.movetocart).performClick();
        // The shown no-product view marks the end of the move, after which the cart holds the
        // earlier buy-now item plus 8901001.
        Shop.until(() -> wish.findViewById(R.id.noproductfound).isShown());
        assertEquals("[8901004, 8901001]", Shop.server.cart("101").toString());
        assertTrue(Shop.server.wishList("101").isEmpty());
        // Positions follow the search order above: position 2 is 8901001, now in the cart and
        // drawn filled; 8901002 was deleted and 8901003 never added, so both keep the plus icon.
        assertEquals(R.mipmap.addplus, cartIcon(list, 1));
        assertEquals(R.mipmap.filladd, cartIcon(list, 2));
        assertEquals(R.mipmap.addplus, cartIcon(list, 3));
    }

    @Test
    public void failedWishListCallsCloseTheirLoadingDialogs() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        HomeJobsTest.stub("addtowishlist.aspx?loginid=101&barcode=8901001");
        main.findViewById(R.id.wishlistlay).performClick();
        WishList wish = (WishList) Shop.next();
        ListView rows = wish.findViewById(R.id.addtocartlistview);
        Shop.until(() -> rows.getAdapter().getCount() == 1);

        // Move all: the order number comes, then the stub is gone.
        Shop.stopAfter("Latestorderno", 1);
        Dialog loaded = ShadowDialog.getLatestDialog();
        wish.findViewById(R.id.movetocart).performClick();
        Shop.until(() -> ShadowDialog.getLatestDialog() != loaded && !ShadowDialog.getLatestDialog().isShowing());
        // The failed move leaves the single row in place.
        assertEquals(1, rows.getAdapter().getCount());

        // The list itself: both order number calls of a new wish list are answered, viewwishlist fails.
        ProductListTest.restartStub();
        wish.onBackPressed();
        MainActivity back = (MainActivity) Shop.next();
        // Two order-number answers get through before the stub stops, so the viewwishlist call
        // that follows is the one that fails.
        Shop.stopAfter("Latestorderno", 2);
        Dialog moved = ShadowDialog.getLatestDialog();
        back.findViewById(R.id.wishlistlay).performClick();
        // The wish list activity is built so it starts its calls; the test only watches its
        // dialog.
        Shop.next();
        Shop.until(() -> ShadowDialog.getLatestDialog() != moved && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cartShowsItemsFromListAndDetailWithTheirTotal() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        main.findViewById(R.id.mycartlay).performClick();
        AddToCart empty = (AddToCart) Shop.next();
        // An empty cart shows its empty view and hides checkout.
        Shop.until(() -> empty.findViewById(R.id.emptycart).isShown());
        assertTrue(!empty.findViewById(R.id.checkout).isShown());
        empty.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_back).performClick();
        main = (MainActivity) Shop.next();

        // "ruby": Ruby Cocktail Ring (row 0, 49900.00) and Ruby Temple Necklace (row 1, 185000.00,
        // 6% off from 3).
        ProductItems list = search(main, "ruby");
        row(list, 0).findViewById(R.id.addtocart).performClick();
        Shop.until(() -> Shop.server.cart("101").size() == 1);
        ProductDetailPage detail = openDetail(list, 1);
        // Two increases raise the quantity from 1 to 3, the tier with 6% off: 185000.00 less 6% is
        // 173900.00.
        detail.findViewById(R.id.qtyincrease).performClick();
        detail.findViewById(R.id.qtyincrease).performClick();
        // The listener is added just before the detail's click, so sent.get(0) is this page's body
        // and not the earlier row's.
        List<String> sent = Shop.sent("addtocart");
        detail.findViewById(R.id.addtocartbutton).performClick();
        // Size 4 is the ring once plus the necklace three times.
        Shop.until(() -> Shop.server.cart("101").size() == 4);
        // The detail page sends the tier price it shows for three, and that times three.
        assertTrue(sent.get(0), sent.get(0).contains("salePrice=173900.00") && sent.get(0).contains("totAmt=521700.0"));

        detail.getSupportActionBar().getCustomView().findViewById(R.id.carticon).performClick();
        AddToCart cart = (AddToCart) Shop.next();
        Shop.until(() -> cart.findViewById(R.id.checkout).isShown());
        // The necklace line is 173900.00 × 3 = 521700.00, and the total is 49900.00 + 521700.00 =
        // 571600.00.
        assertEquals("YOU HAVE 2 ITEM(S)\n"
                + "Ruby Cocktail Ring\nR103\nQty: 1\n₨ 49900.00\n"
                + "Ruby Temple Necklace\nN200\nQty: 3\n₨ 521700.00\n"
                + "Total: ₨ 571600.00\nCheckout\n", Shop.text(cart.findViewById(android.R.id.content)));

        // Back from the detail's cart returns to the detail.
        cart.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_back).performClick();
        // Back finishes the cart instead of starting an activity, which returns to the detail page
        // below it.
        assertTrue(cart.isFinishing());
    }

    @Test
    public void checkoutShowsTheOrderUnpaidAndOkReturnsHome() throws Exception {
        // The second user's prices show in dollars, so the same ring totals $ 601.00.
        MainActivity main = Shop.signIn("tom", "gold2024");
        ProductItems list = search(main, "ruby");
        row(list, 0).findViewById(R.id.addtocart).performClick();
        Shop.until(() -> Shop.server.cart("102").size() == 1);
        list.findViewById(R.id.mycartlay).performClick();
        AddToCart cart = (AddToCart) Shop.next();
        Shop.until(() -> cart.findViewById(R.id.checkout).isShown());
        assertTrue(Shop.text(cart.findViewById(R.id.totaltxt)).contains("Total: $ 601.00"));

        cart.findViewById(R.id.checkout).performClick();
        // Checkout finishes the cart and starts StatusActivity, whose dialog shows the order.
        Shop.until(cart::isFinishing);
        assertTrue(Shop.next() instanceof StatusActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Order Status\nOrder No\n50002\nStatus\nUnpaid\nTracking ID\n700000001\nAmount\n$ 601.00\nOK\n",
                Shop.text(dialog.getWindow().getDecorView()));

        dialog.findViewById(R.id.ok).performClick();
        // OK in the status dialog leads back to MainActivity.
        assertTrue(Shop.next() instanceof MainActivity);
    }
}
