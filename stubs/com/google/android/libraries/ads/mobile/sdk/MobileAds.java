// Stand-in for the Google Mobile Ads (next-gen) SDK entry: initialises at once and reports completion.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {

    private static volatile InitializationConfig config;

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationConfig initializationConfig, OnAdapterInitializationCompleteListener listener) {
        config = initializationConfig;
        if (listener != null) {
            listener.onAdapterInitializationComplete(new Object());
        }
    }

    /** The app id the SDK was started with, or null before initialize. */
    public static String getApplicationId() {
        return config == null ? null : config.getApplicationId();
    }
}
