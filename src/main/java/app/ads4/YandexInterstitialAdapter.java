/*
 * Loads and shows Yandex interstitials for one configured InterstitialUnit, using the loader state
 * it inherits from BaseAdLoader. loadAd refuses while the SDK is not ready, an ad is held, a
 * request is in flight, or the unit's request period has not passed. Otherwise it marks the
 * request in flight, sends it, starts the timeout and records a Request stat. The load callback
 * stores the ad, clears the in-flight flag and stamps the result time. show attaches an event
 * listener and displays the held ad, which is dropped once shown, failed or dismissed, so isLoaded
 * turns false and the next loadAd may request again.
 */
package app.ads4;

import android.app.Activity;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import app.ads.AdsManager;
import app.ads.AdStatsReporter;
import app.ads.AdStatsReporter.EventType;
import app.ads.BaseAdLoader;

import app.ads3.InterstitialAdapter;
import app.ads3.InterstitialManager;

import evvator.Vidofilm.Models.InterstitialUnit;

import org.telegram.messenger.ApplicationLoader;

// Yandex Mobile Ads adapter for interstitials.
public class YandexInterstitialAdapter extends BaseAdLoader implements InterstitialAdapter {

    /**
     * Supplies the ad unit id, request period, timeout and stats id. loadAd reads its request
     * period, so a load needs a non-null placement.
     */
    private InterstitialUnit placement;
    /**
     * Created on the first request and reused for later ones.
     */
    private InterstitialAdLoader adLoader;
    /**
     * Non-null only while a loaded ad waits to be shown. isLoaded reads this field.
     */
    private InterstitialAd interstitialAd;

    public YandexInterstitialAdapter(InterstitialUnit placement) {
        this.placement = placement;
        // adUnitId is taken only from a non-null placement.
        if (placement != null) {
            adUnitId = placement.getAdUnit();
        }
    }

    @Override
    public void clear() {
        // Dropping the reference makes isLoaded false. It does not touch the in-flight flag or any
        // running request.
        interstitialAd = null;
    }

    @Override
    public void loadAd(AdLoadListener listener) {
        // Stored before the guards, which run completeLoad(false) on the skip path.
        this.adLoadListener = listener;

        // Skip when the SDK is not ready, an ad is already held, a request is running
        // or the request period since the last result has not passed yet.
        if (!YandexAdsInitializer.initialized
                || isLoaded()
                || TextUtils.isEmpty(adUnitId)
                || loaded
                || (loadStartMillis + placement.getRequestPeriod() > currentTimeMillis())) {

            // With a period of 30000 and a last result stamped at 100000, a call at 120000 is
            // skipped because 130000 > 120000. A call at 131000 would pass.
            completeLoad(false);
            return;
        }

        // Marks a request as in flight, so further loadAd calls are skipped until a callback
        // clears the flag.
        loaded = true;

        if (adLoader == null) {
            adLoader = new InterstitialAdLoader(ApplicationLoader.applicationContext);
        }

        AdRequest adRequest = new AdRequest.Builder(adUnitId).build();

        adLoader.loadAd(adRequest, new InterstitialAdLoadListener() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                loaded = false;
                // Stamps the time of the result, not the start of the request. The request period
                // is measured from this stamp.
                loadStartMillis = currentTimeMillis();
                completeLoad(true);
                AdStatsReporter.recordAdEvent(placement.getId(), AdsManager.AdType.Interstitial, EventType.Loaded);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                interstitialAd = null;
                loaded = false;
                // A failure also stamps the time, so a failing unit is retried only after the
                // request period.
                loadStartMillis = currentTimeMillis();
                completeLoad(false);
                // error code 4 is reported as no fill
                if (adRequestError.getCode() == 4)
                    AdStatsReporter.recordAdEvent(placement.getId(), AdsManager.AdType.Interstitial, EventType.NoFill);
            }
        });

        startTimeout(placement.getRequestTimeout());

        // Recorded only for requests actually sent, not for skipped calls.
        AdStatsReporter.recordAdEvent(placement.getId(), AdsManager.AdType.Interstitial, EventType.Request);
    }

    @Override
    public boolean show(InterstitialManager.AdTrigger trigger, Activity activity, CloseListener closeListener) {

        // Returns without touching the held ad, so it can still be shown later with an activity.
        if (activity == null)
            return false;

        if (interstitialAd != null) {
            // A new listener is attached on each show so the callbacks capture this call's trigger
            // and closeListener.
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Clearing the ad on shown, failed-to-show and dismissed means each loaded ad
                    // is shown at most once.
                    interstitialAd = null;
                    logTypedEvent("YandexInterstitialAdShown", trigger);
                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    interstitialAd = null;
                    logTypedEvent("YandexInterstitialAdFailedToShow", trigger);
                }

                @Override
                public void onAdDismissed() {
                    interstitialAd = null;
                    // Only dismissal notifies closeListener. A failed show only logs.
                    if (closeListener != null) closeListener.onClose();
                }

                @Override
                public void onAdClicked() {
                    logTypedEvent("YandexInterstitialClicked", trigger);
                    AdStatsReporter.recordAdEvent(placement.getId(), AdsManager.AdType.Interstitial, EventType.Click);
                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {
                    logTypedEvent("YandexInterstitialAdImpression", trigger);
                    AdStatsReporter.recordAdEvent(placement.getId(), AdsManager.AdType.Interstitial, EventType.Impression);
                }
            });

            // Returns true once showing has started. A failure arrives later through
            // onAdFailedToShow.
            interstitialAd.show(activity);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isLoaded() {
        // Reflects only a held ad, not a request that is still in flight.
        return interstitialAd != null;
    }

    @Override
    public InterstitialUnit getInterstitial() {
        return placement;
    }
}
