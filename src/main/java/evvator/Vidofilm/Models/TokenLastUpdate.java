package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Token plus last_update; lastUpdate stays 0 unless set.
 */
public class TokenLastUpdate extends TokenBase {
    @SerializedName("last_update")
    protected long lastUpdate;

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
