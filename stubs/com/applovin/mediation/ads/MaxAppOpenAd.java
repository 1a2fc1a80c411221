// Stand-in for AppLovin MAX's app-open ad: shown without an activity, it opens and closes at once.
package com.applovin.mediation.ads;

public class MaxAppOpenAd extends MaxFullscreenAd {

    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public void showAd() {
        showIn(null);
    }
}
