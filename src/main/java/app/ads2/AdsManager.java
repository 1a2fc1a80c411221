/*
 * A lazily created singleton that reads the in-app ad config, picks one ad provider by its network
 * number, and routes load and show requests to it. loadConfig builds AdMobInterstitialManager for
 * 3, AdMobInterstitialController for 4 and InterstitialAdManager for 5; any other value builds
 * none. Each show request first logs a Firebase Analytics event named after its placement, then is
 * dispatched by mode. Exceptions are sent to Crashlytics and reported as not shown. reset discards
 * the providers and rebuilds them from the current config.
 */
package app.ads2;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.AdConfig;

import n2.AppSettings;

import org.telegram.messenger.ApplicationLoader;

import ads2.InterstitialAdManager;

public class AdsManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdsManager instance;
    /**
     * 0 turns ads off: loadAds and showWithListener return at once. The value carries over when
     * loadConfig finds no config.
     */
    private int mode = 0;
    private AdMobInterstitialController controller;
    private AdMobInterstitialManager interstitialManager;
    private InterstitialAdManager videoHelper;

    private AdsManager() {
        loadConfig();
    }

    /**
     * Logs an event named exactly like the placement constant, with no parameters. Global has no
     * case and logs nothing.
     */
    private static void logPlacement(AdPlacement placement) {
        switch (placement) {
            case ChannelTab:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ChannelTab", null);
                return;
            case StreamVideo:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("StreamVideo", null);
                return;
            case AccountChange:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AccountChange", null);
                return;
            case Profile:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Profile", null);
                return;
            case Video:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Video", null);
                return;
            case Menu:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Menu", null);
                return;
            case Channel:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Channel", null);
                return;
            case Timeline:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Timeline", null);
                return;
            case Nearby:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Nearby", null);
                return;
            case Vidotheme:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Vidotheme", null);
                return;
            default:
                return;
        }
    }

    public static AdsManager getInstance() {
        // Copying the volatile field into a local keeps the already-created path to a single
        // volatile read.
        AdsManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AdsManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdsManager();
                }
            }
        }
        return localInstance;
    }

    private void loadConfig() {
        AdConfig config = AppSettings.getDefaultInstance().getInAppAdConfig();
        if (config != null) {
            mode = config.getAdNetwork();
        }
        // The configured network decides which ad provider is created
        if (mode == 3) {
            // When config is null, the provider receives null and keeps its default unit ids.
            interstitialManager = new AdMobInterstitialManager(ApplicationLoader.applicationContext, config);
        } else if (mode == 4) {
            controller = new AdMobInterstitialController(ApplicationLoader.applicationContext, config);
        } else if (mode == 5) {
            videoHelper = new InterstitialAdManager(ApplicationLoader.applicationContext, config);
        }
    }

    /**
     * Does nothing before the first getInstance call. All three provider fields are cleared first
     * because loadConfig assigns only the one that matches the mode.
     */
    public static void reset() {
        if (instance == null) return;
        getInstance().interstitialManager = null;
        getInstance().controller = null;
        getInstance().videoHelper = null;
        getInstance().loadConfig();
        getInstance().loadAds();
    }

    public void loadAds() {
        // Each non-null provider loads in turn. Normally only one is non-null, so only that one
        // loads.
        if (mode == 0) return;
        if (controller != null) {
            controller.loadAds();
        }
        if (interstitialManager != null) {
            interstitialManager.loadAds();
        }
        if (videoHelper != null) {
            videoHelper.loadAds();
        }
    }

    public boolean show(AdPlacement placement, Activity activity) {
        return showWithListener(placement, activity, null);
    }

    public boolean showWithListener(AdPlacement placement, Activity activity, AdCallback callback) {
        logPlacement(placement);
        try {
            if (mode == 0) {
                return false;
            } else if (mode == 3) {
                return interstitialManager != null && interstitialManager.showAd(placement, activity, callback);
            } else if (mode == 5) {
                return videoHelper != null && videoHelper.handleTrigger(placement, activity, callback);
            } else {
                // Mode 4 reaches this branch, and so does any other nonzero value, such as 1. For
                // those values controller is null and false is returned.
                return controller != null && controller.showAd(placement, activity, callback);
            }
        } catch (Exception ex) {
            // Any exception thrown by a provider's show path is recorded and treated as not shown.
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }


    public enum AdPlacement {
        StreamVideo,
        Video,
        Profile,
        Menu,
        AccountChange,
        ChannelTab,
        Channel,
        Global,
        Timeline,
        Nearby,
        Vidotheme,
    }
}
