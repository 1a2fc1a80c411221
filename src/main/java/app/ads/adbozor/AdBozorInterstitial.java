/*
 * Hands this network's interstitial unit to UnsupportedInterstitial and adds no behaviour of its
 * own.
 */
package app.ads.adbozor;

import app.ads3.UnsupportedInterstitial;

import evvator.Vidofilm.Models.InterstitialUnit;

public class AdBozorInterstitial extends UnsupportedInterstitial {

    public AdBozorInterstitial(InterstitialUnit interstitial) {
        super(interstitial);
    }
}
