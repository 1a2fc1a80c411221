package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The code arrives as a JSON string, not a number, and is null when the key is missing.
 */
public class StatusResponse {

  @SerializedName("code")
  protected String code;

  /** The code read as a number, such as the credit balance; a missing or non-numeric code throws. */
  public int getValue() {
    return Integer.parseInt(code.trim());
  }

}
