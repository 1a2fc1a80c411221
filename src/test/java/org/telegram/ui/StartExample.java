package org.telegram.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.BaseFragment;

import java.io.FileOutputStream;
import java.lang.reflect.Constructor;

import backend.TestBackend;

/**
 * The start: runs the replacement server, points the app's base URL at it, launches LaunchActivity with the
 * logged-in account and presents one screen, then prints its texts and writes target/screen.png.
 *   mvn -B -o test -Dtest=StartExample [-Dscreen=full.class.Name] [-Dargs=key=value,key2=value2]
 * -Dscreen defaults to the settings screen. -Dargs go into the screen's Bundle (numbers as long, true/false as
 * boolean, else text); a screen made from one number gets the value of the argument "ctor".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Bundle args = parseArgs(System.getProperty("args", ""));
        BaseFragment screen = create(System.getProperty("screen", "org.telegram.VidofilmPackages.Setting.VidogramSettingsActivity"), args);
        LaunchActivity activity = HostTestSupport.start();
        register(activity);
        HostTestSupport.present(activity, screen);
        for (int i = 0; i < 40; i++) {
            HostTestSupport.idle();
            Thread.sleep(25);
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen " + screen.getClass().getName() + " shows:");
        for (String text : HostTestSupport.texts(root)) {
            System.out.println("  " + text);
        }
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shows:");
            for (String text : HostTestSupport.dialogTexts()) {
                System.out.println("  " + text);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    /**
     * The account registers with the app's own flow: the first resume gets the device token, a later resume
     * (past the registration back-off, real time) registers the user and fetches the config.
     */
    private static void register(LaunchActivity activity) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (evvator.Vidofilm.SharedPreferencesManager.getInstance(0).getFullToken() == null
                && System.currentTimeMillis() < end) {
            for (int i = 0; i < 40; i++) {
                HostTestSupport.idle();
                Thread.sleep(50);
            }
            android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnResume(activity);
        }
    }

    private static BaseFragment create(String name, Bundle args) throws Exception {
        Class<?> type = Class.forName(name);
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 1 && params[0] == Bundle.class) {
                return (BaseFragment) constructor.newInstance(args);
            }
            if (params.length == 1 && params[0] == int.class) {
                return (BaseFragment) constructor.newInstance((int) args.getLong("ctor", 0));
            }
        }
        BaseFragment fragment = (BaseFragment) type.getConstructor().newInstance();
        return fragment;
    }

    private static Bundle parseArgs(String spec) {
        Bundle bundle = new Bundle();
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.matches("-?\\d+")) {
                bundle.putLong(key, Long.parseLong(value));
            } else if (value.equals("true") || value.equals("false")) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }
}
