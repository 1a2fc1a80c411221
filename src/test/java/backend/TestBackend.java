package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.R;

import evvator.Vidofilm.SharedPreferencesManager;
import n2.AppSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the replacement server for a test and points the app's base-URL setting (SValue) at it. */
public final class TestBackend {
    // Client singletons that would carry one test's database, token, base URL or playing message into the next.
    private static final String[] CLIENT_SINGLETONS = {
            "evvator.Vidofilm.AppLoader", "app.net.AesCrypto", "app.net.ApiClient", "app.network.CryptoHelper",
            "app.network.ApiClient", "app.config.BoxDataManager", "app.config.ConfigManager", "app.config.BlockFilter",
            "app.notifications.AccountNotifier", "cache.MessageCache", "cache.NotificationServiceCache",
            "app.db.cache.AdDialogStore", "org.telegram.messenger.NotificationsController",
            "androidx.localbroadcastmanager.content.LocalBroadcastManager", "org.telegram.messenger.MediaController"};
    // Settings objects made in an earlier test still read that test's files.
    private static final String[] SETTINGS = {"n2.AppSettings", "evvator.Vidofilm.SharedPreferencesManager"};
    private static final List<String> SINGLETON_FIELDS = Arrays.asList("instance", "Instance", "instances",
            "mInstance", "retrofit", "timeoutRetrofit", "daoSessions");
    private static Context startedFor;
    private static BackendServer server;

    private TestBackend() {
    }

    /** A test's own start, before it writes settings: fresh settings objects, a fresh server. */
    public static BackendServer start() throws Exception {
        resetClientSingletons(SETTINGS);
        startedFor = null;
        return serve();
    }

    /** The server once per test (the host's start calls it too); settings written so far are kept. */
    public static BackendServer serve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (context == startedFor) {
            return server;
        }
        startedFor = context;
        resetClientSingletons(CLIENT_SINGLETONS);
        server = BackendServer.start(context.getString(R.string.aesKey));
        String url = server.encrypt(server.baseUrl());
        AppSettings.getDefaultInstance().setSValue(url);
        SharedPreferencesManager.getDefaultInstance().setSValue(url);
        return server;
    }

    /** An account the server knows (token u1 on device d1), whose tokens account 0 holds. */
    public static BackendState.Account registerAccount() {
        BackendState.Account account = new BackendState.Account();
        account.token = "u1";
        account.deviceToken = "d1";
        server.state.accounts.put("u1", account);
        server.state.devices.add("d1");
        SharedPreferencesManager.getInstance(0).setToken("u1");
        SharedPreferencesManager.getInstance(0).setDeviceToken("d1");
        return account;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads); gives up after 30 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Waits until no HTTP call is running, then runs what their callbacks posted to the main looper. Callbacks
     * without a callback executor run on the call's OkHttp thread, which is named after the URL until they end.
     */
    public static void waitForCalls() throws InterruptedException {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void resetClientSingletons(String[] names) throws Exception {
        for (String name : names) {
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
