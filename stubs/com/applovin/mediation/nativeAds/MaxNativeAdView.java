// Stand-in for AppLovin MAX's native ad view: a frame holding the binder's main view, whose title and body
// views a load fills.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private View mainView;
    private MaxNativeAdViewBinder binder;

    public MaxNativeAdView(Context context) {
        super(context);
    }

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        mainView = binder.mainView;
        addView(mainView);
    }

    public View getMainView() {
        return mainView;
    }

    void fill(String title, String body) {
        if (mainView != null) {
            ((TextView) mainView.findViewById(binder.titleTextViewId)).setText(title);
            ((TextView) mainView.findViewById(binder.bodyTextViewId)).setText(body);
        }
    }
}
