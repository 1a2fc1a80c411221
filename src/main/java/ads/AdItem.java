package ads;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import ads2.NativeAdBundle;
import evvator.Vidofilm.Models.AdSettings;

/**
 * One loaded ad of a slot: AdMob native ads, a myTarget bundle or a banner view, whichever the
 * slot's type loads.
 */
public class AdItem {
    private final List<NativeAd> nativeAds;
    private final NativeAdBundle bundle;
    private final AdSettings settings;
    private final AdView adView;

    public AdItem(List<NativeAd> nativeAds, NativeAdBundle bundle, AdSettings settings, AdView adView) {
        this.nativeAds = nativeAds;
        this.bundle = bundle;
        this.settings = settings;
        this.adView = adView;
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }

    public NativeAdBundle getBundle() {
        return bundle;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public AdView getAdView() {
        return adView;
    }
}
