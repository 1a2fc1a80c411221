// Stand-in for the myTarget native ad: a load hands a plain promo banner to the listener.
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd {
    private final int slotId;
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd nativeAd);

        void onNoAd(String reason, NativeAd nativeAd);

        void onClick(NativeAd nativeAd);

        void onShow(NativeAd nativeAd);

        void onVideoComplete(NativeAd nativeAd);

        void onVideoPause(NativeAd nativeAd);

        void onVideoPlay(NativeAd nativeAd);
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fills, calling onLoad before returning; onNoAd, onShow and the video callbacks never
     * fire here.
     */
    public void load() {
        if (listener != null) {
            listener.onLoad(new NativePromoBanner("Ad " + slotId, "Sponsored", "Open"), this);
        }
    }

    public void registerView(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }
}
