package com.DalteNo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the stub server, then the app from its launcher activity under
 * Robolectric; leaves target/start.png and target/start.txt of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Shop.launch();
        // Five idle rounds, about 3 seconds, let the reached screen load from the stub before the
        // shot.
        for (int i = 0; i < 5; i++) {
            Shop.idle();
        }
        Shop.screenshot(activity.getWindow().getDecorView(), "start");
        // The screen's text also goes to standard output.
        System.out.println(Shop.text(activity.getWindow().getDecorView()));
    }
}
