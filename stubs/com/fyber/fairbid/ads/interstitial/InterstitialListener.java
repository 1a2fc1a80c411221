// Stand-in for FairBid's interstitial listener.
package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.ImpressionData;

/**
 * Unlike FairBid's interstitial listener, this one has no onShowFailure or onRequestStart
 * callbacks.
 */
public interface InterstitialListener {
    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onHide(String placementId);
}
