// Stand-in for the Google Mobile Ads (next-gen) native loader: a load fills at once once the SDK started, with plain headline and body values.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    public static void load(AdRequest request, NativeAdLoaderCallback callback) {
        if (MobileAds.getApplicationId() == null) {
            callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.INTERNAL_ERROR, "SDK not initialized"));
        } else if (request.getAdUnitId() == null || request.getAdUnitId().isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.INVALID_REQUEST, "no ad unit"));
        } else {
            callback.onNativeAdLoaded(new NativeAd("Ad " + request.getAdUnitId(), "Sponsored",
                    new ResponseInfo(InterstitialAd.adapterClassName)));
        }
    }
}
