package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A request body carrying the account token and the device token.
 */
public class BaseModel extends TokenBase {
    @SerializedName("device_token")
    protected String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
