// Stand-in for the Google Mobile Ads (classic) RewardedAd: a load fills at once once the SDK started; show opens a plain dialog and rewards when it is closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import adsdk.AdWindow;

public class RewardedAd {

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Calls back before load returns, with no network request and no no-fill case; the context and
     * request are ignored.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (!MobileAds.isInitialized()) {
            callback.onAdFailedToLoad(new LoadAdError(0, "SDK not initialized"));
        } else {
            callback.onAdLoaded(new RewardedAd(adUnitId));
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() {
        };
        if (shown) {
            cb.onAdFailedToShowFullScreenContent(new AdError(1, "already shown"));
            return;
        }
        shown = true;
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        // The reward comes only when the dialog closes, always with type "reward" and amount 1,
        // not the ad unit's set reward.
        AdWindow.show(activity, "AdMob rewarded", adUnitId, () -> {
            if (listener != null) {
                listener.onUserEarnedReward(new RewardItem("reward", 1));
            }
            cb.onAdDismissedFullScreenContent();
        });
    }
}
