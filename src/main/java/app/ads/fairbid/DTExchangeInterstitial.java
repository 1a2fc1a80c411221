/*
 * Hands this network's interstitial unit to UnsupportedInterstitial and adds no behaviour of its
 * own.
 */
package app.ads.fairbid;

import app.ads3.UnsupportedInterstitial;

import evvator.Vidofilm.Models.InterstitialUnit;

public class DTExchangeInterstitial extends UnsupportedInterstitial {

    public DTExchangeInterstitial(InterstitialUnit interstitial) {
        super(interstitial);
    }
}
