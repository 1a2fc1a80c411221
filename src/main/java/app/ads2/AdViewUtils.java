package app.ads2;

import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * Banner view helpers.
 */
public class AdViewUtils {

    /** Detaches the banner from its parent and destroys it. */
    public static void destroyView(AdView adView) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.destroy();
    }
}
