/*
 * Read-only theme style with a style id, title and thumbnail, filled by Gson.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class ThemeStyle
{
    public int getStyleId () {
        return styleId;
    }

    /**
     * Returns the thumbnail field, so the thumbnail key backs what callers see as the image URL.
     */
    public String getImageUrl () {
        return thumbnail;
    }

    public String getTitle () {
        return title;
    }

    @SerializedName("style_id") private int    styleId;
    @SerializedName("title") private String title;
    @SerializedName("thumbnail") private String thumbnail;
}
