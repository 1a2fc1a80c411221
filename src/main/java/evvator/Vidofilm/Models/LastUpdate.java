/*
 * Setter-only Gson model on top of BaseModel with one long last_update value.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class LastUpdate extends BaseModel {

    @SerializedName("last_update")
    protected long lastUpdate;

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
