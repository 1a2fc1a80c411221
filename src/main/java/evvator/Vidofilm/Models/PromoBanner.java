/*
 * Read-only promo banner parsed by Gson with a URL, icon URL, expiry value and a close-after-click
 * flag.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class PromoBanner
{
    public long getExpireTime () {
        return expireTime;
    }

    public String getIconUrl () {
        return iconUrl;
    }

    public String getUrl () {
        return url;
    }

    public boolean isCloseAfterClick () {
        return closeAfterClick;
    }

    @SerializedName("type") private int     type;
    @SerializedName("url") private String  url;
    @SerializedName("icon_url") private String  iconUrl;
    /**
     * A long that is 0 when the key is absent; this class never compares it with the current time.
     */
    @SerializedName("expire_time") private long    expireTime;
    @SerializedName("close_after_click") private boolean closeAfterClick;
}
