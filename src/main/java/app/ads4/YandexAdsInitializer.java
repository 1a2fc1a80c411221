/*
 * Starts the Yandex Mobile Ads SDK once, but only while the stored in-app ad config has ads
 * enabled and names Yandex in an interstitial, native or app-open slot, and no VoIP call is
 * running. initialize() sets initStarted before the asynchronous SDK call so repeat calls do
 * nothing. The completion callback sets the public initialized flag, which ad adapters check
 * before loading, and logs how long the startup took.
 */
package app.ads4;

import com.yandex.mobile.ads.common.YandexAds;

import app.ads.AdsManager;
import app.ads.ConsentManager;

import app.ads2.NativeAdManager;

import app.ads3.InterstitialManager;

import app.ads.banner.BannerProvider;

import evvator.Vidofilm.Models.InterstitialUnit;
import evvator.Vidofilm.Models.NativeAdConfig;
import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.voip.VoIPService;

public abstract class YandexAdsInitializer {

    /**
     * Set only from the SDK completion callback, so it stays false while startup is still running.
     */
    public static boolean initialized;
    /**
     * Set once the guard passes; when the guard fails it stays false, so a later call checks the
     * config and call state again.
     */
    private static boolean initStarted;
    private static long initStartTime;

    public static void initialize() {

        if (hasYandexAdUnit() && !initStarted && VoIPService.getSharedInstance() == null) {

            initStarted = true;

            // Consent is reported as granted because hasYandexAdUnit already required
            // ConsentManager to report ads as enabled.
            YandexAds.setUserConsent(true);

            initStartTime = System.currentTimeMillis();

            YandexAds.initialize(ApplicationLoader.applicationContext, () -> {
                initialized = true;

                // For example, a start stamp of 1000 and an end stamp of 1500 give a logged
                // duration of 500 ms.
                long initEndTime = System.currentTimeMillis();
                long duration = initEndTime - initStartTime;

                // only report plausible durations (under ten minutes)
                if (duration > 0 && duration < 600000L)
                    AdsManager.logInitEvent("YandexInitializationDuration", duration);
            });
        }
    }

    // True when ads are enabled and any configured interstitial, native or app-open unit uses Yandex.
    private static boolean hasYandexAdUnit() {

        RemoteConfig2 remoteConfig2 = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();

        // A missing config counts as no Yandex unit, so the SDK is not started.
        if (remoteConfig2 == null || !ConsentManager.getInstance().isAdsEnabled())
            return false;

        // Interstitial units store their network as an ordinal of InterstitialManager.AdNetwork.
        // Null units are skipped.
        if (remoteConfig2.getInterstitialAd() != null && remoteConfig2.getInterstitialAd().getInterstitials() != null)
            for (InterstitialUnit baseUnit : remoteConfig2.getInterstitialAd().getInterstitials())
                if (baseUnit != null && baseUnit.getAdType() == InterstitialManager.AdNetwork.Yandex.ordinal())
                    return true;

        // Native units are compared with the ordinal of NativeAdManager.AdFormat.YandexNative.
        if (remoteConfig2.getNativeUnits() != null)
            for (NativeAdConfig baseUnit : remoteConfig2.getNativeUnits())
                if (baseUnit != null && baseUnit.getType() == NativeAdManager.AdFormat.YandexNative.ordinal())
                    return true;

        // App-open units are compared with the ordinal of BannerProvider.BannerNetwork rather than
        // the interstitial enum.
        if (remoteConfig2.getAppOpenAd() != null && remoteConfig2.getAppOpenAd().getAppOpens() != null)
            for (AdConfig baseUnit : remoteConfig2.getAppOpenAd().getAppOpens())
                if (baseUnit != null && baseUnit.getAdType() == BannerProvider.BannerNetwork.Yandex.ordinal())
                    return true;

        return false;
    }
}
