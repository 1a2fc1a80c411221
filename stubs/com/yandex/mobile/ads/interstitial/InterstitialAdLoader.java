// Stand-in for the Yandex Mobile Ads interstitial loader: fills at once once the SDK started.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.YandexAds;

public class InterstitialAdLoader {

    /**
     * The context goes unused here, while the SDK's loader needs it to load ads.
     */
    public InterstitialAdLoader(Context context) {
    }

    public void loadAd(AdRequest request, InterstitialAdLoadListener listener) {
        if (!YandexAds.isInitialized()) {
            listener.onAdFailedToLoad(new AdRequestError(1, "SDK not initialized"));
        } else if (request.getAdUnitId() == null || request.getAdUnitId().isEmpty()) {
            listener.onAdFailedToLoad(new AdRequestError(2, "no ad unit"));
        } else {
            listener.onAdLoaded(new InterstitialAd(request.getAdUnitId()));
        }
    }
}
