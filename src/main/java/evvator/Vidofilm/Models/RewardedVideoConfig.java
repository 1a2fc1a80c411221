/*
 * Holds rewarded video settings mapped by Gson: a list of ad unit strings, a show period and a
 * show type code.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardedVideoConfig {

  @SerializedName("ad_units")
  private List<String> adUnits;
  /**
   * Both numeric settings are 0 when their keys are absent.
   */
  @SerializedName("show_period")
  private long showPeriod;
  @SerializedName("show_type")
  private int showType;

  public RewardedVideoConfig() {
  }

  public List<String> getAdUnits() {
    return adUnits;
  }

  public long getShowPeriod() {
    return showPeriod;
  }

  public int getShowType() {
    return showType;
  }

}
