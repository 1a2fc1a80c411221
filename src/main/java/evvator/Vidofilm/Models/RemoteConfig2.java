/*
 * Read-only Gson model of a remote configuration. It holds a version, process and request-method
 * codes, native unit configs and ad network keys. It also holds placement periods and offsets for
 * timeline and channel, and app-open, interstitial, rewarded and story configs. The rest are
 * initialization settings, mediation filters and a few flags. Gson builds it through the implicit
 * no-arg constructor, so the field initializers act as defaults when a key is missing. Only
 * interstitialAd can be replaced after parsing.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfig2 {

    @SerializedName("version")
    private int version;

    @SerializedName("processes_type")
    private int processesType;

    @SerializedName("request_method")
    private int requestMethod;

    @SerializedName("native_units")
    private ArrayList<NativeAdConfig> nativeUnits;

    @SerializedName("ad_data")
    private AdNetworkKeys adData;

    /**
     * No initializer, so it is 0 when missing, unlike the period and offset fields below.
     */
    @SerializedName("timeline_min_load_period")
    private int timelineMinLoadPeriod;

    /**
     * Defaults are 15 for the period and 1 for the offset. For example, JSON with only
     * timeline_ad_period 10 yields period 10 and offset 1.
     */
    @SerializedName("timeline_ad_period")
    private int timelineAdPeriod = 15;

    @SerializedName("timeline_ad_offset")
    private int timelineAdOffset = 1;

    /**
     * Channel defaults are 20 for the period and 4 for the offset, used whenever the keys are
     * absent.
     */
    @SerializedName("channel_ad_period")
    private int channelAdPeriod = 20;

    @SerializedName("channel_ad_offset")
    private int channelAdOffset = 4;

    @SerializedName("app_open_ad")
    private AppOpenConfig appOpenAd;

    @SerializedName("interstitial_ad")
    private InterstitialConfig interstitialAd;

    @SerializedName("enough_memory")
    private int enoughMemory;

    /**
     * Read from JSON key ltd and -1 when that key is absent, which sets a missing value apart from
     * an explicit 0.
     */
    @SerializedName("ltd")
    private int limitDelay = -1;

    @SerializedName("rewarded_config")
    private RewardConfig rewardedConfig;

    /** Read by the legacy rewarded manager from the same stored config (AdConfig); kept here so storing keeps it. */
    @SerializedName("rewarded_video")
    private RewardedVideoConfig rewardedVideo;

    @SerializedName("send_metrics")
    private boolean sendMetrics;

    @SerializedName("initialization_config")
    private InitConfig initializationConfig;

    @SerializedName("gdpr_type")
    private int gdprType;

    @SerializedName("story_config")
    private StoryConfig storyConfig;

    /**
     * Null when mediation_filters is absent; the getter hands it out as a raw List.
     */
    @SerializedName("mediation_filters")
    private List<MediationFilter> mediationFilters;

    public AdNetworkKeys getAdData() {
        return adData;
    }

    public StoryConfig getStoryConfig() {
        return storyConfig;
    }

    public AppOpenConfig getAppOpenAd() {
        return appOpenAd;
    }

    public int getChannelAdOffset() {
        return channelAdOffset;
    }

    public int getChannelAdPeriod() {
        return channelAdPeriod;
    }

    public int getEnoughMemory() {
        return enoughMemory;
    }

    public int getGdprType() {
        return gdprType;
    }

    public InitConfig getInitializationConfig() {
        return initializationConfig;
    }

    public InterstitialConfig getInterstitialAd() {
        return interstitialAd;
    }

    public int getLimitDelay() {
        return limitDelay;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List getMediationFilters() {
        return mediationFilters;
    }

    public ArrayList<NativeAdConfig> getNativeUnits() {
        return nativeUnits;
    }

    public int getProcessesType() {
        return processesType;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public RewardConfig getRewardedConfig() {
        return rewardedConfig;
    }

    public int getTimelineAdOffset() {
        return timelineAdOffset;
    }

    public int getTimelineAdPeriod() {
        return timelineAdPeriod;
    }

    public int getTimelineMinLoadPeriod() {
        return timelineMinLoadPeriod;
    }

    public int getVersion() {
        return version;
    }

    public boolean isSendMetrics() {
        return sendMetrics;
    }

    /**
     * Replaces the whole interstitial block; the other fields are untouched.
     */
    public void setInterstitialAd(InterstitialConfig interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
