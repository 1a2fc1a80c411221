// Stand-in for the Google Mobile Ads (classic) AdLoader: a load hands the requested number of plain native
// ads to the native-ad listener, then reports loaded to the ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /**
     * This stub delivers exactly count ads synchronously and has no upper bound. The real loader
     * fetches at most five ads asynchronously and may return fewer.
     */
    public void loadAds(AdRequest request, int count) {
        loading = true;
        for (int i = 1; i <= count; i++) {
            if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(new NativeAd("Ad " + i + " of " + adUnitId, "Sponsored", "Open"));
            }
        }
        loading = false;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * An outside caller always sees false here, because each load finishes before loadAds returns.
     */
    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
