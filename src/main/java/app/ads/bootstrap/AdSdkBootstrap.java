package app.ads.bootstrap;

import ads.AppLovinSdkHelper;

/**
 * Starts AppLovin MAX when the ad config names it.
 */
public class AdSdkBootstrap {

    public static void init() {
        AppLovinSdkHelper.initSdk();
    }
}
