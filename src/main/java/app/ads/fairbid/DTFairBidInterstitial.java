/*
 * Loads and shows one FairBid placement for InterstitialManager. loadAd checks its guards,
 * installs the shared static listener and requests the placement. FairBid answers through
 * LISTENER, which looks up the adapter by placement id and calls onLoadResult to end the load.
 * show stores the trigger and close listener, which the listener's onShow, onClick and onHide read
 * later. Readiness is asked of FairBid through Interstitial.isAvailable; the inherited loaded flag
 * only marks a request in flight.
 */
package app.ads.fairbid;

import android.app.Activity;
import android.text.TextUtils;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.BaseAdLoader;
import app.ads3.InterstitialAdapter;
import app.ads3.InterstitialManager;

import evvator.Vidofilm.Models.InterstitialUnit;

/**
 * A FairBid interstitial placement. FairBid has one global listener, which finds the adapter of
 * each event's placement through InterstitialManager.findFairBidAdapter.
 */
public class DTFairBidInterstitial extends BaseAdLoader implements InterstitialAdapter {

    /**
     * Supplies the ad unit id, the request period and timeout, and the id used for stats events.
     */
    private final InterstitialUnit interstitial;
    /**
     * Set by show and read by onShow and onClick when they log events.
     */
    private InterstitialManager.AdTrigger trigger;
    /**
     * Set by show and cleared after the first onHide, so a close is reported once per show.
     */
    private CloseListener closeListener;

    public DTFairBidInterstitial(InterstitialUnit interstitial) {
        this.interstitial = interstitial;
        if (interstitial != null) {
            adUnitId = interstitial.getAdUnit();
        }
    }

    @Override
    public void loadAd(AdLoadListener callback) {
        adLoadListener = callback;
        // A load is skipped when the SDK has not started, an ad is already available, there is no
        // unit id, a request is in flight, or the request period since the last answer has not
        // passed. For example, with a period of 60000 and an answer at 1,000,000 ms, loads before
        // 1,060,000 are skipped.
        if (!FairBid.hasStarted() || isLoaded() || TextUtils.isEmpty(adUnitId) || loaded
                || loadStartMillis + interstitial.getRequestPeriod() > currentTimeMillis()) {
            completeLoad(false);
            return;
        }
        Interstitial.setInterstitialListener(LISTENER);
        // Marks the request as in flight so repeated loadAd calls are skipped until onLoadResult
        // clears the mark.
        loaded = true;
        Interstitial.request(adUnitId);
        startTimeout(interstitial.getRequestTimeout());
        AdStatsReporter.recordAdEvent(interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Request);
    }

    private void onLoadResult(boolean available) {
        // Clears the in-flight mark and stamps the time on every answer, filled or not, so the
        // request period counts from the last answer.
        loaded = false;
        loadStartMillis = currentTimeMillis();
        completeLoad(available);
        if (available) {
            AdStatsReporter.recordAdEvent(interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Loaded);
        }
    }

    @Override
    public boolean show(InterstitialManager.AdTrigger trigger, Activity activity, CloseListener closeListener) {
        // Nothing is stored and no show is attempted unless FairBid reports the placement
        // available.
        if (activity == null || !isLoaded()) {
            return false;
        }
        this.trigger = trigger;
        this.closeListener = closeListener;
        Interstitial.show(adUnitId, activity);
        return true;
    }

    @Override
    public InterstitialUnit getInterstitial() {
        return interstitial;
    }

    @Override
    public boolean isLoaded() {
        return Interstitial.isAvailable(adUnitId);
    }

    @Override
    public void clear() {
    }

    /**
     * A single static listener serves every placement. Events whose placement findFairBidAdapter
     * cannot match are dropped.
     */
    private static final InterstitialListener LISTENER = new InterstitialListener() {
        @Override
        public void onAvailable(String placementId) {
            DTFairBidInterstitial ad = InterstitialManager.getInstance().findFairBidAdapter(placementId);
            if (ad != null) ad.onLoadResult(true);
        }

        @Override
        public void onUnavailable(String placementId) {
            DTFairBidInterstitial ad = InterstitialManager.getInstance().findFairBidAdapter(placementId);
            if (ad != null) ad.onLoadResult(false);
        }

        @Override
        public void onShow(String placementId, ImpressionData impressionData) {
            DTFairBidInterstitial ad = InterstitialManager.getInstance().findFairBidAdapter(placementId);
            if (ad != null) {
                ad.logTypedEvent("DTFairBidInterstitialShow", ad.trigger);
                AdStatsReporter.recordAdEvent(ad.interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Impression);
            }
        }

        @Override
        public void onClick(String placementId) {
            DTFairBidInterstitial ad = InterstitialManager.getInstance().findFairBidAdapter(placementId);
            if (ad != null) {
                ad.logTypedEvent("DTFairBidInterstitialClick", ad.trigger);
                AdStatsReporter.recordAdEvent(ad.interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Click);
            }
        }

        @Override
        public void onHide(String placementId) {
            DTFairBidInterstitial ad = InterstitialManager.getInstance().findFairBidAdapter(placementId);
            // An onHide without a stored listener, such as a second onHide, does nothing.
            if (ad != null && ad.closeListener != null) {
                ad.closeListener.onClose();
                ad.closeListener = null;
            }
        }
    };
}
