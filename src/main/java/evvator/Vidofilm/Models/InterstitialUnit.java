/*
 * Read-only Gson model of one interstitial unit. It holds an id, codes for ad type and show type,
 * ad unit and placement id strings, and a request timeout and period. It is the element type of
 * InterstitialConfig's interstitials list.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class InterstitialUnit {

    @SerializedName("id")
    private long id;

    @SerializedName("ad_type")
    private int adType;

    @SerializedName("ad_unit")
    private String adUnit;

    @SerializedName("placement_id")
    private String placementId;

    /**
     * Timeout and period are longs copied from the JSON as is; a missing key gives 0.
     */
    @SerializedName("request_timeout")
    private long requestTimeout;

    @SerializedName("request_period")
    private long requestPeriod;

    @SerializedName("show_type")
    private int showType;

    public int getAdType() {
        return adType;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public long getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getRequestPeriod() {
        return requestPeriod;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public int getShowType() {
        return showType;
    }
}
