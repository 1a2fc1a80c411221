// Stand-in for DT Exchange (Inneractive) SDK entry: initialises at once and holds the privacy values set.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public final class InneractiveAdManager {

    private static String appId;
    private static Boolean gdprConsent;
    private static String gdprConsentString;
    private static String usPrivacyString;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String id) {
        appId = id;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String value) {
        gdprConsentString = value;
    }

    public static void setUSPrivacyString(String value) {
        usPrivacyString = value;
    }
}
