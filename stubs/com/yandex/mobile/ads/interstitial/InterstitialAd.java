// Stand-in for the Yandex Mobile Ads interstitial: show opens a plain dialog.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

import adsdk.AdWindow;

public class InterstitialAd {

    private final String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) return;
        if (shown) {
            listener.onAdFailedToShow(new AdError("already shown"));
            return;
        }
        shown = true;
        listener.onAdShown();
        listener.onAdImpression(new ImpressionData("{\"ad_unit_id\":\"" + adUnitId + "\"}"));
        // onAdClicked is never called here, unlike the SDK, which reports taps on the ad.
        AdWindow.show(activity, "Yandex", adUnitId, listener::onAdDismissed);
    }
}
