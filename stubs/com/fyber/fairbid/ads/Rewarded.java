// Stand-in for FairBid's rewarded placements: a request fills once FairBid started; show opens a plain dialog, and closing it completes the video.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;

import adsdk.AdWindow;

public final class Rewarded {

    private static RewardedListener listener;
    private static final Set<String> available = new HashSet<>();

    private Rewarded() {
    }

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static void request(String placementId) {
        if (listener != null) listener.onRequestStart(placementId, String.valueOf(System.nanoTime()));
        // The fill is immediate here, while the SDK makes a network request.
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
        ImpressionData data = new ImpressionData(placementId);
        if (!available.remove(placementId)) {
            if (listener != null) listener.onShowFailure(placementId, data);
            return;
        }
        if (listener != null) listener.onShow(placementId, data);
        // Closing the dialog always reports a rewarded completion in this stub, while the real SDK
        // reports completion by how the video ended.
        AdWindow.show(activity, "FairBid rewarded", placementId, () -> {
            if (listener != null) {
                listener.onCompletion(placementId, true);
                listener.onHide(placementId);
            }
        });
    }
}
