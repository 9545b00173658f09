/*
 * Drives the product detail screen for a signed-in user under Robolectric. The screen is reached
 * by tapping the third home banner, and then through rows of its variation strip. The helpers at
 * the end chain together: bannerProduct taps the banner and hands off to loaded, which takes the
 * detail page started last and waits for its data layout. row and page reach views inside the
 * variation RecyclerView and the image ViewPager, and pinch feeds a two-finger gesture through
 * dispatch. The tests check shown text, the stub's cart and wish list for id 101, toasts, badges,
 * loading dialogs, the zoom screen and the recent-view database.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Test
    public void showsTheProductFromTheHomeBanner() throws Exception {
        // Each test starts from a fresh sign-in and the banner's product, the ring whose price
        // tiers stay hidden until its size row is tapped.
        ProductDetailPage detail = bannerProduct(Shop.signIn("asha", "ring2024"));
        View root = detail.getWindow().getDecorView();
        // Shop.text flattens the texts under the decor view, so each expected string is searched
        // in one dump, and the dump is printed with any string that is missing.
        String text = Shop.text(root);
        for (String shown : new String[]{"Solitaire Diamond Ring", "R100", "In Stock", "₨ 57500.00", "₨ 62500.00",
                "Bridal", "Engagement", "Gold", "18K", "Diamond", "5.2mm", "Round", "0.50",
                "Solitaire Diamond Ring Rose Gold", "Solitaire Diamond Ring Platinum", "Metal : Platinum"}) {
            assertTrue(shown + " in\n" + text, text.contains(shown));
        }
        assertTrue(detail.findViewById(R.id.sizeringlay).isShown());
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(detail.findViewById(R.id.indicator).isShown());

        // Before the tap on the size row the second tier's range must not be on screen; afterwards
        // both ranges show with the 5 % tier, whose unit price is 57500 × 0.95 = 54625.
        assertTrue(!text.contains("5 - 9"));
        detail.findViewById(R.id.sizelay).performClick();
        Shop.idle();
        text = Shop.text(root);
        assertTrue(text, text.contains("1 - 4") && text.contains("5 - 9") && text.contains("5 %") && text.contains("₨ 54625.00"));

        // The platinum variation is out of stock.
        row(detail, 1).findViewById(R.id.layout).performClick();
        // loaded returns the newly started page, not the one tapped from, once its data is
        // visible.
        ProductDetailPage platinum = loaded();
        text = Shop.text(platinum.getWindow().getDecorView());
        assertTrue(text, text.contains("R102") && text.contains("On Order") && text.contains("₨ 71000.00"));
    }

    @Test
    public void aTapOnAnImageOpensItZoomable() throws Exception {
        ProductDetailPage detail = bannerProduct(Shop.signIn("asha", "ring2024"));
        ViewPager pager = detail.findViewById(R.id.pager);
        // Item 1 is made current first, without animation, because page can only return a page the
        // pager holds as a child.
        pager.setCurrentItem(1, false);
        Shop.idle();
        page(pager, 1).performClick();
        // The tap starts the zoom screen with the detail page's static image list and the tapped
        // position, passed as the string "1".
        SampleZoom zoom = (SampleZoom) Shop.next();
        assertEquals(ProductDetailPage.mArrayListImages, zoom.getIntent().getStringArrayListExtra("arrayofimages"));
        assertEquals("1", zoom.getIntent().getStringExtra("position"));
        ImageView image = zoom.findViewById(R.id.imageviewzoom);
        Shop.idle();
        // fitted is the scale the image gets before any gesture, and both pinches are asserted
        // relative to it: doubling on the spread from 100 to 400 pixels, halving on the squeeze
        // from 800 to 180.
        float fitted = scale(image);
        pinch(image, 100, 400);
        assertEquals(2.0f * fitted, scale(image), 0.01f);
        // Android's scale detector ignores spans below its minimum (about 27 mm), so stay above it.
        pinch(image, 800, 180);
        assertEquals(0.5f * fitted, scale(image), 0.01f);

        zoom.findViewById(R.id.cancelpop).performClick();
        // cancelpop finishes the zoom activity rather than hiding a view, so isFinishing turns
        // true.
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void quantityCartAndWishListOfARing() throws Exception {
        ProductDetailPage first = bannerProduct(Shop.signIn("asha", "ring2024"));
        // The rose gold ring, opened from the variation strip, has no price tiers.
        row(first, 0).findViewById(R.id.layout).performClick();
        ProductDetailPage detail = loaded();
        // Starting from 1, three increases and one decrease leave 3, the quantity the cart must
        // then hold.
        for (int id : new int[]{R.id.qtyincrease, R.id.qtyincrease, R.id.qtyincrease, R.id.qtydecrease}) {
            detail.findViewById(id).performClick();
        }
        assertEquals("3", ((TextView) detail.findViewById(R.id.qtytxt)).getText().toString());
        assertTrue(detail.findViewById(R.id.sizeringlay).isShown());
        ((EditText) detail.findViewById(R.id.sizeediittext)).setText("8");

        detail.findViewById(R.id.addtocartbutton).performClick();
        // The add completes asynchronously, so the test waits until the stub's cart for 101 has
        // entries; idle then lets the toast and the badge update run.
        Shop.until(() -> !Shop.server.cart("101").isEmpty());
        Shop.idle();
        // The cart gets one entry per unit, so quantity 3 puts the rose gold barcode in three
        // times, while the badge below counts one product.
        assertEquals(Arrays.asList("8901002", "8901002", "8901002"), Shop.server.cart("101"));
        assertEquals("Your Product has been added in cart.", ShadowToast.getTextOfLatestToast());
        TextView badge = detail.findViewById(R.id.counter1);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());

        detail.findViewById(R.id.wishadd).performClick();
        Shop.until(() -> !Shop.server.wishList("101").isEmpty());
        Shop.idle();
        assertEquals(Collections.singletonList("8901002"), Shop.server.wishList("101"));
        assertEquals("Your Product has been added in wishlist.", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.carticon).performClick();
        Activity cart = Shop.next();
        // The cart screen is started with classname "detailpage" and its list fills later, so the
        // test waits for "Qty: 3" before checking the code R101.
        assertEquals("detailpage", cart.getIntent().getStringExtra("classname"));
        Shop.until(() -> Shop.text(cart.getWindow().getDecorView()).contains("Qty: 3"));
        assertTrue(Shop.text(cart.getWindow().getDecorView()).contains("R101"));
    }

    @Test
    public void variationRowsActOnTheirOwnProduct() throws Exception {
        ProductDetailPage first = bannerProduct(Shop.signIn("asha", "ring2024"));
        row(first, 0).findViewById(R.id.layout).performClick();
        // Rose gold ring (no tiers); its strip holds the yellow gold ring (tiers) and the platinum one.
        ProductDetailPage detail = loaded();
        // The strip is built per page: on the rose gold page row 0 is the banner's ring, whereas
        // on the banner page row 0 was the rose gold one.
        assertEquals("Solitaire Diamond Ring", ((TextView) row(detail, 0).findViewById(R.id.titletxt)).getText().toString());

        row(detail, 0).findViewById(R.id.viewdistxt).performClick();
        // The discount dialog gets its quantity field only once its data has loaded, so the wait
        // checks all three conditions on the latest dialog.
        Shop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.qtytextd) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Four increases take the dialog from 1 to 5, into the 5 - 9 tier: 5 × 54625 = 273125, and
        // the saving shown is 5 × 62500 − 273125 = 39375.
        for (int k = 0; k < 4; k++) {
            dialog.findViewById(R.id.increased).performClick();
        }
        String shown = Shop.text(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("5 - 9") && shown.contains("₨ 273125.00") && shown.contains("₨ 39375.00"));
        dialog.findViewById(R.id.ok).performClick();
        Shop.until(() -> !Shop.server.cart("101").isEmpty());
        Shop.idle();
        // The dialog's OK adds its whole quantity for the row's own product, five of the banner
        // ring's barcode, and then closes.
        assertEquals(Collections.nCopies(5, "8901001"), Shop.server.cart("101"));
        assertTrue(!dialog.isShowing());

        row(detail, 1).findViewById(R.id.wish).performClick();
        Shop.until(() -> !Shop.server.wishList("101").isEmpty());
        // sent is taken before the tap and read after it, so it collects the add-to-cart calls as
        // the stub receives them.
        List<String> sent = Shop.sent("addtocart");
        row(detail, 1).findViewById(R.id.addtocart).performClick();
        // The wish list call goes first, then the cart call; the wait for a sixth cart entry shows
        // the platinum row's add went through under its own barcode.
        Shop.until(() -> Shop.server.cart("101").size() == 6);
        // The platinum ring has no offer: it is sold at its list price.
        assertTrue(sent.get(0), sent.get(0).contains("salePrice=71000.00") && sent.get(0).contains("totAmt=71000.0"));
        Shop.idle();
        assertEquals(Collections.singletonList("8901003"), Shop.server.wishList("101"));
        assertEquals("8901003", Shop.server.cart("101").get(5));
        // The badge shows 2 for six cart entries, which hold two distinct barcodes.
        assertEquals("2", ((TextView) detail.findViewById(R.id.counter1)).getText().toString());

        // The page's own product keeps its own (no) tiers after the variation's dialog.
        for (int k = 0; k < 4; k++) {
            // Four increases give 5 on the page's own quantity; the price check shows no tier from
            // the variation's dialog carried over to this product.
            detail.findViewById(R.id.qtyincrease).performClick();
        }
        assertEquals("5", ((TextView) detail.findViewById(R.id.qtytxt)).getText().toString());
        assertEquals("₨ 63500.00", ((TextView) detail.findViewById(R.id.productprice)).getText().toString());
    }

    @Test
    public void failedCallsCloseTheirLoadingDialogs() throws Exception {
        ProductDetailPage detail = bannerProduct(Shop.signIn("asha", "ring2024"));
        // Stopping the stub after the page has loaded makes the next calls fail; loaded holds the
        // last dialog seen so far, so the wait needs a newer dialog that is no longer showing.
        Shop.server.stop();
        Dialog loaded = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.addtocartbutton).performClick();
        Shop.until(() -> ShadowDialog.getLatestDialog() != loaded && !ShadowDialog.getLatestDialog().isShowing());

        // Opening a variation while the stub is down starts a detail page whose loading dialog
        // must also close.
        row(detail, 0).findViewById(R.id.layout).performClick();
        Shop.next();
        Shop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openingAProductRecordsItOnceInRecentViews() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        // Uses the app's own recent-view database on the main activity's context; 19 filler
        // barcodes, "990001" to "9900019", plus the banner product make the 20 the assertions
        // expect.
        Databasehandler recent = new Databasehandler(main);
        for (int k = 1; k <= 19; k++) {
            recent.Add_recentview("99000" + k, "", "");
        }
        // onBackPressed leaves the detail page, so the second bannerProduct starts a new one.
        bannerProduct(main).onBackPressed();
        assertEquals(20, recent.gettotalcount());
        assertEquals(1, recent.getitemexistsornot("8901001"));

        // At 20 stored products, opening one of them again doesn't add it again.
        bannerProduct(main);
        // Reading every row shows the count stays at 20 and the banner barcode appears exactly
        // once.
        List<String> barcodes = new ArrayList<>();
        for (RecentModel row : recent.getAllRecentview()) {
            barcodes.add(row.getBarcode());
        }
        assertEquals(20, barcodes.size());
        assertEquals(1, Collections.frequency(barcodes, "8901001"));
    }

    /** Home tab, then the home banner that links a SKU (the third), as a user taps it. */
    static ProductDetailPage bannerProduct(MainActivity main) throws Exception {
        // homelay is tapped first so the home tab shows; the banner adapter must reach 3 pages
        // before item 2 can be selected and then found by page.
        main.findViewById(R.id.homelay).performClick();
        Shop.idle();
        ViewPager pager = main.findViewById(R.id.mypager);
        Shop.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2, false);
        Shop.idle();
        page(pager, 2).findViewById(R.id.imageView1).performClick();
        return loaded();
    }

    /** The detail page started last, once its product has been shown. */
    static ProductDetailPage loaded() throws Exception {
        // Shop.next gives the activity started last, and the cast fails if that is not a detail
        // page.
        ProductDetailPage detail = (ProductDetailPage) Shop.next();
        // datalay turns visible once the product's data is in, which is the state every caller's
        // assertions need.
        Shop.until(() -> detail.findViewById(R.id.datalay).getVisibility() == View.VISIBLE);
        Shop.idle();
        return detail;
    }

    /** A row of the detail page's variation strip. */
    static View row(ProductDetailPage detail, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the
        // field access then throws, so callers ask only for rows on screen.
        RecyclerView strip = detail.findViewById(R.id.horizontal_recyclerviewvarationproduct);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pager's page view for an adapter position. */
    static View page(ViewPager pager, int position) throws Exception {
        // The adapter position sits in a non-public field of ViewPager.LayoutParams, read by
        // reflection; decor children, such as an indicator, are skipped because they are not
        // pages.
        java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor && field.getInt(child.getLayoutParams()) == position) {
                return child;
            }
        }
        // Only pages the pager currently holds as children can be found, which is why callers set
        // the current item before calling.
        throw new AssertionError("no page " + position);
    }

    static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // Reads the horizontal scale factor out of the nine values of the image matrix.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on a horizontal line through the centre, moved from one gap to another. */
    static void pinch(View view, float fromGap, float toGap) throws Exception {
        // The two pointers sit on either side of the view's centre, index 0 to the left and index
        // 1 to the right, each gap/2 away.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        int steps = 10;
        // The first finger goes down alone; then s = 0 adds the second with POINTER_DOWN for index
        // 1, s = 1 to 10 move both, and s = 11 lifts index 1 before ACTION_UP lifts the first.
        dispatch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx - fromGap / 2, cy, 0));
        for (int s = 0; s <= steps + 1; s++) {
            // The gap moves linearly with s and is held at toGap at s = 11. From 100 to 400 over
            // 10 steps, s = 5 gives 100 + 300 × 5 / 10 = 250.
            float gap = s == 0 ? fromGap : fromGap + (toGap - fromGap) * Math.min(s, steps) / steps;
            int action = s == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : s == steps + 1 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = cx + (i == 0 ? -gap / 2 : gap / 2);
                coords[i].y = cy;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // Events are spaced 20 ms apart and all share downTime down, so they form one gesture.
            dispatch(view, MotionEvent.obtain(down, down + 20 * (s + 1), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The last finger lifts at down + 260, 20 ms after the POINTER_UP at down + 240, at the
        // left finger's final place.
        dispatch(view, MotionEvent.obtain(down, down + 20 * (steps + 3), MotionEvent.ACTION_UP, cx - toGap / 2, cy, 0));
        Shop.idle();
    }

    private static void dispatch(View view, MotionEvent event) {
        // The obtained event is recycled straight after dispatch and is not touched again.
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
