/*
 * Maps a filter id to an icon id under its own row id, for Gson and for code that builds the link
 * directly.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class FilterIcon {

  /**
   * The id is a boxed Long, so it can be null (no-arg constructor or missing key), while filterId
   * and iconId fall back to 0.
   */
  @SerializedName("id")
  private Long id;
  @SerializedName("filter_id")
  private int filterId;
  @SerializedName("icon_id")
  private int iconId;
  public FilterIcon(Long id, int filterId, int iconId) {
      this.id = id;
      this.filterId = filterId;
      this.iconId = iconId;
  }
  public FilterIcon() {
  }
  public int getFilterId() {
    return this.filterId;
  }
  public int getIconId() {
    return this.iconId;
  }
  public Long getId() {
    return this.id;
  }
  public void setFilterId(int filterId) {
    this.filterId = filterId;
  }
  public void setIconId(int iconId) {
    this.iconId = iconId;
  }
  public void setId(Long id) {
    this.id = id;
  }

}
