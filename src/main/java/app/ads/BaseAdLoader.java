/*
 * Tracks one ad load with an optional timeout and reports ad events to Firebase Analytics.
 * startTimeout acts only when adLoadListener is already set. completeLoad is then reached either
 * when the load ends or through timeoutRunnable, and whichever comes first notifies and drops the
 * listener. A result that arrives after a timeout is only logged. The logging methods add context
 * step by step, from a bare event to one with a trigger and a mediation network, before the
 * parameters are built.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads2.AdNetworkManager;
import app.ads3.InterstitialManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

public abstract class BaseAdLoader {
    public String adUnitId;
    public long loadStartMillis;
    public boolean loaded;
    protected String placementId;
    protected AdLoadListener adLoadListener;

    private long timeoutMillis;

    /**
     * Runs only if completeLoad has not cancelled it first; the failure reaches the listener
     * before the timeout itself is logged, so no late-result event is logged here.
     */
    private final Runnable timeoutRunnable = () -> {
        completeLoad(false);

        logEvent("AdRequestTimeout");
    };

    public long currentTimeMillis() {
        return ConnectionsManager.getInstance(0).getCurrentTimeMillis();
    }

    protected void startTimeout(long timeout) {
        timeoutMillis = timeout;

        if (adLoadListener != null) {
            // A zero timeout fails the load at once, a positive one schedules timeoutRunnable on
            // the UI thread, and a negative one sets no limit.
            if (timeout == 0) {
                completeLoad(false);
            } else if (timeout > 0) {
                AndroidUtilities.runOnUIThread(timeoutRunnable, timeout);
            }
        }
    }

    public void completeLoad(boolean success) {
        // Cancelling first stops a pending timeout from reporting a second completion after a real
        // result.
        AndroidUtilities.cancelRunOnUIThread(timeoutRunnable);

        if (adLoadListener != null) {
            adLoadListener.onComplete();

            adLoadListener = null;
        } else if (timeoutMillis > 0) {
            logEvent(success ? "AdLoadedAfterTimeout" : "AdFailedToLoadAfterTimeout");
        }
    }

    public void logEvent(String event) {
        logTypedEvent(event, null);
    }

    protected void logTypedEvent(String event, InterstitialManager.AdTrigger adTrigger) {
        logMediatedEvent(event, adTrigger, null);
    }

    public void logMediatedEvent(
            String event,
            InterstitialManager.AdTrigger adTrigger,
            AdNetworkManager.AdNetwork adNetwork
        ) {
        logAdEvent(event, adUnitId, placementId, adTrigger, adNetwork);
    }

    protected static void logAdEvent(
            String event,
            String unitId,
            String source,
            InterstitialManager.AdTrigger adTrigger,
            AdNetworkManager.AdNetwork adNetwork
    ) {
        // Null or empty ids are left out, so each key appears only when known; enums are logged by
        // their names.
        Bundle params = new Bundle();

        if (!TextUtils.isEmpty(unitId)) {
            params.putString("unit_id", unitId);
        }

        if (!TextUtils.isEmpty(source)) {
            params.putString("placement_id", source);
        }

        if (adTrigger != null) {
            params.putString("ad_type", adTrigger.name());
        }

        if (adNetwork != null) {
            params.putString("mediation", adNetwork.name());
        }

        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(event, params);
    }

    public interface AdLoadListener {
        void onComplete();
    }
}
