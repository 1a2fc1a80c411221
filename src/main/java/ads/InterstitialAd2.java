/*
 * Adapts an AppLovin MAX interstitial to InterstitialAdapter. loadAd uses the same gating as the
 * app-open loader: SDK initialized, nothing ready, nothing in flight, a non-empty unit id and the
 * request period passed. It then destroys any previous ad and builds a new one whose listener
 * reports through completeLoad and records stats. show stores the trigger and close listener, and
 * a hide or display failure fires that listener once and drops it. The trigger labels the display,
 * click and failure events.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.BaseAdLoader;

import app.ads3.InterstitialAdapter;
import app.ads3.InterstitialManager;

import evvator.Vidofilm.Models.InterstitialUnit;

import org.telegram.messenger.AndroidUtilities;

public class InterstitialAd2 extends BaseAdLoader implements InterstitialAdapter {
    private MaxInterstitialAd interstitialAd;
    private InterstitialUnit model;

    public InterstitialAd2(InterstitialUnit model) {
        this.model = model;
        if (model != null)
            this.adUnitId = model.getAdUnit();
    }

    @Override
    public void clear() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        interstitialAd = null;
    }

    @Override
    public void loadAd(AdLoadListener listener) {
        this.adLoadListener = listener;
        // The request-period term reads the model, so it is reached only after the unit id check
        // passes.
        if (!AppLovinSdkHelper.initialized || isLoaded() || TextUtils.isEmpty(adUnitId) || loaded || ( loadStartMillis + model.getRequestPeriod() > currentTimeMillis())) {
            completeLoad(false);
            return;
        }

        // Destroys the earlier MAX instance so each adapter holds one live ad object.
        clear();
        interstitialAd = new MaxInterstitialAd(adUnitId);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loaded = false;
                loadStartMillis = currentTimeMillis();
                completeLoad(true);
                AdStatsReporter.recordAdEvent(model.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Loaded);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loaded = false;
                loadStartMillis = currentTimeMillis();
                completeLoad(false);
                // 204 = no fill
                if (error.getCode() == 204)
                    AdStatsReporter.recordAdEvent(model.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.NoFill);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                logTypedEvent("AppLovinInterstitialDisplayed", trigger);
                AdStatsReporter.recordAdEvent(model.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Impression);
            }

            @Override
            public void onAdHidden(MaxAd p1) {
                onInterstitialClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                logTypedEvent("AppLovinInterstitialClicked", trigger);
                AdStatsReporter.recordAdEvent(model.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Click);
            }

            @Override
            public void onAdDisplayFailed(MaxAd p1, MaxError p2) {
                onInterstitialClosed();
                logTypedEvent("AppLovinInterstitialDisplayFailed", trigger);
            }
        });
        // Set after the listener is attached and before the load is posted, so a repeat call
        // during the request returns early.
        loaded = true;
        // The actual request runs later on the UI thread, while the timeout and the Request stat
        // start right away.
        AndroidUtilities.runOnUIThread(() -> interstitialAd.loadAd());
        startTimeout(model.getRequestTimeout());
        AdStatsReporter.recordAdEvent(model.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Request);
    }

    /**
     * One-shot: the listener is cleared after firing, so a hide that follows a display failure
     * calls it only once.
     */
    private void onInterstitialClosed() {
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }

    }
    /**
     * A null activity returns false and leaves the stored trigger and listener unchanged.
     * Otherwise both are replaced before the readiness check, even when the call returns false.
     */
    @Override
    public boolean show(InterstitialManager.AdTrigger trigger, Activity activity, CloseListener listener) {
        if (activity == null)
            return false;

        this.trigger = trigger;
        closeListener = listener;

        if (!isLoaded())
            return false;

        interstitialAd.showAd(activity);
        return true;
    }

    @Override
    public InterstitialUnit getInterstitial() {
        return model;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    /**
     * The callbacks read this when each event fires, so events are tagged with the trigger of the
     * latest show call.
     */
    private InterstitialManager.AdTrigger trigger;
    private CloseListener closeListener;
}
