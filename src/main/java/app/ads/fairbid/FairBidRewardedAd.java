/*
 * Loads and shows one rewarded ad placement through the FairBid SDK. load checks its guards,
 * installs a fresh SDK listener, marks a request as running and asks the SDK for the placement.
 * The SDK's callbacks look up the owning FairBidRewardedAd through AdProvider by placement id and
 * pass results to handleLoadResult, which clears the running mark and restarts the request-period
 * clock. show keeps the caller's RewardListener and displays the ad; the reward is triggered only
 * by onCompletion with completed true. The loaded, loadStartMillis, placementId and adLoadListener
 * fields come from BaseAdLoader and are shared by load and the result handler.
 */
package app.ads.fairbid;

import android.app.Activity;
import android.text.TextUtils;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.user.UserInfo;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.BaseAdLoader;

import evvator.Vidofilm.Models.AdItem2;

import app.ads.rewarded.AdProvider;
import app.ads.rewarded.RewardedAd;

import org.telegram.messenger.UserConfig;

public class FairBidRewardedAd extends BaseAdLoader implements RewardedAd {

    private AdItem2 placement;
    /**
     * Replaced on every show call, even one that returns false; notifyRewardCompletion calls it
     * when the ad completes.
     */
    private RewardListener rewardListener;


    /**
     * With a null placement, placementId keeps its inherited value and the placement field stays
     * null.
     */
    public FairBidRewardedAd(AdItem2 placement) {
        this.placement = placement;
        if (placement != null) {
            placementId = placement.getAdUnit();
        }
    }

    /**
     * Nothing to clear here: the running mark and the request clock are reset in handleLoadResult.
     */
    @Override
    public void reset() {
    }


    /**
     * The placement's type integer is used as an index into AdProvider.Type. Type 0 gives the
     * first constant, and a value past the last constant throws ArrayIndexOutOfBoundsException.
     */
    public AdProvider.Type getAdProvider() {
        return AdProvider.Type.values()[placement.getType()];
    }

