// Stand-in for the Yandex Mobile Ads SDK entry (MobileAds in the SDK): initialises at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class YandexAds {

    private static volatile boolean userConsent;
    private static volatile boolean initialized;

    private YandexAds() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void initialize(Context context, InitializationListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationCompleted();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
