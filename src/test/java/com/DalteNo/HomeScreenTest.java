/*
 * Launches the app without signing in and checks that the home screen fills from the stub: three
 * pages in the banner pager, five category tiles in the grid, and images drawn in the fixed
 * banner, the custom banner and the first tile.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeShowsTheStubsBannersAndCategoryTiles() throws Exception {
        Activity main = Shop.launch();
        GridView tiles = main.findViewById(R.id.gridview);
        ViewPager banners = main.findViewById(R.id.mypager);
        ImageView fixbanner = main.findViewById(R.id.fixbanner);
        // The tile adapter and the fixed banner's drawable both arrive after loading, so the test
        // waits for them; the pager's adapter is only read after these two are in.
        Shop.until(() -> tiles.getAdapter() != null && fixbanner.getDrawable() != null);

        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(5, tiles.getAdapter().getCount());
        assertNotNull(((ImageView) main.findViewById(R.id.custombanner)).getDrawable());
        assertNotNull(((ImageView) tiles.getChildAt(0).findViewById(R.id.picture)).getDrawable());
    }
}
