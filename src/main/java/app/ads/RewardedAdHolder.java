/*
 * Holds at most one loaded rewarded ad for a single ad unit, loads it on request and shows it with
 * callbacks that forward reward and close events to an AdCloseListener. Clicks, impressions,
 * showing and earned rewards are logged to Firebase Analytics with the ad unit id. The cached ad
 * is cleared when it is dismissed, fails to show or fails to load, so a later loadAd can fetch a
 * fresh one.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.ApplicationLoader;

public class RewardedAdHolder {

    /**
     * Null means nothing is loaded; set by the load callback and cleared on dismissal, show
     * failure or load failure.
     */
    private RewardedAd rewardedAd;
    private String adUnitId;
    public RewardedAdHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Notifies the listener before logging; the reward item's contents are not used.
     */
    private void onRewarded(AdCloseListener listener, RewardItem rewardItem) {
        if (listener != null)
            listener.onRewardEarned();
        Bundle params = new Bundle();
        params.putString("unit_id", rewardedAd.getAdUnitId());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                .logEvent("AdMobRewardedAdEarnedReward", params);
    }

    public void loadAd() {
        // Does nothing while an ad is cached or when there is no ad unit id, so repeated calls
        // don't replace a loaded ad.
        if (rewardedAd != null)
            return;
        if (adUnitId == null)
            return;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(ApplicationLoader.applicationContext, adUnitId, adRequest, new RewardedAdLoadCallback() {

            @Override
            public void onAdLoaded(RewardedAd rewAd) {
                // The result arrives asynchronously; isReady turns true only once this runs.
                rewardedAd = rewAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                rewardedAd = null;
            }
        });
    }

    public boolean isReady() {
        return rewardedAd != null;
    }

    /**
     * Returns true as soon as showing starts, not when a reward is earned; returns false and
     * starts a load when nothing is cached, which lets AdManager move on to the next holder.
     */
    public boolean showAd(Activity activity, AdCloseListener listener) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    // Log event
                    Bundle params = new Bundle();
                    params.putString("unit_id", rewardedAd.getAdUnitId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                            .logEvent("AdMobRewardedAdClicked", params);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing here is what lets the next loadAd request a new ad.
                    rewardedAd = null;
                    if (listener != null)
                        listener.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show reloads at once but does not tell the listener, so the caller
                    // gets neither a reward nor a close event.
                    rewardedAd = null;
                    loadAd();
                }

                @Override
                public void onAdImpression() {
                    // Log event
                    Bundle params = new Bundle();
                    params.putString("unit_id", rewardedAd.getAdUnitId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                            .logEvent("AdMobRewardedAdImpression", params);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Log event
                    Bundle params = new Bundle();
                    params.putString("unit_id", rewardedAd.getAdUnitId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                            .logEvent("AdMobRewardedAdShowedFullScreenContent", params);
                }
            });
            // The reward callback goes to onRewarded with the same listener that later receives
            // the close event.
            rewardedAd.show(activity, rewardItem -> onRewarded(listener, rewardItem));
            return true;
        } else {
            loadAd();
            return false;
        }
    }
}
