/*
 * Clears static state left in the process by earlier tests and prepares the ad settings the app
 * reads at start. The reflective reset must run before anything creates the next test's instances.
 * After it, the stored ad config goes into a fresh default preferences instance. The server-config
 * path needs two host starts, since only the second runs on the config fetched for the registered
 * account.
 */
package app.ads;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.telegram.ui.LaunchActivity;

import backend.TestBackend;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

/** Test-side helper for the ad tests: fresh ad singletons, a stored ad config. */
public final class AdsTestSupport {

    private AdsTestSupport() {
    }

    /** The ad managers and SDK stand-ins are process-wide singletons; each test starts from none. */
    public static void resetSingletons() throws Exception {
        // Class.forName loads each class by name, so every listed class must be on the test
        // classpath; a name that fails to load throws and ends the reset there.
        for (String name : new String[]{"evvator.Vidofilm.SharedPreferencesManager", "n2.AppSettings", "app.ads.ConsentManager",
                "app.ads3.InterstitialManager", "app.ads2.NativeAdManager", "app.ads.banner.BannerProvider", "app.ads.rewarded.AdProvider",
                "app.ads.NoAdsChecker", "org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdManager", "app.data.LogCache",
                "app.ads3.AdDialogManager", "app.db.cache.AdDialogStore", "evvator.Vidofilm.AppLoader",
                "app.ads.AdsManager", "app.ads2.AdNetworkManager", "ads.AppLovinSdkHelper", "app.ads4.YandexAdsInitializer",
                "app.ads.fairbid.FairBidInitializer", "app.ads.AdStatsReporter", "app.ads.AdManager",
                "com.google.android.libraries.ads.mobile.sdk.MobileAds", "com.google.android.gms.ads.MobileAds",
                "com.applovin.sdk.AppLovinSdk", "com.google.android.ump.ConsentInformation", "com.yandex.mobile.ads.common.YandexAds", "com.fyber.FairBid"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Instance fields and synthetic fields are skipped; only static fields carry over
                // from one test to the next.
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                // After the array check, booleans go to false, longs to 0 and non-enum object
                // fields to null; ints, other primitives and enum fields keep their values.
                Class<?> type = field.getType();
                // Object arrays are emptied slot by slot instead of replaced, so this also works
                // when the array field is final; the array keeps its length.
                if (type.isArray() && !type.getComponentType().isPrimitive()) {
                    Object slots = field.get(null);
                    for (int i = 0; i < Array.getLength(slots); i++) Array.set(slots, i, null);
                } else if (Modifier.isFinal(field.getModifiers())) {
                    // Other final fields, such as constants, cannot be reassigned and are left as
                    // they are.
                    continue;
                } else if (type == boolean.class) field.setBoolean(null, false);
                else if (type == long.class) field.setLong(null, 0);
                else if (!type.isPrimitive() && !type.isEnum()) field.set(null, null);
            }
        }
    }

    /** Stores the remote ad config and the given consent; without a gdpr_type, no consent form is asked for. */
    static RemoteConfig2 storeConfig(String json, boolean consent) {
        // Gson's fromJson reads leniently, so the tests' JSON with unquoted keys and single-quoted
        // strings parses.
        JsonObject object = new Gson().fromJson(json, JsonObject.class);
        // The default 2 is added only when the caller gave none, so a test can still set its own
        // gdpr_type.
        if (!object.has("gdpr_type")) object.addProperty("gdpr_type", 2);
        // Going through a JsonObject first lets the default be added before the config object is
        // built.
        RemoteConfig2 config = new Gson().fromJson(object, RemoteConfig2.class);
        // Both values go to the default preferences instance; the consent argument becomes the
        // flag that allows ad requests.
        SharedPreferencesManager.getDefaultInstance().setInAppAdConfig(config);
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(consent);
        return config;
    }

    /** The first app start registers the account, which fetches the server's ad config; the next start runs on it. */
    public static ActivityController<LaunchActivity> startWithServerConfig() throws Exception {
        TestBackend.registerAccount();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Waits until the default ad config version and account 0's user ad config version both
        // read 1 and the force-update flag is cleared, so the config is stored before the next
        // start.
        TestBackend.waitFor(() -> SharedPreferencesManager.getDefaultInstance().getServerAdConfigVersion() == 1
                && SharedPreferencesManager.getInstance(0).getServerUserAdConfigVersion() == 1
                && !n2.AppSettings.getAccountInstance(0).isConfigurationForceUpdate());
        // A new LaunchActivity is built and set up; this second controller is the one returned.
        return Robolectric.buildActivity(LaunchActivity.class).setup();
    }
}
