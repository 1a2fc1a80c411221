// Stand-in for the Google Mobile Ads (next-gen) banner AdView: a plain view that shows its ad unit once loaded.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request, AdLoadCallback<AdView> callback) {
        if (MobileAds.getApplicationId() == null) {
            callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.INTERNAL_ERROR, "SDK not initialized"));
            return;
        }
        setText("Ad " + request.getAdUnitId());
        callback.onAdLoaded(this);
    }

    public void destroy() {
        setEnabled(false);
    }
}
