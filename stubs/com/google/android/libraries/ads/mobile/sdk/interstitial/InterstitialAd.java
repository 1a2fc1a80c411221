// Stand-in for the Google Mobile Ads (next-gen) InterstitialAd: a load fills at once (served by the AdMob adapter); show opens a plain dialog.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import adsdk.AdWindow;

public class InterstitialAd {

    /** The adapter class that serves the stand-in's ads; identifyNetwork reads it. */
    public static String adapterClassName = "com.google.ads.mediation.admob.AdMobAdapter";

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private InterstitialAdEventCallback callback;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo(adapterClassName);
    }

    /**
     * Calls back before load returns, with no network request; it fails only when initialize has
     * not run or the ad unit is null or empty, and never with no fill.
     */
    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        if (MobileAds.getApplicationId() == null) {
            callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.INTERNAL_ERROR, "SDK not initialized"));
        } else if (request.getAdUnitId() == null || request.getAdUnitId().isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.INVALID_REQUEST, "no ad unit"));
        } else {
            callback.onAdLoaded(new InterstitialAd(request.getAdUnitId()));
        }
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdEventCallback(InterstitialAdEventCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        InterstitialAdEventCallback cb = callback != null ? callback : new InterstitialAdEventCallback() {
        };
        if (shown) {
            cb.onAdFailedToShowFullScreenContent(new FullScreenContentError("already shown"));
            return;
        }
        shown = true;
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        AdWindow.show(activity, "AdMob", adUnitId, cb::onAdDismissedFullScreenContent);
    }
}
