package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Single ad slot definition. id, request period and timeout all read zero when their keys are
 * absent, and adUnit reads null.
 */
public class AdConfig {
    public int getAdType () {
        return adType;
    }

    public String getAdUnit () {
        return adUnit;
    }

    public long getId () {
        return id;
    }

    public long getRequestPeriod () {
        return requestPeriod;
    }

    public long getRequestTimeout () {
        return requestTimeout;
    }

    public int getShowType () {
        return showType;
    }

    @SerializedName("id") private long   id;
    @SerializedName("ad_unit") private String adUnit;
    @SerializedName("ad_type") private int    adType;
    @SerializedName("show_type") private int    showType;
    @SerializedName("request_period") private long   requestPeriod;
    @SerializedName("request_timeout") private long   requestTimeout;

    /**
     * The rewarded-video units of the whole stored ad config, which the legacy AdManager reads
     * through AppSettings.getInAppAdConfig().
     */
    @SerializedName("rewarded_video") private RewardedVideoConfig rewardedVideo;

    public RewardedVideoConfig getRewardedVideo () {
        return rewardedVideo;
    }

    /**
     * The native ad slots of the whole stored ad config, which the legacy ads.NativeAdManager reads.
     */
    @SerializedName("native_units") private java.util.List<AdSettings> nativeUnits;

    public java.util.List<AdSettings> getNativeUnits () {
        return nativeUnits;
    }
}
