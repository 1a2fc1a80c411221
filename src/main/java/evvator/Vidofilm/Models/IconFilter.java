/*
 * Simple record of an id, a filter id and an icon id. Gson can fill it through the empty
 * constructor, or code can build it with all three values at once.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class IconFilter {
    @SerializedName("id")
    private Long id;
    @SerializedName("filter_id")
    private int filterId;
    @SerializedName("icon_id")
    private int iconId;

    public IconFilter() {
    }

    public IconFilter(Long id, int filterId, int iconId) {
        this.id = id;
        this.filterId = filterId;
        this.iconId = iconId;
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
