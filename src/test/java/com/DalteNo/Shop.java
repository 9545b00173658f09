package com.DalteNo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import shopstub.ShopServer;

/**
 * Drives the app as a user would under Robolectric: a fresh stub server for each launch, the
 * launcher activity from the manifest, the activities it starts, and what the screen shows.
 */
public final class Shop {
    /**
     * Replaced on every launch, so it is the stub of the latest launch.
     */
    public static ShopServer server;

    private Shop() {
    }

    /** Starts a fresh stub, launches the launcher activity, lets the splash run and returns the next screen. */
    public static Activity launch() throws Exception {
        // Only one stub runs at a time; the previous launch's stub is stopped first.
        if (server != null) {
            server.stop();
        }
        server = ShopServer.start(0);
        // Set before any activity is built, so the app sees this launch's stub address.
        System.setProperty("shop.server", server.baseUrl());
        // The launcher is resolved from the manifest, so the splash class is never named here.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.DalteNo");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> splash = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Robolectric.buildActivity(splash, launcher).setup();
        // Three seconds of looper time let the splash's delayed work run; next() fails if it
        // started no activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next();
    }

    /** Launches the app and signs in through the account tab's login screen; returns MainActivity. */
    public static MainActivity signIn(String user, String password) throws Exception {
        MainActivity main = (MainActivity) launch();
        main.findViewById(R.id.accountlay).performClick();
        idle();
        ((EditText) main.findViewById(R.id.username)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.login).performClick();
        // Both must hold: the stored login id and the account fragment on screen.
        until(() -> main.preferences.getString("loginid", null) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragmentMyAccount);
        return main;
    }

    /** Creates and shows the activity that was started last, as the system would. */
    public static Activity next() throws Exception {
        // Each started intent is taken once, so repeated calls walk through the started activities
        // in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds; server answers arrive from Volley's threads.
     * The looper clock moves on as real time does, so delayed messages (Picasso batches them) run.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Boolean done;
            try {
                done = condition.call();
            } catch (RuntimeException e) {
                done = false;
            }
            if (Boolean.TRUE.equals(done)) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives Volley's threads time to post their answers to the main looper.
            Thread.sleep(20);
        }
    }

    /** Stops the stub once it has answered that many calls to the page, so the calls their answers start fail. */
    public static void stopAfter(String page, int answers) {
        // The stub of this moment is kept, so a later launch's stub is never the one stopped.
        ShopServer answering = server;
        AtomicInteger count = new AtomicInteger();
        Controller.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            // Counts answers received from the page; "==" stops the stub once, at exactly that
            // answer.
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED && request.getUrl().contains(page)
                    && count.incrementAndGet() == answers) {
                answering.stop();
            }
        });
    }

    /** The form bodies that the app sends to the page from now on, as it builds them. */
    public static List<String> sent(String page) {
        // A thread-safe list, since the listener may add while the test reads.
        List<String> bodies = new CopyOnWriteArrayList<>();
        Controller.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains(page)) {
                try {
                    // The body as built when the request is queued.
                    bodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
                } catch (AuthFailureError e) {
                    throw new AssertionError(e);
                }
            }
        });
        return bodies;
    }

    /** Lets pending requests and their answers run. */
    public static void idle() throws Exception {
        // Fifteen rounds: 300 ms of looper time and about 600 ms of wall time.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The text of every shown TextView (and the hints of empty fields) under the view, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view adds nothing, and neither does anything under it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = ((EditText) view).getHint();
            }
            // Empty texts add no line, so a screen that shows no text gives "".
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the first shown view whose text is the given one. */
    public static void click(View root, String text) throws Exception {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + text(root));
        }
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match; the first match in depth-first child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes target/NAME.png (the window as drawn) and target/NAME.txt (its text). */
    public static void screenshot(View root, String name) throws Exception {
        // The shop.screens property overrides the default "target" directory.
        File dir = new File(System.getProperty("shop.screens", "target"));
        dir.mkdirs();
        // At least 1 pixel each way, since a bitmap cannot be created with zero width or height,
        // as with a view not laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".txt").toPath(), text(root).getBytes(StandardCharsets.UTF_8));
    }
}
