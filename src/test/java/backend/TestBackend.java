package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the replacement server for a test and points the app's base-URL setting (SValue) at it. */
public final class TestBackend {
    // Client singletons that would carry one test's settings, database or base URL into the next.
    private static final String[] CLIENT_SINGLETONS = {"n2.AppSettings", "evvator.Vidofilm.SharedPreferencesManager",
            "evvator.Vidofilm.AppLoader", "app.net.AesCrypto", "app.net.ApiClient", "app.network.CryptoHelper",
            "app.network.ApiClient", "app.config.BoxDataManager", "app.config.ConfigManager", "app.config.BlockFilter",
            "app.notifications.AccountNotifier", "cache.MessageCache", "cache.NotificationServiceCache",
            "app.db.cache.AdDialogStore", "org.telegram.messenger.NotificationsController",
            "androidx.localbroadcastmanager.content.LocalBroadcastManager"};
    private static final List<String> SINGLETON_FIELDS = Arrays.asList("instance", "Instance", "instances",
            "mInstance", "retrofit", "timeoutRetrofit", "daoSessions");

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        resetClientSingletons();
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

    private static void resetClientSingletons() throws Exception {
        for (String name : CLIENT_SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || !SINGLETON_FIELDS.contains(field.getName())) continue;
                field.setAccessible(true);
                if (field.getType().isArray()) {
                    Arrays.fill((Object[]) field.get(null), null);
                } else {
                    field.set(null, null);
                }
            }
        }
    }
}
