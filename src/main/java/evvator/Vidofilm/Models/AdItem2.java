/*
 * Holds one ad entry decoded by Gson from JSON, with each field filled from the key named in its
 * SerializedName. A missing key leaves a number at 0 and adUnit at null. The class exposes only
 * getters, so values cannot be changed once parsed.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class AdItem2 {
    @SerializedName("id")
    private long id;
    @SerializedName("ad_type")
    private int adType;
    @SerializedName("ad_unit")
    private String adUnit;
    @SerializedName("type")
    private int type;
    @SerializedName("request_period")
    private long requestPeriod;
    @SerializedName("request_timeout")
    private long requestTimeout;

    public int getAdType() {
        return adType;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public long getId() {
        return id;
    }

    public long getRequestPeriod() {
        return requestPeriod;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public int getType() {
        return type;
    }
}
