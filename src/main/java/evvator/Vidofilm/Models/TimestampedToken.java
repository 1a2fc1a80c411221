package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Token with a timestamp, which serializes as 0 if never set.
 */
public class TimestampedToken extends TokenBase {
    @SerializedName("timestamp")
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
