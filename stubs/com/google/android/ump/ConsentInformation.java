// Stand-in for Google UMP ConsentInformation: the user's answer is kept in the app's private preferences; consent is required, until answered, only in a regulated region (none unless a test sets one).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    public static final int CONSENT_STATUS_NOT_REQUIRED = 1;
    public static final int CONSENT_STATUS_REQUIRED = 2;
    public static final int CONSENT_STATUS_OBTAINED = 3;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Whether the device is in a region whose law requires consent; only tests set it. */
    public static boolean regulatedRegion;

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return preferences.contains("consent") ? CONSENT_STATUS_OBTAINED : regulatedRegion ? CONSENT_STATUS_REQUIRED : CONSENT_STATUS_NOT_REQUIRED;
    }

    public boolean canRequestAds() {
        return preferences.getBoolean("consent", !regulatedRegion);
    }

    void store(boolean consent) {
        preferences.edit().putBoolean("consent", consent).apply();
    }

    public void reset() {
        preferences.edit().clear().apply();
    }
}
