package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signInStoresTheUserAndShowsTheAccount() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");

        assertEquals("101", main.preferences.getString("loginid", null));
        assertEquals("50001", main.preferences.getString("OrderId", null));
        assertEquals("1", main.preferences.getString("currencyid", null));
        assertTrue(Shop.text(main.findViewById(R.id.frame)).contains("My Wish List"));
    }
}
