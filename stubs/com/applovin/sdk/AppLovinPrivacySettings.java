// Stand-in for AppLovin's privacy settings: holds the flags set.
package com.applovin.sdk;

public final class AppLovinPrivacySettings {

    private static boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }

    public static boolean isDoNotSell() {
        return doNotSell;
    }
}
