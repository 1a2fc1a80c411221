/*
 * Keeps up to two AdMob interstitials preloaded, one for each ad unit id, and shows one on
 * request. When both are ready, the primary is shown first. The constructor calls initialize,
 * which starts the Mobile Ads SDK and may take both unit ids from the config. loadAds then fills
 * any slot that is empty and has no request in flight. showAd filters placements before passing
 * the request to showInterstitial. showInterstitial attaches a full-screen callback, shows the ad
 * and logs clicks, impressions and shows to Firebase Analytics. Dismissal or a failed show clears
 * that slot and starts a new load.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import evvator.Vidofilm.Models.AdConfig;

import org.telegram.messenger.ApplicationLoader;

public class AdMobInterstitialController {

    /**
     * Holds the loaded primary ad. It is null while empty, while loading, and from the moment its
     * ad appears on screen.
     */
    private InterstitialAd primaryAd;
    private InterstitialAd secondaryAd;

    /**
     * Default unit id. initialize replaces it only when the config lists exactly two units and the
     * first one is non-null.
     */
    private String primaryAdUnitId = "YOUR_PRIMARY_AD_UNIT_ID";
    private String secondaryAdUnitId = "YOUR_SECONDARY_AD_UNIT_ID";


    /**
     * True from the start of a primary load until either load callback fires. Together with
     * primaryAd, it stops loadAds from sending a second request for the same slot.
     */
    private boolean primaryLoading;
    private boolean secondaryLoading;

    private Context context;
    private AdConfig config;

    /**
     * Package-private, so instances are built from inside app.ads2. Unit ids are resolved here,
     * before any load can use them.
     */
    AdMobInterstitialController(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
        initialize();
    }

    public void initialize() {
        MobileAds.initialize(ApplicationLoader.applicationContext, AdMobInterstitialController::onInitialized);
        // Only a list of exactly two entries is used. With one or three units, both defaults stay.
        // With two units where index 1 is null, only the primary id changes.
        if (config != null && config.getAdUnits() != null && config.getAdUnits().size() == 2) {
            primaryAdUnitId = config.getAdUnits().get(0) != null ? config.getAdUnits().get(0) : primaryAdUnitId;
            secondaryAdUnitId = config.getAdUnits().get(1) != null ? config.getAdUnits().get(1) : secondaryAdUnitId;
        }
    }

    /**
     * The two slots are handled separately, so one call starts zero, one or two requests. A slot
     * that already holds an ad, or has a request in flight, is skipped.
     */
    public void loadAds() {
        if (primaryAd == null && !primaryLoading) {
            primaryLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, primaryAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    primaryAd = interstitialAd;
                    primaryLoading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves the slot empty and clears the flag, so the next loadAds
                    // call retries. Nothing here schedules a retry.
                    primaryAd = null;
                    primaryLoading = false;
                }
            });
        }
        if (secondaryAd == null && !secondaryLoading) {
            secondaryLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, secondaryAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    secondaryAd = interstitialAd;
                    secondaryLoading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    secondaryAd = null;
                    secondaryLoading = false;
                }
            });
        }
    }

    /**
     * For Channel and AccountChange nothing is shown: the call only tops up the slots and returns
     * false. For example, showAd(Channel, activity, cb) never invokes cb.
     */
    public boolean showAd(final AdsManager.AdPlacement placement, Activity activity, AdCallback callback) {
        switch (placement) {
            case Channel:
            case AccountChange:
                loadAds();
                return false;
            default:
                return showInterstitial(placement, activity, callback);
        }
    }

    /**
     * Returns false without loading when activity is null. Returns false after starting loads when
     * both slots are empty. onAdFinished runs only on dismissal or a failed show, so a caller that
     * gets false must treat the ad as finished itself.
     */
    public boolean showInterstitial(final AdsManager.AdPlacement placement, Activity activity, AdCallback callback) {
        if (activity == null) {
            return false;
        } else if (primaryAd != null) {
            // The callback is attached before show so that no event from this display is missed.
            // It captures the placement and the caller's callback for logging and completion.
            primaryAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    primaryAd = null;
                    loadAds();
                    if (callback != null) {
                        callback.onAdFinished();
                    }
                }

                @Override
                public void onAdClicked() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", primaryAdUnitId);
                    // ad_type carries the placement's enum constant name, for example "Video".
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialClicked", params);

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    primaryAd = null;
                    loadAds();
                    if (callback != null) {
                        callback.onAdFinished();
                    }
                }

                @Override
                public void onAdImpression() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", primaryAdUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialImpression", params);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the slot as soon as the ad is on screen means a later request moves
                    // on to the secondary slot or a reload, instead of reusing this ad.
                    primaryAd = null;
                    Bundle params = new Bundle();
                    params.putString("unit_id", primaryAdUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialShowedFullScreenContent", params);
                }
            });
            primaryAd.show(activity);
            return true;
        } else if (secondaryAd != null) {
            // Reached only when the primary slot is empty. This callback behaves like the primary
            // one but clears and logs the secondary slot and its unit id.
            secondaryAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    secondaryAd = null;
                    loadAds();
                    if (callback != null) {
                        callback.onAdFinished();
                    }
                }

                @Override
                public void onAdClicked() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", secondaryAdUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialClicked", params);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    secondaryAd = null;
                    loadAds();
                    if (callback != null) {
                        callback.onAdFinished();
                    }
                }

                @Override
                public void onAdImpression() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", secondaryAdUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialImpression", params);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    secondaryAd = null;
                    Bundle params = new Bundle();
                    params.putString("unit_id", secondaryAdUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialShowedFullScreenContent", params);
                }
            });
            secondaryAd.show(activity);
            return true;
        } else {
            // Neither slot is ready, so loading starts for a later request and nothing is shown
            // now.
            loadAds();
            return false;
        }
    }

    private static void onInitialized(InitializationStatus initializationStatus) {

    }

}
