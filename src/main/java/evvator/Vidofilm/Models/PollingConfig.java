/*
 * Reads a polling interval from the JSON key s_interval, which stays 0 when that key is missing.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class PollingConfig {

  @SerializedName("s_interval")
  private long interval;

  public PollingConfig() {
  }

  public long getInterval() {
    return interval;
  }

}
