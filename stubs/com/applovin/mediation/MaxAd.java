// Stand-in for AppLovin MAX's MaxAd.
package com.applovin.mediation;

public class MaxAd {

    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        // This stub always gives a fixed name, while the SDK names the network that served the ad.
        return "AppLovin";
    }
}
