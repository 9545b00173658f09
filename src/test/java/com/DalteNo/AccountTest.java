/*
 * Robolectric tests that drive the sign-in, sign-out, feedback and custom request screens through
 * the Shop helpers against a stub server. Shop launches screens, signs in, waits with until, taps
 * by text, returns the next started activity and reads view text. Shop.server records feedback and
 * custom requests, and stopping it makes requests fail. The asserts check toasts, shared
 * preferences, started intents and what the stub recorded.
 */
package com.DalteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signInStoresTheUserAndShowsTheAccount() throws Exception {
        // The stub answers this account with login id 101, order 50001 and currency 1, the values
        // the asserts expect in preferences.
        MainActivity main = Shop.signIn("asha", "ring2024");

        assertEquals("101", main.preferences.getString("loginid", null));
        assertEquals("50001", main.preferences.getString("OrderId", null));
        assertEquals("1", main.preferences.getString("currencyid", null));
        // Text from the account screen in the frame shows that the login form was replaced.
        assertTrue(Shop.text(main.findViewById(R.id.frame)).contains("My Wish List"));
    }

    @Test
    public void emptyFieldsSendNothingAndAWrongPasswordIsRefused() throws Exception {
        MainActivity main = (MainActivity) Shop.launch();
        main.findViewById(R.id.accountlay).performClick();
        Shop.idle();
        ((EditText) main.findViewById(R.id.username)).setText("tom");
        main.findViewById(R.id.login).performClick();
        assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.password)).setText("wrong");
        main.findViewById(R.id.login).performClick();
        // The server's Message becomes the toast. loginid stays absent because a Status other than
        // "1" returns before anything is written.
        Shop.until(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(main.preferences.getString("loginid", null));
    }

    @Test
    public void accountOpensTheWishListAndFeedbackAndSignsOut() throws Exception {
        MainActivity main = Shop.signIn("tom", "gold2024");

        Shop.click(main.findViewById(R.id.frame), "My Wish List");
        Intent wish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WishList.class.getName(), wish.getComponent().getClassName());
        // The wish list is started with the extra classname set to "myprofile".
        assertEquals("myprofile", wish.getStringExtra("classname"));

        Shop.click(main.findViewById(R.id.frame), "Feedback");
        assertEquals(Feedback.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Shop.click(main.findViewById(R.id.frame), "Sign Out");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming sign out with the dialog's Ok removes both ids and starts a fresh
        // MainActivity showing the home fragment.
        dialog.findViewById(R.id.Ok).performClick();
        assertNull(main.preferences.getString("loginid", null));
        assertNull(main.preferences.getString("OrderId", null));
        MainActivity home = (MainActivity) Shop.next();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HOMEFRAGMENT);
    }

    @Test
    public void feedbackIsSentThankedAndCleared() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        Shop.click(main.findViewById(R.id.frame), "Feedback");
        Activity feedback = Shop.next();
        EditText name = feedback.findViewById(R.id.name);
        EditText message = feedback.findViewById(R.id.des);
        name.setText("Asha");
        message.setText("Lovely rings");

        feedback.findViewById(R.id.feedback).performClick();
        Shop.until(() -> "Thanks for the feedback".equals(ShadowToast.getTextOfLatestToast()));

        // The stub stores each feedback as name and message joined by " | ". After the thanks
        // toast, both fields are cleared.
        assertEquals("Asha | Lovely rings", Shop.server.feedback().get(0));
        assertEquals("", name.getText().toString());
        assertEquals("", message.getText().toString());
    }

    @Test
    public void feedbackOnANetworkErrorClosesTheProgressAndSaysSo() throws Exception {
        MainActivity main = Shop.signIn("asha", "ring2024");
        Shop.click(main.findViewById(R.id.frame), "Feedback");
        Activity feedback = Shop.next();
        ((EditText) feedback.findViewById(R.id.name)).setText("Asha");
        // With the stub stopped the send fails, so the error path must hide the progress dialog
        // and keep what was typed.
        Shop.server.stop();

        feedback.findViewById(R.id.feedback).performClick();
        // Taken straight after the click, the latest dialog is the progress shown while sending.
        Dialog progress = ShadowDialog.getLatestDialog();
        Shop.until(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertEquals("Asha", ((EditText) feedback.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void customRequestFromTheHomeBannerIsSentOnlyWhenComplete() throws Exception {
        Activity main = Shop.launch();
        // The banner gets its listener only once the home has loaded, so the test waits before
        // tapping.
        Shop.until(() -> main.findViewById(R.id.custombanner).hasOnClickListeners());
        main.findViewById(R.id.custombanner).performClick();
        MainActivity form = (MainActivity) Shop.next();
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CustomJewelleryrequest);
        EditText name = form.findViewById(R.id.name);
        name.setText("Ben");
        ((EditText) form.findViewById(R.id.contact)).setText("555 0100");

        // The description is still empty, so the form refuses with a toast and the stub records
        // nothing.
        Shop.click(form.findViewById(R.id.frame), "Send Request");
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        assertTrue(Shop.server.customRequests().isEmpty());

        ((EditText) form.findViewById(R.id.description)).setText("A ruby pendant");
        Shop.click(form.findViewById(R.id.frame), "Send Request");
        Shop.until(() -> "Your request has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // The recorded request starts with an empty first field, followed by name, contact and
        // description.
        assertEquals(" | Ben | 555 0100 | A ruby pendant", Shop.server.customRequests().get(0));
        assertEquals("", name.getText().toString());
    }
}
