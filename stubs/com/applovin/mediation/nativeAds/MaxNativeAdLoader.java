// Stand-in for AppLovin MAX's native ad loader: once the SDK started, a load fills the given view with a plain
// title and body.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        if (!AppLovinSdk.getInstance(null).isInitialized()) {
            listener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "SDK not initialized"));
            return;
        }
        view.fill("Ad " + adUnitId, "Sponsored");
        listener.onNativeAdLoaded(view, new MaxAd(adUnitId));
    }
}
