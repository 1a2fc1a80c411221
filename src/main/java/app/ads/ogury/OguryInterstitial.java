/*
 * An Ogury interstitial unit whose load always completes unfilled and whose show returns false.
 */
package app.ads.ogury;

import app.ads3.UnsupportedInterstitial;

import evvator.Vidofilm.Models.InterstitialUnit;

public class OguryInterstitial extends UnsupportedInterstitial {

    public OguryInterstitial(InterstitialUnit interstitial) {
        super(interstitial);
    }
}
