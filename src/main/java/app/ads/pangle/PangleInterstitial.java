/*
 * A Pangle interstitial unit whose load always completes unfilled and whose show returns false.
 */
package app.ads.pangle;

import app.ads3.UnsupportedInterstitial;

import evvator.Vidofilm.Models.InterstitialUnit;

public class PangleInterstitial extends UnsupportedInterstitial {

    public PangleInterstitial(InterstitialUnit interstitial) {
        super(interstitial);
    }
}
