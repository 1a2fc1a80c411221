/*
 * Holds two strings read by Gson, push_token and token, each null when its key is missing from the
 * JSON.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class PushTokenInfo {

  @SerializedName("push_token")
  private String pushToken;
  @SerializedName("token")
  private String token;

  public PushTokenInfo() {
  }

  public String getPushToken() {
    return pushToken;
  }

  public String getToken() {
    return token;
  }

}
