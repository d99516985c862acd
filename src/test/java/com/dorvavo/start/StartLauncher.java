package com.dorvavo.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvavo.magclonerbase.pm.readonly.ReadOnlyHomeActivityBase;
import com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmAmazonActivity;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The README's start command (not a test: its name keeps it out of `mvn test`):
 *   mvn -B test -Dtest=StartLauncher [-Dlauncher=HomePmGoogleActivity]
 * Robolectric is the host: with the back-end stand-in running, it starts the launcher named (each
 * launcher that can start, when none is named), lets its work finish, prints the text on screen and
 * saves a screenshot to target/screenshots/<launcher>.png (-Dscreenshots=DIR to change).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    /** Launcher name -> activity, with the settings (AppInfo flags, see settings_core.xml) of its app. */
    private static final Map<String, Launcher> LAUNCHERS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps this order, which is the order the launchers run in when none is
        // named.
        add("HomePmGoogleActivity", HomePmGoogleActivity.class);
        add("HomePmAmazonActivity", HomePmAmazonActivity.class, "is_amazon=true");
        // Each setting is key=value and becomes the system property magcloner.<key> for that run
        // only. A setting without '=' fails in start().
        add("HomeBrandedActivity", HomeBrandedActivity.class, "is_pocketmags_app=false");
        add("ReadOnlyHomeActivityBase", ReadOnlyHomeActivityBase.class);
    }

    private static void add(String name, Class<? extends Activity> activity, String... settings) {
        LAUNCHERS.put(name, new Launcher(activity, settings));
    }

    private static final class Launcher {
        final Class<? extends Activity> activity;
        final String[] settings;

        Launcher(Class<? extends Activity> activity, String[] settings) {
            this.activity = activity;
            this.settings = settings;
        }
    }

    /**
     * Test names are the launcher names. An empty or absent -Dlauncher runs all of them; an
     * unknown one throws, so the run fails listing the known names rather than running nothing.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> launchers() {
        String named = System.getProperty("launcher", "");
        List<Object[]> runs = new ArrayList<>();
        for (String name : LAUNCHERS.keySet()) {
            if (named.isEmpty() || named.equals(name)) {
                runs.add(new Object[] {name});
            }
        }
        if (runs.isEmpty()) {
            throw new IllegalArgumentException("Unknown launcher " + named + "; known: " + LAUNCHERS.keySet());
        }
        return runs;
    }

    private final String mName;
    private BackendServer mServer;

    public StartLauncher(String name) {
        mName = name;
    }

    @Before
    public void startServer() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
    }

    /**
     * Clears only the keys this launcher set, so the next launcher in the same JVM starts from the
     * defaults.
     */
    @After
    public void stopServer() {
        mServer.stop();
        for (String setting : LAUNCHERS.get(mName).settings) {
            System.clearProperty("magcloner." + setting.split("=")[0]);
        }
    }

    @Test
    public void start() throws Exception {
        Launcher launcher = LAUNCHERS.get(mName);
        for (String setting : launcher.settings) {
            // Limit 2 keeps any '=' in the value, so "a=b=c" sets magcloner.a to "b=c".
            String[] pair = setting.split("=", 2);
            // These are set before the activity is built, so they are in place when it starts.
            System.setProperty("magcloner." + pair[0], pair[1]);
        }
        System.out.println("== " + mName + " (back end at " + mServer.baseUrl() + ")");

        Activity activity = Robolectric.buildActivity(launcher.activity).setup().get();
        settle();

        System.out.println("-- on screen:");
        printText(activity.getWindow().getDecorView(), "  ");
        // Robolectric lists every dialog shown during the test, dismissed ones too, hence the
        // isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog:");
                printText(dialog.getWindow().getDecorView(), "  ");
            }
        }
        File png = screenshot(activity.getWindow().getDecorView(), mName);
        System.out.println("-- screenshot: " + png.getAbsolutePath());
    }

    /**
     * Runs the main thread's work until nothing has arrived for a while (the stand-in's answers
     * come from other threads), or 30 seconds have passed.
     */
    public static void settle() throws InterruptedException {
        // Returns once the looper has had no work for over 2 s, checked every 50 ms, or after 30 s
        // without failing. Answers posted from other threads can follow a brief idle, hence the
        // quiet period.
        long end = System.currentTimeMillis() + 30000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // Sampled before idle(), which empties the queue and so would always report idle
            // afterwards.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 2000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main thread, moving its clock on, until condition holds; fails after 20 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike settle(), a timeout here fails the test. idleFor moves the paused clock on 20 ms
        // per pass so delayed posts run too.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static void printText(View view, String indent) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Text is trimmed and its lines joined, so the lines "Sign in" and "now" print as
                // "Sign in / now". The indent does not grow with depth.
                System.out.println(indent + text.toString().trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i), indent);
            }
        }
    }

    private static File screenshot(View view, String name) throws Exception {
        // At least 1x1, because createBitmap throws on a zero size, which a decor view that was
        // never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(System.getProperty("screenshots", "target/screenshots"));
        // The result is ignored. An existing folder is fine, and a file of the same name is
        // overwritten.
        folder.mkdirs();
        File png = new File(folder, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
