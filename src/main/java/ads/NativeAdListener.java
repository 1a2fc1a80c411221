/*
 * Callbacks that a NativeAdLoader uses to hand over loaded ads and to report slot state changes,
 * removals and refresh requests; NativeAdManager implements them.
 */
package ads;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import ads2.NativeAdBundle;
import evvator.Vidofilm.Models.AdSettings;

import java.util.List;

public interface NativeAdListener {
    void onAdLoaded(NativeAdLoader loader, List<NativeAd> ads, NativeAdBundle adBundle, AdView adView);
    void onAdRemoved(AdSettings slot);
    void onAdSettingsChanged(AdSettings slot);
    void onAdRefreshRequested(AdSettings slot, boolean myTarget);
}
