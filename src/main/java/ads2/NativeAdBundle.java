/*
 * Holds a native ad together with its promo banner as one unit; NativeAdView2.setDialog ignores
 * any bundle where either part is null.
 */
package ads2;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAdBundle {

    private NativeAd nativeAd;
    private NativePromoBanner promoBanner;

    public NativeAdBundle(NativeAd nativeAd,NativePromoBanner promoBanner){
        this.nativeAd = nativeAd;
        this.promoBanner = promoBanner;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativePromoBanner getPromoBanner() {
        return promoBanner;
    }

}
