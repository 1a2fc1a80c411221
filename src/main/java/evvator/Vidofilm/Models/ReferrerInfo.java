/*
 * Gson model on top of BaseModel holding a referrer URL, a referrer click time and an app install
 * time, with a getter and a setter for each.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class ReferrerInfo extends BaseModel {

    @SerializedName("referrer_url")
    protected String referrerUrl;

    /**
     * Both times are longs copied unchanged; a missing key gives 0, and no unit is fixed here.
     */
    @SerializedName("referrer_click_time")
    protected long referrerClickTime;

    @SerializedName("app_install_time")
    protected long appInstallTime;

    public long getAppInstallTime() {
        return appInstallTime;
    }

    public long getReferrerClickTime() {
        return referrerClickTime;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    /**
     * Plain setters with no checks; any long, including 0 or a negative value, is stored.
     */
    public void setAppInstallTime(long appInstallTime) {
        this.appInstallTime = appInstallTime;
    }

    public void setReferrerClickTime(long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }
}
