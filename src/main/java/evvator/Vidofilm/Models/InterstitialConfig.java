/*
 * Read-only Gson model of interstitial display rules: a show count, a show period, a list of show
 * times and the InterstitialUnit entries to use.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InterstitialConfig {

    @SerializedName("show_count")
    private int showCount;

    @SerializedName("show_period")
    private long showPeriod;

    /**
     * Starts empty, so it stays an empty list when show_time_list is missing; interstitials has no
     * initializer and is null then.
     */
    @SerializedName("show_time_list")
    private ArrayList<Long> showTimeList = new ArrayList<>();

    @SerializedName("interstitials")
    private ArrayList<InterstitialUnit> interstitials;

    public ArrayList<InterstitialUnit> getInterstitials() {
        return interstitials;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    /**
     * Raw ArrayList of the stored list itself, so a caller's changes alter this config.
     */
    public ArrayList getShowTimeList() {
        return showTimeList;
    }
}
