/*
 * Gson fills three fields from a settings JSON reply. Absent keys leave the primitive defaults, 0
 * and false, which the getters return unchanged.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse {

    @SerializedName("version")
    private int version;

    @SerializedName("login_request")
    private boolean loginRequest;

    @SerializedName("sk_enable")
    private boolean skEnable;

    public int getVersion() {
        return version;
    }

    public boolean getLoginRequest() {
        return loginRequest;
    }

    public boolean getSkEnable() {
        return skEnable;
    }
}
