/*
 * Starts the Inneractive and FairBid ad SDKs, each at most once per process and only when the
 * stored remote ad config lists a unit for that network. initSdks takes the app id from the
 * config's ad data. It then starts each SDK whose check passes while that SDK's static flag is
 * still false, and sets the flag afterwards so later calls skip it. Both checks read the config
 * afresh and return false when there is none or ConsentManager reports ads disabled. A call made
 * before consent or config is available starts nothing, and a later call can still start the SDKs.
 */
package app.ads.fairbid;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import app.ads.ConsentManager;

import evvator.Vidofilm.Models.AdItem2;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.Models.InterstitialUnit;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import app.ads.rewarded.AdProvider;

import org.telegram.messenger.ApplicationLoader;

import app.ads3.InterstitialManager;

public abstract class FairBidInitializer {

    /**
     * Becomes true once initSdks has initialized Inneractive and passed the consent values; while
     * it is true, that whole block is skipped.
     */
    public static boolean inneractiveInitialized = false;

    private static boolean fairBidInitialized = false;

    public static void initSdks() {
        RemoteConfig2 aiCfg = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // Fallback app id when the remote config has none
        String appId = "YOUR_FAIRBID_APP_ID";
        // An empty id in the config counts as none, so the fallback is kept in that case too.
        if (aiCfg != null && aiCfg.getAdData() != null && !TextUtils.isEmpty(aiCfg.getAdData().getDtAppId())) {
            appId = aiCfg.getAdData().getDtAppId();
        }
        if(TextUtils.isEmpty(appId)) {
            return;
        }

        // Runs only when an interstitial unit names DTExchange; the consent values are set right
        // after initialize and before the flag is raised.
        if (FairBidInitializer.hasInneractiveNetwork() && !inneractiveInitialized) {
            InneractiveAdManager.initialize(ApplicationLoader.applicationContext, appId);
            // The user's choice as the consent form stored it under the IAB TCF keys: consent to
            // purpose 1 (store and access information) and the TC string. Where the GDPR does not
            // apply there is no choice to pass.
            SharedPreferences tcf = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
            InneractiveAdManager.setGdprConsent(tcf.getInt("IABTCF_gdprApplies", 0) != 1 || tcf.getString("IABTCF_PurposeConsents", "").startsWith("1"));
            // An empty string is passed when no TC string has been stored.
            InneractiveAdManager.setGdprConsentString(tcf.getString("IABTCF_TCString", ""));
            InneractiveAdManager.setUSPrivacyString("1YNN");
            inneractiveInitialized = true;
        }
        if (FairBidInitializer.hasFairBidNetwork() && !fairBidInitialized) {
            // Auto requesting is turned off in the configuration before start, so ads are fetched
            // only by explicit requests such as Rewarded.request in FairBidRewardedAd.
            com.fyber.FairBid.configureForAppId(appId).disableAutoRequesting();
            com.fyber.FairBid.start(appId, ApplicationLoader.applicationContext);
            fairBidInitialized = true;
        }
    }

    /**
     * Returns true at the first non-null interstitial unit whose adType equals the ordinal of
     * InterstitialManager.AdNetwork.DTExchange. The match is by position in that enum: if
     * DTExchange were constant 3, a unit with adType 3 would match, so reordering the enum changes
     * which units count.
     */
    public static boolean hasInneractiveNetwork() {
        RemoteConfig2 aiCfg = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (aiCfg != null && ConsentManager.getInstance().isAdsEnabled()) {
            if (aiCfg.getInterstitialAd() != null && aiCfg.getInterstitialAd().getInterstitials() != null) {
                ArrayList<InterstitialUnit> adUnits = aiCfg.getInterstitialAd().getInterstitials();
                for (InterstitialUnit unit : adUnits) {
                    if (unit != null && unit.getAdType() == InterstitialManager.AdNetwork.DTExchange.ordinal()) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Looks at interstitial units first, then rewarded items, and returns true at the first match.
     * The two lists are compared against DTFairBid in two different enums,
     * InterstitialManager.AdNetwork and AdProvider.Network, so the same integer may mean FairBid
     * in one list and something else in the other.
     */
    public static boolean hasFairBidNetwork() {
        RemoteConfig2 aiCfg = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (aiCfg != null && ConsentManager.getInstance().isAdsEnabled()) {
            if (aiCfg.getInterstitialAd() != null && aiCfg.getInterstitialAd().getInterstitials() != null) {
                ArrayList<InterstitialUnit> adUnits = aiCfg.getInterstitialAd().getInterstitials();
                for (InterstitialUnit unit : adUnits) {
                    if (unit != null && unit.getAdType() == InterstitialManager.AdNetwork.DTFairBid.ordinal()) {
                        return true;
                    }
                }
            }

            if (aiCfg.getRewardedConfig() != null && aiCfg.getRewardedConfig().getRewardedItems() != null) {
                List<AdItem2> adUnits = aiCfg.getRewardedConfig().getRewardedItems();
                for (AdItem2 unit : adUnits) {
                    if (unit != null && unit.getAdType() == AdProvider.Network.DTFairBid.ordinal()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
