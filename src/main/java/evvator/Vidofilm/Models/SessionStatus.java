/*
 * Setter-only Gson model on top of BaseModel with a single started flag, written as false until
 * set.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class SessionStatus extends BaseModel {

    @SerializedName("started")
    private boolean started;

    public void setStarted(boolean started) {
        this.started = started;
    }
}
