/*
 * Carries one native ad result between loaders and views. It holds the config the ad was requested
 * for, request, source and provider details, load timing, and slots for ad objects from several
 * SDKs: a Google native ad list, an AdView, Yandex, Bigo, Facebook banner and AppLovin MAX
 * objects. All fields except the config and randomIndex are filled through setters. getAdNetwork()
 * derives the network from the Google ad list and caches it.
 */
package app.ads2;

import app.ads.request.AdRequest2;

import app.ads.source.AdSourceType;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.yandex.mobile.ads.nativeads.NativeAd;

import evvator.Vidofilm.Models.NativeAdConfig;

import java.util.List;

import app.ads.providerinfo.AdProviderInfo;

import org.telegram.ui.ActionBar.ThemeColors;

import app.ads.metadata.AdMetadata;

public class NativeAdData {
    private AdRequest2 adRequest;
    private AdSourceType adSourceType;
    private AdProviderInfo providerInfo;

    private NativeAdConfig adModel;
    private AdInfo adInfo;
    private AdMetadata adMetadata;
    private AdView adView;
    /**
     * Raw list; getAdNetwork() casts its first element to the Google SDK's NativeAd, so any other
     * element type there makes that call throw ClassCastException.
     */
    private List nativeAds;
    private NativeAd yandexNativeAd;
    private sg.bigo.ads.api.NativeAd bigoNativeAd;
    private NativeBannerAd facebookBannerAd;
    private long loadDuration;
    /**
     * Chosen once in the constructor; it stays 0 unless the format is ChatSponsoredNative.
     */
    private int randomIndex;
    private MaxNativeAdView maxNativeAdView;
    /**
     * Cache for getAdNetwork(); it has no setter.
     */
    private AdNetworkManager.AdNetwork adNetwork;
    private long timestamp;

    public NativeAdData(NativeAdConfig adModel) {
        this.adModel = adModel;
        // Picks an index in [0, chatSponsoredColors.length): with 5 colors, Math.random()
        // returning 0.73 gives 3.65, which truncates to 3.
        if (adModel.getFormat() == NativeAdManager.AdFormat.ChatSponsoredNative.ordinal()) {
            randomIndex = (int) (Math.random() * ThemeColors.chatSponsoredColors.length);
        }
    }

    public void setNativeAds(List nativeAds) {
        this.nativeAds = nativeAds;
    }

    public void setAdMetadata(AdMetadata adMetadata) {
        this.adMetadata = adMetadata;
    }

    public void setYandexNativeAd(NativeAd yandexNativeAd) {
        this.yandexNativeAd = yandexNativeAd;
    }

    public AdRequest2 getAdRequest() {
        return adRequest;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public AdProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdView getAdView() {
        return adView;
    }

    public sg.bigo.ads.api.NativeAd getBigoNativeAd() {
        return bigoNativeAd;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public int getRandomIndex() {
        return randomIndex;
    }

    public NativeBannerAd getFacebookBannerAd() {
        return facebookBannerAd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MaxNativeAdView getMaxNativeAdView() {
        return maxNativeAdView;
    }

    public AdNetworkManager.AdNetwork getAdNetwork() {
        // Computed only while the cache is null and the list is non-empty. identifyNetwork() never
        // returns null, so the first such call fixes the value; with no ads, the method returns
        // null.
        if (nativeAds != null && !nativeAds.isEmpty() && adNetwork == null) {
            adNetwork = AdNetworkManager.identifyNetwork(((com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd) nativeAds.get(0)).getResponseInfo());
        }
        return adNetwork;
    }

    public NativeAdConfig getAdModel() {
        return adModel;
    }

    public List getNativeAds() {
        return nativeAds;
    }

    public AdMetadata getAdMetadata() {
        return adMetadata;
    }

    public NativeAd getYandexNativeAd() {
        return yandexNativeAd;
    }

    public void setAdRequest(AdRequest2 adRequest) {
        this.adRequest = adRequest;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setProviderInfo(AdProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public void setBigoNativeAd(sg.bigo.ads.api.NativeAd bigoNativeAd) {
        this.bigoNativeAd = bigoNativeAd;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void setFacebookBannerAd(NativeBannerAd facebookBannerAd) {
        this.facebookBannerAd = facebookBannerAd;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMaxNativeAdView(MaxNativeAdView maxNativeAdView) {
        this.maxNativeAdView = maxNativeAdView;
    }
}
