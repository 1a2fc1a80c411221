/*
 * Each load is gated on the unit's format and state, marks the inherited loaded flag as a request
 * in flight, and starts one of three SDK loads. Every result funnels into deliver or fail, which
 * on the UI thread clear that flag and call completeLoad, so the chain waiting on the
 * AdLoadListener moves on whether the ad filled or not; pause ends a stuck request the same way.
 */
package app.ads2;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.BaseAdLoader;
import ads.NativeMainView;

import evvator.Vidofilm.Models.NativeAdConfig;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

/**
 * Loads one native unit of the ad config and hands the result to NativeAdManager. Google Mobile
 * Ads serves the native formats (as a native ad) and the adaptive formats (as a banner view),
 * AppLovin MAX its native format (as a native ad view); units of networks whose SDK is not part of
 * this app never fill.
 */
public class NativeAdLoader extends BaseAdLoader {

    private final NativeAdConfig config;
    private final NativeAdListener listener;
    /**
     * When false, load completes as failed at once without asking any network.
     */
    private boolean enabled = true;
    /**
     * The latest delivered result; onClosed clears it.
     */
    private NativeAdData data;

    public NativeAdLoader(NativeAdConfig config, NativeAdListener listener) {
        this.config = config;
        this.listener = listener;
        adUnitId = config.getAdUnit();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void load(AdLoadListener callback) {
        adLoadListener = callback;
        // config.getType() is an ordinal of NativeAdManager.AdFormat; a type equal to or above the
        // number of formats yields null and the load fails right away.
        NativeAdManager.AdFormat format = config.getType() < NativeAdManager.AdFormat.values().length
                ? NativeAdManager.AdFormat.values()[config.getType()] : null;
        boolean banner = format == NativeAdManager.AdFormat.DialogAdaptive || format == NativeAdManager.AdFormat.ChatAdaptive;
        boolean max = format == NativeAdManager.AdFormat.AppLovinNative;
        // Here loaded means a request is already running, so a second load during it fails instead
        // of starting another request.
        if (!enabled || loaded || TextUtils.isEmpty(adUnitId) || format == null || !(banner || max || NativeAdManager.isNativeFormat(format))) {
            completeLoad(false);
            return;
        }
        loaded = true;
        AdsManager.AdType adType = banner ? AdsManager.AdType.Banner : AdsManager.AdType.Native;
        // The request is counted only after the gate, so refused loads leave no Request event;
        // banner formats count as Banner, all others as Native.
        AdStatsReporter.recordAdEvent(config.getId(), adType, AdStatsReporter.EventType.Request);
        AdRequest request = new AdRequest.Builder(adUnitId).build();
        if (max) {
            // The MAX view is bound to this layout's title and body views by their ids, which is
            // why mainView is built before the binder.
            NativeMainView mainView = new NativeMainView(ApplicationLoader.applicationContext);
            MaxNativeAdLoader maxLoader = new MaxNativeAdLoader(adUnitId, ApplicationLoader.applicationContext);
            maxLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    NativeAdData result = new NativeAdData(config);
                    result.setMaxNativeAdView(nativeAdView);
                    deliver(result, new ArrayList());
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    // A MAX failure records no NoFill event, unlike the Google failures that go
                    // through fail.
                    AndroidUtilities.runOnUIThread(() -> {
                        loaded = false;
                        completeLoad(false);
                    });
                }
            });
            maxLoader.loadAd(new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(mainView)
                    .setTitleTextViewId(mainView.titleView.getId()).setBodyTextViewId(mainView.bodyView.getId()).build(),
                    ApplicationLoader.applicationContext));
        } else if (banner) {
            AdView adView = new AdView(ApplicationLoader.applicationContext);
            adView.loadAd(request, new AdLoadCallback<AdView>() {
                @Override
                public void onAdLoaded(AdView ad) {
                    NativeAdData result = new NativeAdData(config);
                    result.setAdView(ad);
                    deliver(result, new ArrayList());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    fail(adError, adType);
                }
            });
        } else {
            com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader.load(request, new NativeAdLoaderCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    List ads = new ArrayList();
                    ads.add(nativeAd);
                    NativeAdData result = new NativeAdData(config);
                    result.setNativeAds(ads);
                    deliver(result, ads);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    fail(adError, adType);
                }
            });
        }
    }

    private void deliver(NativeAdData result, List ads) {
        // SDK callbacks may arrive off the main thread; the state changes and listener calls all
        // run on the UI thread.
        AndroidUtilities.runOnUIThread(() -> {
            loaded = false;
            loadStartMillis = currentTimeMillis();
            // The load duration is always reported as 0, and the timestamp is the delivery time,
            // the same value stored in loadStartMillis.
            result.setLoadDuration(0);
            result.setTimestamp(loadStartMillis);
            data = result;
            // The manager gets the data and then the loaded notice before completeLoad(true) lets
            // the chain start the next unit.
            listener.onNativeAdsFetched(result, ads);
            listener.onNativeAdLoaded(config);
            completeLoad(true);
        });
    }

    private void fail(LoadAdError adError, AdsManager.AdType adType) {
        AndroidUtilities.runOnUIThread(() -> {
            loaded = false;
            loadStartMillis = currentTimeMillis();
            completeLoad(false);
        });
        // The NoFill stat is recorded on the callback thread, so it may be sent before the posted
        // completeLoad runs; other error codes record nothing.
        if (adError.getCode() == LoadAdError.ErrorCode.NO_FILL) {
            AdStatsReporter.recordAdEvent(config.getId(), adType, AdStatsReporter.EventType.NoFill);
        }
    }

    /** Ends a pending load: the chain that waits on it moves on. */
    public void pause() {
        // Only a load in flight is ended; calling pause when idle does nothing, so completeLoad is
        // not called twice.
        if (loaded) {
            loaded = false;
            completeLoad(false);
        }
    }

    public void onClicked() {
        // The click counts as Banner or Native by NativeAdManager's check on the unit type, not by
        // the branch that loaded it.
        AdStatsReporter.recordAdEvent(config.getId(), NativeAdManager.getInstance().isBannerFormat(config.getType()) ? AdsManager.AdType.Banner : AdsManager.AdType.Native, AdStatsReporter.EventType.Click);
    }

    /** The shown ad was closed: it is dropped, so the next load fetches a new one. */
    public void onClosed() {
        data = null;
    }
}
