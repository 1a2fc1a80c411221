// Stand-in for FairBid's interstitial placements: a request fills once FairBid started; show opens a plain dialog.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.HashSet;
import java.util.Set;

import adsdk.AdWindow;

public final class Interstitial {

    private static InterstitialListener listener;
    private static final Set<String> available = new HashSet<>();

    private Interstitial() {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void request(String placementId) {
        // A request fills or fails at once on the caller's thread in this stub, while the real SDK
        // answers asynchronously after a network request.
        if (FairBid.hasStarted() && placementId != null && !placementId.isEmpty()) {
            available.add(placementId);
            if (listener != null) listener.onAvailable(placementId);
        } else if (listener != null) {
            listener.onUnavailable(placementId);
        }
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    public static void show(String placementId, Activity activity) {
        if (!available.remove(placementId)) return;
        if (listener != null) listener.onShow(placementId, new ImpressionData(placementId));
        AdWindow.show(activity, "FairBid", placementId, () -> {
            if (listener != null) listener.onHide(placementId);
        });
    }
}
