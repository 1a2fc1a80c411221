// Stand-in for Google UMP: the consent form is a plain dialog; the user's choice is stored and reported on dismissal.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class UserMessagingPlatform {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() != ConsentInformation.CONSENT_STATUS_REQUIRED) {
            listener.onConsentFormDismissed(null);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError(1, "no activity to show the form"));
            return;
        }
        // A plain dialog stands in for the hosted form; closing it without a button stores no
        // answer and still reports no error.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Ads and your data")
                .setMessage("May the app show personalised ads?")
                .setPositiveButton("Consent", (d, w) -> info.store(true))
                .setNegativeButton("Do not consent", (d, w) -> info.store(false))
                .create();
        dialog.setOnDismissListener(d -> listener.onConsentFormDismissed(null));
        dialog.show();
    }
}
