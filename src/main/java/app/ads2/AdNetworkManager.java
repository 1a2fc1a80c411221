/*
 * Decides whether the Google Mobile Ads SDK is needed, starts it behind the sdkInitialized guard,
 * and sets privacy options for several mediation networks along the way. initialize() runs on the
 * caller's thread but hands MobileAds.initialize to a new thread. The static flags sdkInitialized
 * and adMobReady record the two stages, and canRequestAds() reads them. isAdAllowed() applies the
 * config's mediation filters as a block list, and identifyNetwork() maps a mediated response back
 * to an AdNetwork by its adapter class name. Every config read goes through
 * SharedPreferencesManager's default instance, so results follow whatever config is stored at call
 * time.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.solrivia.ads.adapter.googleads.SolriviaGoogleAdsMediationAdapter;
import com.solrivia.mobile.InitParams;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.moloco.sdk.publisher.privacy.MolocoPrivacy;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import app.ads.AdsManager;
import app.ads.ConsentManager;
import app.ads.fairbid.FairBidInitializer;
import app.ads3.InterstitialManager;

import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.AdItem2;
import evvator.Vidofilm.Models.InterstitialUnit;
import evvator.Vidofilm.Models.MediationFilter;
import evvator.Vidofilm.Models.NativeAdConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.List;

import org.telegram.messenger.ApplicationLoader;

import app.ads.banner.BannerProvider;
import app.ads.rewarded.AdProvider;
import app.ads.media.MediaProvider;

public abstract class AdNetworkManager {

    /**
     * Set to true only inside the AdMob initialization callback, on whatever thread the SDK calls
     * it from, and never reset.
     */
    private static boolean adMobReady;
    /**
     * Set at the end of initialize() after the init thread is started; it makes later initialize()
     * calls return early and is never reset.
     */
    private static boolean sdkInitialized;
    /**
     * Written by the init thread just before MobileAds.initialize and read in its callback to time
     * the SDK start.
     */
    private static long initStartMillis;

    /**
     * Networks an ad can be attributed to; isAdAllowed() compares name() case-insensitively with
     * MediationFilter network names, so renaming a constant changes which filters match it.
     */
    public enum AdNetwork {

        AdMob,
        MyTarget,
        Facebook,
        Pangle,
        Mintegral,
        InMobi,
        AppLovin,
        IronSource,
        Unity,
        DigitalTurbine,
        Moloco,
        PremiumAds,
        Liftoff,
        Solrivia
    }

    /**
     * Returns true as soon as AdMob has reported completion. Between initialize() and that report
     * it returns true only if a config is stored and that config has no initialization config or
     * has its request-after-initialization flag off. Before initialize() has run, or with no
     * stored config, it returns false.
     */
    public static boolean canRequestAds() {
        if (adMobReady) {
            return true;
        }
        if (sdkInitialized) {
            RemoteConfig2 remoteConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
            if (remoteConfig != null) {
                return remoteConfig.getInitializationConfig() == null || !remoteConfig.getInitializationConfig().isRequestAfterInitialization();
            }
        }
        return false;
    }

    /**
     * Treats every mediation filter as a ban. A filter matches when its ad type is All's ordinal
     * or this type's ordinal, and its network name is "all" or this network's enum name, ignoring
     * case; the first match returns false. For example, a filter with All's ordinal and the name
     * "pangle" blocks Pangle for every ad type. With no config or no filter list, everything is
     * allowed.
     */
    public static boolean isAdAllowed(AdsManager.AdType adType, AdNetwork network) {
        RemoteConfig2 remoteConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (remoteConfig != null && remoteConfig.getMediationFilters() != null) {
            for (MediationFilter mediationFilter : (List<MediationFilter>) remoteConfig.getMediationFilters()) {
                if (mediationFilter.getAdType() == AdsManager.AdType.All.ordinal() || mediationFilter.getAdType() == adType.ordinal()) {
                    if (mediationFilter.getNetworkName().equalsIgnoreCase("all") || mediationFilter.getNetworkName().equalsIgnoreCase(network.name())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Matches substrings of the lowercased adapter class name in a fixed order, so the first hit
     * wins: a name containing both "facebook" and "admob" yields Facebook. A null response, an
     * empty or unmatched name, or a thrown exception falls back to AdMob, so the result is never
     * null, and MyTarget, Mintegral, InMobi, IronSource and PremiumAds are never returned.
     */
    public static AdNetwork identifyNetwork(ResponseInfo responseInfo) {
        try {
            if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getAdapterClassName())) {
                String adapterName = responseInfo.getAdapterClassName().toLowerCase();

                if (adapterName.contains("facebook")) {
                    return AdNetwork.Facebook;
                } else if (adapterName.contains("pangle")) {
                    return AdNetwork.Pangle;
                } else if (adapterName.contains("applovin")) {
                    return AdNetwork.AppLovin;
                } else if (adapterName.contains("unity")) {
                    return AdNetwork.Unity;
                } else if (adapterName.contains("fyber")) {
                    return AdNetwork.DigitalTurbine;
                } else if (adapterName.contains("moloco")) {
                    return AdNetwork.Moloco;
                } else if (adapterName.contains("vungle")) {
                    return AdNetwork.Liftoff;
                } else if (adapterName.contains("solrivia")) {
                    return AdNetwork.Solrivia;
                } else if (adapterName.contains("admob")) {
                    return AdNetwork.AdMob;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return AdNetwork.AdMob;
    }

    /**
     * Skips all work when no configured placement needs AdMob or when initialize() already ran;
     * the callback is not invoked on those calls.
     */
    public static void initialize(AdsManager.InitCallback callback, Activity activity) {
        if (!isAdMobEnabled() || sdkInitialized) {
            return;
        }

        RemoteConfig2 remoteConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();

        // Used unless the stored config carries a non-empty AdMob app id.
        String appId = "ca-app-pub-0000000000000000~0000000000";
        if (remoteConfig != null && remoteConfig.getAdData() != null && !TextUtils.isEmpty(remoteConfig.getAdData().getAdmobAppId())) {
            appId = remoteConfig.getAdData().getAdmobAppId();
        }

        final String initAppId = appId;
        AppLovinPrivacySettings.setDoNotSell(true);
        AppLovinSdk.getInstance(ApplicationLoader.applicationContext)
                .getSettings()
                .setCreativeDebuggerEnabled(false);

        PangleMediationAdapter.setPAConsent(1);
        SolriviaGoogleAdsMediationAdapter.setInitParams(new InitParams("YOUR_SOLRIVIA_KEY", null, null));
        // The SDK start runs off the calling thread, so the privacy calls after thread.start() run
        // concurrently with it on the caller's thread.
        Thread thread = new Thread(() -> {
            try {
                initStartMillis = System.currentTimeMillis();
                // Falls back to the application context when no activity is given; this completion
                // lambda is the only place adMobReady becomes true.
                MobileAds.initialize(activity == null ? ApplicationLoader.applicationContext : activity, new InitializationConfig.Builder(initAppId).setNativeValidatorDisabled().build(), initializationStatus -> {
                    adMobReady = true;
                    long duration = System.currentTimeMillis() - initStartMillis;
                    // Logs only plausible durations, above zero and below 600000 ms (ten minutes);
                    // for example, a start at 1000 and a callback at 4500 logs 3500.
                    if (duration > 0 && duration < 10 * 60 * 1000) {
                        AdsManager.logInitEvent("AdMobInitializationDuration", duration);
                    }
                    if (callback != null) {
                        callback.onInitializationComplete();
                    }
                });
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
        thread.start();

        final MetaData metaData = new MetaData(ApplicationLoader.applicationContext);
        metaData.set("gdpr.consent", true);
        metaData.set("privacy.consent", true);
        metaData.commit();
        // The US privacy string is set only when FairBidInitializer reports no Inneractive
        // network.
        if (!FairBidInitializer.hasInneractiveNetwork()) {
            InneractiveAdManager.setUSPrivacyString("1YNN");
        }
        MolocoPrivacy.setPrivacy(new MolocoPrivacy.PrivacySettings(true, false, true));
        VunglePrivacySettings.setCCPAStatus(true);
        // This is set right after the thread starts, before AdMob reports completion. Until then
        // canRequestAds() relies on the stored config.
        sdkInitialized = true;
    }

    // True when ads are enabled and any configured placement is served through AdMob.
    public static boolean isAdMobEnabled() {
        RemoteConfig2 model = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // Nothing counts without a stored config and ads enabled by ConsentManager; each placement
        // list is then scanned in turn, and the first qualifying unit returns true.
        if (model != null && ConsentManager.getInstance().isAdsEnabled()) {
            if (model.getInterstitialAd() != null && model.getInterstitialAd().getInterstitials() != null) {
                for (InterstitialUnit unit : (List<InterstitialUnit>) model.getInterstitialAd().getInterstitials()) {
                    if (unit != null && unit.getAdType() == InterstitialManager.AdNetwork.AdMob.ordinal()) {
                        return true;
                    }
                }
            }

            if (model.getNativeUnits() != null) {
                for (NativeAdConfig unit : (List<NativeAdConfig>) model.getNativeUnits()) {
                    // Any native unit in a native format counts, whatever its network. A format
                    // value outside AdFormat's range is skipped.
                    if (unit != null && unit.getType() < NativeAdManager.AdFormat.values().length && (NativeAdManager
                            .isNativeFormat(NativeAdManager.AdFormat.values()[unit.getType()]))) {
                        return true;
                    }
                }
            }

            if (model.getAppOpenAd() != null && model.getAppOpenAd().getAppOpens() != null) {
                for (AdConfig unit : (List<AdConfig>) model.getAppOpenAd().getAppOpens()) {
                    if (unit != null && unit.getAdType() == BannerProvider.BannerNetwork.AdMob.ordinal()) {
                        return true;
                    }
                }
            }

            if (model.getRewardedConfig() != null && model.getRewardedConfig().getRewardedItems() != null) {
                for (AdItem2 unit : (List<AdItem2>) model.getRewardedConfig().getRewardedItems()) {
                    if (unit != null && unit.getAdType() == AdProvider.Network.AdMob.ordinal()) {
                        return true;
                    }
                }
            }

            // Rewarded-interstitial items are compared with MediaProvider.MediaNetwork's AdMob
            // ordinal, while plain rewarded items use AdProvider.Network's.
            if (model.getRewardedConfig() != null && model.getRewardedConfig().getRewardedInterstitialItems() != null) {
                for (AdItem2 unit : (List<AdItem2>) model.getRewardedConfig().getRewardedInterstitialItems()) {
                    if (unit != null && unit.getAdType() == MediaProvider.MediaNetwork.AdMob.ordinal()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
