package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Parent of the token bodies; Gson writes token alongside each subclass's own fields.
 */
public class TokenBase {
    @SerializedName("token")
    protected String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
