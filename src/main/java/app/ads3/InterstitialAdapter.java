/*
 * Contract the interstitial manager uses for each network's interstitial: load with a completion
 * listener, show for a trigger with a close callback, query readiness, and drop a held ad.
 */
package app.ads3;

import android.app.Activity;

import app.ads.BaseAdLoader;

import evvator.Vidofilm.Models.InterstitialUnit;

public interface InterstitialAdapter {

    void loadAd(BaseAdLoader.AdLoadListener callback);

    boolean show(InterstitialManager.AdTrigger trigger, Activity activity, CloseListener closeListener);

    InterstitialUnit getInterstitial();

    boolean isLoaded();

    void clear();

    interface CloseListener {

        void onClose();
    }
}
