/*
 * Hands this network's interstitial unit to UnsupportedInterstitial and adds no behaviour of its
 * own.
 */
package app.ads.facebook;

import app.ads3.UnsupportedInterstitial;

import evvator.Vidofilm.Models.InterstitialUnit;

public class FacebookInterstitial extends UnsupportedInterstitial {

    public FacebookInterstitial(InterstitialUnit interstitial) {
        super(interstitial);
    }
}
