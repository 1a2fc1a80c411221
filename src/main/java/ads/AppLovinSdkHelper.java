/*
 * Starts the AppLovin SDK at most once per process, and only when consent allows ads and the
 * cached in-app ad config assigns AppLovin to at least one interstitial, native or app-open unit.
 * initSdk chooses the SDK key, marks the start, then initializes on a throwaway background thread.
 * The static initialized flag turns true only in the SDK's completion callback, and the app-open
 * and interstitial loaders refuse to load until it does.
 */
package ads;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import app.ads.ConsentManager;

import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.InterstitialUnit;
import evvator.Vidofilm.Models.NativeAdConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads2.NativeAdManager;
import app.ads3.InterstitialManager;

import app.ads.banner.BannerProvider;

import org.telegram.messenger.ApplicationLoader;

public abstract class AppLovinSdkHelper {
    /**
     * Written by the SDK callback, not by initSdk, so it can stay false for some time after
     * initSdk returns.
     */
    public static boolean initialized;
    /**
     * Set before the background work runs, so a second call returns early even if initialization
     * never completes.
     */
    private static boolean initStarted;
    private static String sdkKey;

    public static void initSdk() {
        if (!isAppLovinEnabled() || initStarted) return;
        sdkKey = "YOUR_APPLOVIN_SDK_KEY";

        // A key from the remote config overrides the built-in one
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // The remote key wins only when config, ad data and key are all present and the key is
        // non-empty; otherwise the built-in key stays.
        if (config != null && config.getAdData() != null && !TextUtils.isEmpty(config.getAdData().getApplovinAdkKey()))
            sdkKey = config.getAdData().getApplovinAdkKey();

        initStarted = true;
        // A new single-thread executor is made for each real start; its own task shuts it down,
        // which stops new work but lets the running task finish.
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor.execute(() -> {
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey).setMediationProvider("max").build();
            AppLovinSdk.getInstance(ApplicationLoader.applicationContext).getSettings().setCreativeDebuggerEnabled(false);
            // initialize returns before the SDK is ready, so the flag is set in the callback
            // rather than here.
            AppLovinSdk.getInstance(ApplicationLoader.applicationContext).initialize(initConfig, config12 -> initialized = true);
            backgroundExecutor.shutdown();
        });

    }

        /**
         * Returns false when there is no cached config or ads are disabled by consent; otherwise
         * true at the first non-null unit whose type equals the AppLovin constant's ordinal.
         * App-open units are matched against the banner network enum, interstitials and natives
         * against their own enums.
         */
        public static boolean isAppLovinEnabled() {
        RemoteConfig2 remoteConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (remoteConfig == null || !ConsentManager.getInstance().isAdsEnabled()) return false;
        if (remoteConfig.getInterstitialAd() != null && remoteConfig.getInterstitialAd().getInterstitials() != null)
            for (InterstitialUnit config : remoteConfig.getInterstitialAd().getInterstitials())
                if (config != null && config.getAdType() == InterstitialManager.AdNetwork.AppLovin.ordinal())
                    return true;
        if (remoteConfig.getNativeUnits() != null)
            for (NativeAdConfig config : remoteConfig.getNativeUnits())
                if (config != null && config.getType() == NativeAdManager.AdFormat.AppLovinNative.ordinal())
                    return true;
        if (remoteConfig.getAppOpenAd() != null && remoteConfig.getAppOpenAd().getAppOpens() != null)
            for (AdConfig config : remoteConfig.getAppOpenAd().getAppOpens())
                if (config != null && config.getAdType() == BannerProvider.BannerNetwork.AppLovin.ordinal())
                    return true;
        return false;
    }
}
