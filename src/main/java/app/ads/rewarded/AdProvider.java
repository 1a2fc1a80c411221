package app.ads.rewarded;

import app.ads.BaseAdLoader;
import app.ads.ConsentManager;
import app.ads.fairbid.FairBidRewardedAd;

import evvator.Vidofilm.Models.AdItem2;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded ads: one placement per configured rewarded item, preloaded per placement type.
 */
public class AdProvider {

    /** The network of a rewarded item, stored as its ordinal in AdItem2.ad_type. */
    public enum Network {AdMob, DTFairBid}

    /** What a rewarded item pays for, stored as its ordinal in AdItem2.type. */
    public enum Type {Default, AI}

    /** The placements that preload asks for; each loads the items of the type with its name. */
    public enum Placement {Default, AI}

    private static AdProvider instance;

    private final List<RewardedAd> ads = new ArrayList<>();

    public static synchronized AdProvider getInstance() {
        if (instance == null) {
            instance = new AdProvider();
        }
        return instance;
    }

    public static synchronized void reset() {
        if (instance != null) {
            for (RewardedAd ad : instance.ads) {
                ad.reset();
            }
        }
        instance = null;
    }

    private AdProvider() {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null || config.getRewardedConfig() == null || config.getRewardedConfig().getRewardedItems() == null
                || !ConsentManager.getInstance().isAdsEnabled()) {
            return;
        }
        for (Object item : config.getRewardedConfig().getRewardedItems()) {
            AdItem2 placement = (AdItem2) item;
            // FairBid is the one rewarded network with a loader in this app.
            if (placement != null && placement.getAdType() == Network.DTFairBid.ordinal()) {
                ads.add(new FairBidRewardedAd(placement));
            }
        }
    }

    /**
     * Loads the placements of the given type one after another, then calls back.
     */
    public void preload(Placement placement, BaseAdLoader.AdLoadListener listener) {
        List<RewardedAd> queue = new ArrayList<>();
        for (RewardedAd ad : ads) {
            if (ad.getPlacement().getType() == placement.ordinal() && !ad.isLoaded()
                    && ConsentManager.getInstance().canShowAd(ad.getPlacement().getAdType() == Network.AdMob.ordinal())) {
                queue.add(ad);
            }
        }
        loadNext(queue, listener);
    }

    private void loadNext(List<RewardedAd> queue, BaseAdLoader.AdLoadListener listener) {
        if (queue.isEmpty()) {
            if (listener != null) listener.onComplete();
            return;
        }
        queue.remove(0).load(() -> loadNext(queue, listener));
    }

    /**
     * The FairBid placement with this id, for FairBid's one global listener.
     */
    public FairBidRewardedAd findRewardedAd(String placementId) {
        for (RewardedAd ad : ads) {
            if (ad instanceof FairBidRewardedAd && placementId != null && placementId.equals(ad.getPlacement().getAdUnit())) {
                return (FairBidRewardedAd) ad;
            }
        }
        return null;
    }
}
