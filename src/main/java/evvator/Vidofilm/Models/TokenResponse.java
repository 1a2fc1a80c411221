package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a profile-maker poll: the result image url, or the next delay in seconds (-1 gives up).
 */
public class TokenResponse {

    @SerializedName("url")
    private String url;

    @SerializedName("delay")
    private long delay;

    public String getUrl() {
        return url;
    }

    public long getDelay() {
        return delay;
    }
}
