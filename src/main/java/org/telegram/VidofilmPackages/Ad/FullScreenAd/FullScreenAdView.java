/*
 * Base for full-screen ad views: setting an ad item, native ad data or a listener does nothing,
 * and the duration is 0 unless a subclass overrides it. The listener interface carries visibility,
 * load and close events.
 */
package org.telegram.VidofilmPackages.Ad.FullScreenAd;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads2.NativeAdData;

import evvator.Vidofilm.Models.AdItem;

public abstract class FullScreenAdView extends FrameLayout {

    public FullScreenAdView(Context context) {
        super(context);
    }

    public void setFullScreenAd(AdItem adItem) {
    }

    public void setNativeAdItem(NativeAdData nativeAdData) {
    }

    public void setListener(FullScreenAdListener fullScreenAdListener) {
    }

    public long getAdDuration() {
        return 0;
    }

    public interface FullScreenAdListener {
        void onAdVisibilityChanged(boolean visible);

        void onAdLoadChanged(boolean loaded);

        void onAdClosed();
    }
}
