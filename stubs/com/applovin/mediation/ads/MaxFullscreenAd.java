// Stand-in helper for AppLovin MAX's full-screen ads (interstitial, app-open): a load fills once the SDK started; show opens a plain dialog.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import adsdk.AdWindow;

abstract class MaxFullscreenAd {

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!AppLovinSdk.getInstance(null).isInitialized()) {
            ad = null;
            if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-1, "SDK not initialized"));
            return;
        }
        ad = new MaxAd(adUnitId);
        if (listener != null) listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Drops the loaded ad and the listener; the object is not used again. */
    public void destroy() {
        ad = null;
        listener = null;
    }

    void showIn(Activity activity) {
        MaxAd shown = ad;
        if (shown == null) {
            if (listener != null) listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(-23, "ad not ready"));
            return;
        }
        ad = null;
        if (listener != null) listener.onAdDisplayed(shown);
        AdWindow.show(activity, "AppLovin", adUnitId, () -> {
            if (listener != null) listener.onAdHidden(shown);
        });
    }
}
