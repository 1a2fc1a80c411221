package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Where and how often to ask whether ads may be requested, and the answer to assume meanwhile.
 */
public class CheckAdConfig {
    @SerializedName("version")
    private int version;
    @SerializedName("enable")
    private boolean enabled;
    @SerializedName("check_interval")
    private long checkInterval;
    @SerializedName("default_can_request_ad")
    private boolean defaultCanRequestAd;
    @SerializedName("url")
    private String url;

    public int getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getCheckInterval() {
        return checkInterval;
    }

    public boolean getDefaultCanRequestAd() {
        return defaultCanRequestAd;
    }

    public String getUrl() {
        return url;
    }
}
