/*
 * Checks with Robolectric that the activity Shop.launch returns is MainActivity and that its frame
 * holds HOMEFRAGMENT.
 */
package com.DalteNo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherSplashOpensMainActivityWithHomeFragment() throws Exception {
        Activity main = Shop.launch();

        assertTrue(main instanceof MainActivity);
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HOMEFRAGMENT);
    }
}
