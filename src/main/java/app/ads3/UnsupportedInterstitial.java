package app.ads3;

import android.app.Activity;

import app.ads.BaseAdLoader;

import evvator.Vidofilm.Models.InterstitialUnit;

/**
 * An interstitial unit of a network whose SDK is not part of this app: it never fills, so the
 * manager's chain moves on to the next unit.
 */
public abstract class UnsupportedInterstitial extends BaseAdLoader implements InterstitialAdapter {

    private final InterstitialUnit interstitial;

    protected UnsupportedInterstitial(InterstitialUnit interstitial) {
        this.interstitial = interstitial;
        if (interstitial != null) {
            adUnitId = interstitial.getAdUnit();
        }
    }

    @Override
    public void loadAd(AdLoadListener callback) {
        adLoadListener = callback;
        completeLoad(false);
    }

    @Override
    public boolean show(InterstitialManager.AdTrigger trigger, Activity activity, CloseListener closeListener) {
        return false;
    }

    @Override
    public InterstitialUnit getInterstitial() {
        return interstitial;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void clear() {
    }
}
