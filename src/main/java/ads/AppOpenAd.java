/*
 * Wraps an AppLovin MAX app-open ad as an AppOpenProvider, using BaseAdLoader's listener, timeout
 * and throttling helpers. load returns false at once while the SDK is not initialized, an ad is
 * ready, a request is in flight, the unit id is empty or the request period has not passed since
 * the last result. Otherwise it builds a new MAX ad, posts loadAd to the UI thread and starts the
 * timeout. The listener reports the outcome through completeLoad and records request, load,
 * no-fill, impression and click stats under the config id.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.BaseAdLoader;

import evvator.Vidofilm.Models.AdConfig;

import app.ads.banner.AppOpenProvider;

import org.telegram.messenger.AndroidUtilities;

public class AppOpenAd extends BaseAdLoader implements AppOpenProvider {
    private MaxAppOpenAd appOpenAd;
    /**
     * Static, so it is shared by every instance: while any app-open ad is on screen, no instance
     * will show another. Cleared on hide or display failure.
     */
    private static boolean isAdShowing;
    private AdConfig adModel;
    private ShowListener showListener;

    public AppOpenAd(AdConfig adModel, ShowListener listener) {
        this.adModel = adModel;
        this.showListener = listener;
        if (adModel != null)
            this.adUnitId = adModel.getAdUnit();
    }

    /**
     * Clearing the in-flight flag here keeps an abandoned request from blocking the next load.
     */
    @Override
    public void release() {
        if (appOpenAd != null) {
            appOpenAd.destroy();
            loaded = false;
        }
        appOpenAd = null;
    }

    @Override
    public void load(AdLoadListener listener) {
        this.adLoadListener = listener;
        // Throttle example: with a request period of 30000, a last result stamped at 100000 and a
        // call at 120000, 130000 is greater than 120000, so the load ends as a failure.
        if (!AppLovinSdkHelper.initialized || isReady() || TextUtils.isEmpty(adUnitId) || loaded || ( loadStartMillis + adModel.getRequestPeriod() > currentTimeMillis())) {
            completeLoad(false);
            return;
        }

        // Here loaded means a request is in flight, not that an ad is ready; readiness comes from
        // isReady.
        loaded = true;
        appOpenAd = new MaxAppOpenAd(adUnitId);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Clearing the in-flight flag and stamping the time on both success and failure
                // makes the request period count from the last result.
                loaded = false;
                loadStartMillis = currentTimeMillis();
                completeLoad(true);
                logEvent("AppLovinAppOpenAdLoaded");
                AdStatsReporter.recordAdEvent(adModel.getId(), AdsManager.AdType.AppOpen, AdStatsReporter.EventType.Loaded);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loaded = false;
                loadStartMillis = currentTimeMillis();
                completeLoad(false);
                // 204 = no fill
                if (error.getCode() == 204)
                    AdStatsReporter.recordAdEvent(adModel.getId(), AdsManager.AdType.AppOpen, AdStatsReporter.EventType.NoFill);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                isAdShowing = true;
                if (showListener!=null) showListener.onAdShowed();
                logEvent("AppLovinAppOpenAdDisplayed");
                AdStatsReporter.recordAdEvent(adModel.getId(), AdsManager.AdType.AppOpen, AdStatsReporter.EventType.Impression);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Hiding does not start a new load; the owner has to call load again.
                isAdShowing = false;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                logEvent("AppLovinAppOpenAdClicked");
                AdStatsReporter.recordAdEvent(adModel.getId(), AdsManager.AdType.AppOpen, AdStatsReporter.EventType.Click);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                isAdShowing = false;
                logEvent("AppLovinAppOpenAdDisplayFailed");
            }
        });
        // The load is only posted to the UI thread, so the timeout and the Request event start
        // before loadAd actually runs; a release in between drops the load.
        AndroidUtilities.runOnUIThread(() -> { if (appOpenAd != null) appOpenAd.loadAd(); });
        startTimeout(adModel.getRequestTimeout());
        AdStatsReporter.recordAdEvent(adModel.getId(), AdsManager.AdType.AppOpen, AdStatsReporter.EventType.Request);
    }

    @Override
    public boolean isReady() {
        return appOpenAd != null && appOpenAd.isReady();
    }

    @Override
    public AdConfig getModel() {
        return adModel;
    }

    @Override
    public boolean show(Activity activity) {
        // Returns false without showing when another app-open ad is on screen or no ad is ready.
        if (isAdShowing || !isReady())
            return false;
        appOpenAd.showAd();
        return true;
    }
}
