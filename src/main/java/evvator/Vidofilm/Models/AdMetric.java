/*
 * Holds per-ad counters for one ad, keyed by the ad id and type fixed at construction, and maps
 * them to snake_case JSON keys through Gson. Counters start at zero and change only through the
 * setters, which replace the value rather than add to it, so counting an event means read, add and
 * write back, e.g. setRequest(getRequest() + 1).
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class AdMetric
{
    public AdMetric (long adId, int adType) {
        this.adId = adId;
        this.adType = adType;
    }

    public long getAdId () {
        return adId;
    }

    public int getAdType () {
        return adType;
    }

    public int getClick () {
        return click;
    }

    public int getImpression () {
        return impression;
    }

    public int getLoaded () {
        return loaded;
    }

    public int getNoFill () {
        return noFill;
    }

    public int getRequest () {
        return request;
    }

    public void setClick (int click) {
        this.click = click;
    }

    public void setImpression (int impression) {
        this.impression = impression;
    }

    public void setLoaded (int loaded) {
        this.loaded = loaded;
    }

    public void setNoFill (int noFill) {
        this.noFill = noFill;
    }

    public void setRequest (int request) {
        this.request = request;
    }

    @SerializedName("request") private int request;
    @SerializedName("loaded") private int loaded;
    @SerializedName("no_fill") private int noFill;
    @SerializedName("impression") private int impression;
    @SerializedName("click") private int click;
    /**
     * Final, so the ad identity of a metric cannot change after construction.
     */
    @SerializedName("ad_id") private final long adId;
    @SerializedName("ad_type") private final int adType;
}
