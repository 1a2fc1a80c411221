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

import appopen.BannerProvider;

import org.telegram.messenger.ApplicationLoader;

/**
 * Static holder for the one-time AppLovin SDK start.
 */
public abstract class AppLovinSdkHelper {
    /**
     * Set only by the SDK's init callback; the loaders refuse to load until then.
     */
    public static boolean initialized;
    private static boolean initStarted;
    private static String sdkKey;

    public static void initSdk() {
        // initStarted is never reset, so at most one start is attempted per process.
        if (!isAppLovinEnabled() || initStarted) return;
        sdkKey = "YOUR_APPLOVIN_SDK_KEY";

        // A key from the remote config overrides the built-in one
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // The remote key replaces the built-in one only when it is non-empty.
        if (config != null && config.getAppLovinConfig() != null && !TextUtils.isEmpty(config.getAppLovinConfig().getSdkKey()))
            sdkKey = config.getAppLovinConfig().getSdkKey();

        initStarted = true;
        // One-off single thread so SDK setup runs off the caller's thread; it is shut down after
        // initialize returns, and the completion callback may come later.
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor.execute(() -> {
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey).setMediationProvider("max").build();
            AppLovinSdk.getInstance(ApplicationLoader.applicationContext).getSettings().setCreativeDebuggerEnabled(false);
            AppLovinSdk.getInstance(ApplicationLoader.applicationContext).initialize(initConfig, config12 -> initialized = true);
            backgroundExecutor.shutdown();
        });

    }

        /**
         * True only with a remote config, ad consent, and at least one unit set to AppLovin.
         * Networks are matched by enum ordinal, so reordering those enums changes the result.
         */
        public static boolean isAppLovinEnabled() {
        RemoteConfig2 remoteConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (remoteConfig == null || !ConsentManager.getInstance().isAdsEnabled()) return false;
        if (remoteConfig.getInterstitialConfig() != null && remoteConfig.getInterstitialConfig().getUnits() != null)
            for (InterstitialUnit config : remoteConfig.getInterstitialConfig().getUnits())
                if (config != null && config.getNetwork() == InterstitialManager.AdNetwork.AppLovin.ordinal())
                    return true;
        if (remoteConfig.getNativeAds() != null)
            for (NativeAdConfig config : remoteConfig.getNativeAds())
                if (config != null && config.getFormat() == NativeAdManager.AdFormat.AppLovinNative.ordinal())
                    return true;
        if (remoteConfig.getAppOpenConfig() != null && remoteConfig.getAppOpenConfig().getUnits() != null)
            for (AdConfig config : remoteConfig.getAppOpenConfig().getUnits())
                if (config != null && config.getNetwork() == BannerProvider.BannerNetwork.AppLovin.ordinal())
                    return true;
        return false;
    }
}
