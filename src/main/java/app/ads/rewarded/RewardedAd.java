/*
 * AdProvider queues the unloaded placements of one type and loads them one by one; findRewardedAd
 * matches getPlacement's ad unit.
 */
package app.ads.rewarded;

import android.app.Activity;

import app.ads.BaseAdLoader;

import evvator.Vidofilm.Models.AdItem2;

/**
 * One network's rewarded placement as AdProvider sees it.
 */
public interface RewardedAd {

    void load(BaseAdLoader.AdLoadListener listener);

    boolean isLoaded();

    boolean show(Activity activity, RewardListener listener);

    AdItem2 getPlacement();

    /**
     * AdProvider's reset calls this on every placement before dropping its instance.
     */
    void reset();

    interface RewardListener {
        void onReward();
    }
}
