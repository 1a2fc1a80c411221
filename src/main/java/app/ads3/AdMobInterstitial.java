/*
 * Wraps one configured interstitial unit around the mobile ads SDK's InterstitialAd, driven by the
 * manager through the InterstitialAdapter calls. loadAd gates and sends a request; LoadCallback
 * keeps the returned ad only if its serving network is allowed, stamps loadStartMillis and reports
 * completion on the UI thread. show attaches an EventCallback that sends impressions and clicks to
 * stats. On show, dismiss or show failure it drops the held ad, so isLoaded turns false and a
 * later loadAd can request again.
 */
package app.ads3;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.BaseAdLoader;

import app.ads2.AdNetworkManager;

import evvator.Vidofilm.Models.InterstitialUnit;

import org.telegram.messenger.AndroidUtilities;

public class AdMobInterstitial extends BaseAdLoader implements InterstitialAdapter {

    InterstitialUnit interstitial;
    /**
     * Ad ready to show, and what isLoaded reads; null after a failed load, a disallowed network,
     * or once the ad is shown, dismissed or fails to show.
     */
    InterstitialAd ad;
    /**
     * Network found in the last load response; set even when that network is not allowed, and used
     * to tag mediated event logs.
     */
    AdNetworkManager.AdNetwork adNetwork;

    AdMobInterstitial(InterstitialUnit interstitial) {
        this.interstitial = interstitial;
        if (interstitial != null)
            adUnitId = interstitial.getAdUnit();
    }

    @Override
    public void clear() {
        ad = null;
    }

    @Override
    public void loadAd(AdLoadListener callback) {
        // Stored before the gate so the listener is still reported to when no request is sent.
        adLoadListener = callback;
        // Requests only when ads may be requested, no ad is held, an ad unit is set, no request is
        // in flight (the loaded flag), and the unit's request period has passed since the last
        // load finished; e.g. loadStartMillis 10000 and period 30000 allow a request from 40000
        // on. Otherwise completeLoad(false) reports failure at once.
        if (AdNetworkManager.canRequestAds() && !isLoaded() && !TextUtils.isEmpty(adUnitId) && !loaded &&
                loadStartMillis + interstitial.getRequestPeriod() <= currentTimeMillis()) {
            // Marks a request in flight until a LoadCallback result clears it on the UI thread.
            loaded = true;
            Bundle extras = new Bundle();
            // Asks the mediation source to start video muted.
            extras.putBoolean("muteVideo", true);
            AdRequest adRequest = new AdRequest.Builder(adUnitId)
                    .putAdSourceExtrasBundle(FyberMediationAdapter.class, extras)
                    .build();
            InterstitialAd.load(adRequest, new LoadCallback(this));

            startTimeout(interstitial.getRequestTimeout());
            // Request is counted only when one was actually sent.
            AdStatsReporter.recordAdEvent(interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Request);
        } else
            completeLoad(false);
    }

    @Override
    public boolean show(InterstitialManager.AdTrigger trigger, Activity activity, CloseListener closeListener) {
        if (activity == null)
            return false;

        if (ad != null) {
            // The callback is attached right before showing so this show's events carry its
            // trigger and close listener; true means a show was started, and a failure to show
            // arrives later through the callback.
            ad.setAdEventCallback(new EventCallback(this, closeListener, trigger));
            ad.show(activity);
            return true;
        }

        return false;
    }

    @Override
    public InterstitialUnit getInterstitial() {
        return interstitial;
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    /**
     * Static nested class, so it reaches the adapter only through owner.
     */
    static class EventCallback implements InterstitialAdEventCallback {
        final AdMobInterstitial owner;
        final InterstitialManager.AdTrigger trigger;
        final CloseListener closeListener;

        EventCallback(AdMobInterstitial owner, CloseListener closeListener, InterstitialManager.AdTrigger trigger) {
            this.owner = owner;
            this.trigger = trigger;
            this.closeListener = closeListener;
        }

        public static void notifyCloseListener(CloseListener listener) {
            if (listener != null) listener.onClose();
        }

        public static void notifyClose(CloseListener listener) {
            if (listener != null) listener.onClose();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clearing the held ad in every end state keeps isLoaded false for an ad that was
            // already used.
            owner.ad = null;
            owner.logMediatedEvent("AdMobInterstitialShowedFullScreenContent", trigger, owner.adNetwork);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            owner.ad = null;
            // Close listener runs on the UI thread; the notifier skips a null listener.
            AndroidUtilities.runOnUIThread(new DismissNotifier(closeListener));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
            owner.ad = null;
            AndroidUtilities.runOnUIThread(new FailedShowNotifier(closeListener));
        }

        @Override
        public void onAdImpression() {
            owner.logMediatedEvent("AdMobInterstitialImpression", trigger, owner.adNetwork);
            AdStatsReporter.recordAdEvent(owner.interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Impression);
        }

        @Override
        public void onAdClicked() {
            owner.logMediatedEvent("AdMobInterstitialClicked", trigger, owner.adNetwork);
            AdStatsReporter.recordAdEvent(owner.interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Click);
        }
    }

    /**
     * Inner class: owner and AdMobInterstitial.this are the same adapter, and both are used.
     */
    class LoadCallback implements AdLoadCallback<InterstitialAd> {
        final AdMobInterstitial owner;

        LoadCallback(AdMobInterstitial owner) {
            this.owner = owner;
        }

        public void handleLoaded(InterstitialAd loadedAd) {
            // Network is looked up first, so a disallowed one leaves ad null while the load still
            // reports success to completeLoad.
            adNetwork = AdNetworkManager.identifyNetwork(loadedAd.getResponseInfo());
            if (AdNetworkManager.isAdAllowed(AdsManager.AdType.Interstitial, adNetwork)) {
                owner.ad = loadedAd;
            }
            // Completion time starts the request period that loadAd checks.
            AdMobInterstitial.this.loadStartMillis = AdMobInterstitial.this.currentTimeMillis();

            AndroidUtilities.runOnUIThread(() -> {
                // In-flight flag is cleared before completeLoad so a listener that calls loadAd
                // again is not blocked by it.
                AdMobInterstitial.this.loaded = false;
                AdMobInterstitial.this.completeLoad(true);
            });

            AdStatsReporter.recordAdEvent(owner.interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Loaded);
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            handleLoaded(interstitialAd);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            owner.ad = null;
            AdMobInterstitial.this.loadStartMillis = AdMobInterstitial.this.currentTimeMillis();

            AndroidUtilities.runOnUIThread(() -> {
                AdMobInterstitial.this.loaded = false;
                AdMobInterstitial.this.completeLoad(false);
            });
            // Only no-fill failures are counted in stats; other errors just end the load.
            if (loadAdError.getCode() == LoadAdError.ErrorCode.NO_FILL) {
                AdStatsReporter.recordAdEvent(owner.interstitial.getId(), AdsManager.AdType.Interstitial, AdStatsReporter.EventType.NoFill);
            }
        }
    }
}
