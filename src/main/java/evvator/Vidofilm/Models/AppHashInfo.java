/*
 * Holds a response mapped by Gson that carries an app hash, an app id, a list of error messages
 * and a dialog flag, exposed through read-only getters.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppHashInfo {

  @SerializedName("app_hash")
  private String appHash;
  @SerializedName("app_id")
  private int appId;
  @SerializedName("error_messages")
  private ArrayList<ErrorMessage> errorMessages;
  @SerializedName("show_dialog")
  private boolean showDialog;

  public AppHashInfo() {
  }

  public String getAppHash() {
    return appHash;
  }

  public int getAppId() {
    return appId;
  }

  /**
   * Returns null when the JSON has no error_messages key, because Gson leaves absent fields at
   * their defaults.
   */
  public ArrayList<ErrorMessage> getErrorMessages() {
    return errorMessages;
  }

  public boolean isShowDialog() {
    return showDialog;
  }

}
