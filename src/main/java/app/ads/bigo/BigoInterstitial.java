/*
 * Hands this network's interstitial unit to UnsupportedInterstitial and adds no behaviour of its
 * own.
 */
package app.ads.bigo;

import app.ads3.UnsupportedInterstitial;

import evvator.Vidofilm.Models.InterstitialUnit;

public class BigoInterstitial extends UnsupportedInterstitial {

    public BigoInterstitial(InterstitialUnit interstitial) {
        super(interstitial);
    }
}
