// Stand-in helper shared by the ad SDK stand-ins (Google Mobile Ads, AppLovin MAX, Yandex, FairBid): shows a full-screen ad as a plain dialog.
package adsdk;

import android.app.Activity;
import android.app.AlertDialog;

public final class AdWindow {

    private AdWindow() {
    }

    /** Shows a plain dialog naming the ad; onClosed runs when it is closed. Without an activity the ad closes at once. */
    public static void show(Activity activity, String network, String adUnitId, Runnable onClosed) {
        if (activity == null || activity.isFinishing()) {
            onClosed.run();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(network + " ad")
                .setMessage(adUnitId)
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
