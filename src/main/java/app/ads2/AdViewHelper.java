package app.ads2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * Readies a banner view for the row that hosts it: centred in the row at its own size.
 */
public class AdViewHelper {
    public static void prepareAdView(ViewGroup host, AdView adView) {
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
