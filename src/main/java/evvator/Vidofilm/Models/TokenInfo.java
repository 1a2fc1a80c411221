package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Each token is null when its key is absent from the JSON.
 */
public class TokenInfo {
    @SerializedName(value = "token")
    private String token;

    @SerializedName(value = "push_token")
    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    public String getToken() {
        return token;
    }
}
