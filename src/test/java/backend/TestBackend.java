package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.R;

import java.util.function.BooleanSupplier;

/** Starts the replacement server for a test and points the app's base-URL setting (SValue) at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // settings objects made in an earlier test still read that test's files
        evvator.Vidofilm.SharedPreferencesManager.getDefaultInstance().clearCache();
        java.lang.reflect.Field appSettings = n2.AppSettings.class.getDeclaredField("instances");
        appSettings.setAccessible(true);
        java.util.Arrays.fill((Object[]) appSettings.get(null), null);
        BackendServer server = BackendServer.start(context.getString(R.string.aesKey));
        context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE).edit()
                .putString("SValue", server.encrypt(server.baseUrl())).commit();
        // both HTTP stacks keep the base address they first read; an earlier test may have read another
        app.net.ApiClient.reset();
        app.network.ApiClient.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 2000) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