    @Override
    public void load(final AdLoadListener listener) {
        this.adLoadListener = listener;
        // Skip the request when the SDK is not started, an ad is ready, a request is running or the request period has not passed
        if (!com.fyber.FairBid.hasStarted() || isLoaded() || TextUtils.isEmpty(placementId)
                || loaded || (loadStartMillis + placement.getRequestPeriod()) > currentTimeMillis()) {
            // Here loaded means a request is already running. Throttle example: with
            // loadStartMillis 10000 and a request period of 30000, a call at 25000 is refused
            // because 40000 > 25000, while a call at 40001 goes ahead.
            completeLoad(false);
            return;
        }

        // The SDK holds one rewarded listener, so each load replaces the previous one. Callbacks
        // find their ad by placement id, and the event names come from that ad's provider type.
        RewardedListener requestListener = new RewardedListener() {
            @Override
            public void onRequestStart(String s, String reqId) {

            }

            @Override
            public void onAvailable(String id) {

                // The callback may belong to a placement other than this one, so the result goes
                // to whichever registered ad owns the id; an unknown id is ignored.
                FairBidRewardedAd ad = AdProvider.getInstance().findRewardedAd(id);
                if (ad != null) {
                    ad.handleLoadResult(true);
                }

            }

            @Override
            public void onUnavailable(String id) {
                FairBidRewardedAd ad = AdProvider.getInstance().findRewardedAd(id);
                if (ad != null) {
                    ad.handleLoadResult(false);
                }
            }

            @Override
            public void onShow(String id, ImpressionData impressionData) {

                // providerOf chooses between the AI-prefixed and plain event names for the ad that
                // owns the id.
                if (providerOf(id) == AdProvider.Type.AI) {
                    logAdEvent("AIDTFairBidRewardedAdShow", null, id, null, null);
                } else {
                    logAdEvent("DTFairBidRewardedAdShow", null, id, null, null);
                }

                FairBidRewardedAd ad = AdProvider.getInstance().findRewardedAd(id);
                if (ad != null && ad.getPlacement() != null) {
                    AdStatsReporter.recordAdEvent(ad.getPlacement().getId(), AdsManager.AdType.Rewarded, AdStatsReporter.EventType.Impression);
                }

            }

            @Override
            public void onShowFailure(String id, ImpressionData impressionData) {

                if (providerOf(id) == AdProvider.Type.AI) {
                    logAdEvent("AIDTFairBidRewardedAShowFailure", null, id, null, null);
                } else {
                    logAdEvent("DTFairBidRewardedAShowFailure", null, id, null, null);
                }

            }

            @Override
            public void onClick(String id) {

                if (providerOf(id) == AdProvider.Type.AI) {
                    logAdEvent("AIDTFairBidRewardedAdClick", null, id, null, null);
                } else {
                    logAdEvent("DTFairBidRewardedAdClick", null, id, null, null);
                }

                FairBidRewardedAd ad = AdProvider.getInstance().findRewardedAd(id);
                if (ad != null && ad.getPlacement() != null) {
                    AdStatsReporter.recordAdEvent(ad.getPlacement().getId(), AdsManager.AdType.Rewarded, AdStatsReporter.EventType.Click);
                }
            }

            @Override
            public void onCompletion(String id, boolean completed) {

                // Only this callback leads to a reward; completed false is dropped in
                // notifyRewardCompletion.
                FairBidRewardedAd ad = AdProvider.getInstance().findRewardedAd(id);
                if (ad != null) {
                    ad.notifyRewardCompletion(completed);
                }

            }

            @Override
            public void onHide(String id) {

                if (providerOf(id) == AdProvider.Type.AI) {
                    logAdEvent("AIDTFairBidRewardedAdHide", null, id, null, null);
                } else {
                    logAdEvent("DTFairBidRewardedAdHide", null, id, null, null);
                }

            }
        };

        // The listener is installed before the request is made, so the availability answer for
        // this request reaches it.
        Rewarded.setRewardedListener(requestListener);
        // Marked as running before the request, so any load call arriving in between is refused
        // until handleLoadResult clears the mark.
        loaded = true;
        Rewarded.request(placementId);

        // The timeout length comes from the placement's own config.
        startTimeout(placement.getRequestTimeout());

        // The request is counted under the placement id, separately from Loaded, which
        // handleLoadResult records only on success.
        AdStatsReporter.recordAdEvent(placement.getId(), AdsManager.AdType.Rewarded, AdStatsReporter.EventType.Request);
    }

    /**
     * Falls back to this ad's own provider when no registered ad owns the id.
     */
    private AdProvider.Type providerOf(String id) {
        FairBidRewardedAd ad = AdProvider.getInstance().findRewardedAd(id);
        return ad != null ? ad.getAdProvider() : getAdProvider();
    }

    /**
     * The clock restarts when the answer arrives, on success or failure, so the next request waits
     * a full request period after it.
     */
    private void handleLoadResult(boolean res) {
        loaded = false;
        loadStartMillis = currentTimeMillis();

        completeLoad(res);
        if (res) {
            AdStatsReporter.recordAdEvent(placement.getId(), AdsManager.AdType.Rewarded, AdStatsReporter.EventType.Loaded);
        }
    }

    @Override
    public boolean show(Activity activity, RewardListener listener) {
        rewardListener = listener;

        // The ad is shown only when the SDK already reports one available for this placement; the
        // listener stored above is kept either way.
        if (activity == null || !isLoaded()) {
            return false;
        }

        if (getAdProvider() == AdProvider.Type.AI) {
            // For the AI provider, the SDK user id is set to the current account's client user id
            // before the ad shows.
            UserInfo.setUserId(String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId()));
        }
        Rewarded.show(placementId, activity);
        return true;
    }


    private void notifyRewardCompletion(boolean completed) {
        if (!completed) {
            return;
        }

        if (rewardListener != null) {
            rewardListener.onReward();
        }

        if (getAdProvider() == AdProvider.Type.AI) {
            logAdEvent("AIDTFairBidRewardedACompletion", null, placementId, null, null);
        } else {
            logAdEvent("DTFairBidRewardedACompletion", null, placementId, null, null);
        }
    }

    @Override
    public AdItem2 getPlacement() {
        return placement;
    }

    @Override
    public boolean isLoaded() {
        // Queries the SDK on every call, so the result reflects availability at that moment rather
        // than any stored flag.
        return Rewarded.isAvailable(placementId);
    }
}
