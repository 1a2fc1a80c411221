/*
 * Carries a user list response: current users as VidogramContacts, former users as plain strings,
 * and an update timestamp.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VidogramUsersResponse {

  @SerializedName("ex_vidogram_users")
  protected ArrayList<String> exVidogramUsers;
  /**
   * Kept as the raw string from the JSON, and null when the key is missing.
   */
  @SerializedName("update_timestamp")
  protected String updateTimestamp;
  @SerializedName("vidogram_users")
  protected ArrayList<VidogramContacts> vidogramUsers;

  public ArrayList<String> getExVidogramUsers() {
    return exVidogramUsers;
  }

  public String getUpdateTimestamp() {
    return updateTimestamp;
  }

  public ArrayList<VidogramContacts> getVidogramUsers() {
    return vidogramUsers;
  }

}
