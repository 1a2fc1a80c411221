/*
 * Gson model mapping the ad_id and show_banner JSON keys to read-only fields.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

public class AdmobConfig {
    @SerializedName("ad_id")
    private int adId;
    @SerializedName("show_banner")
    private boolean showBanner;

    public int getAdId() {
        return adId;
    }

    public boolean isShowBanner() {
        return showBanner;
    }
}
