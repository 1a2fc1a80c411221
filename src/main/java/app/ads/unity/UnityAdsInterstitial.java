/*
 * A Unity Ads interstitial unit that, as an UnsupportedInterstitial, completes every load as
 * failed.
 */
package app.ads.unity;

import app.ads3.UnsupportedInterstitial;

import evvator.Vidofilm.Models.InterstitialUnit;

public class UnityAdsInterstitial extends UnsupportedInterstitial {

    public UnityAdsInterstitial(InterstitialUnit interstitial) {
        super(interstitial);
    }
}
