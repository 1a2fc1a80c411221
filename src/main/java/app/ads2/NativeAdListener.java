/*
 * Callbacks for native ad events, each keyed by the NativeAdConfig it concerns;
 * onNativeAdsFetched() also passes the holder and the raw ad list.
 */
package app.ads2;

import evvator.Vidofilm.Models.NativeAdConfig;

import java.util.List;

public interface NativeAdListener {
    void onNativeAdLoaded(NativeAdConfig nativeAdConfig);

    void onNativeAdRemoved(NativeAdConfig nativeAdConfig);

    void onNativeAdUpdated(NativeAdConfig nativeAdConfig, boolean impressionOutdated);

    void onNativeAdDismissed(NativeAdConfig nativeAdConfig);

    void onNativeAdsFetched(NativeAdData nativeAdData, List nativeAds);
}
