/*
 * Gson target grouping a show type, a show period and two lists of AdItem2 entries. Both list
 * getters return raw List, so callers cast the elements to AdItem2, and a missing list key makes
 * its getter return null.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardConfig {
    @SerializedName("show_type")
    private int showType;
    @SerializedName("show_period")
    private long showPeriod;
    @SerializedName("rewarded_items")
    private List<AdItem2> rewardedItems;
    @SerializedName("rewarded_interstitial_items")
    private List<AdItem2> rewardedInterstitialItems;

    public List getRewardedInterstitialItems() {
        return rewardedInterstitialItems;
    }

    public List getRewardedItems() {
        return rewardedItems;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    public int getShowType() {
        return showType;
    }
}
