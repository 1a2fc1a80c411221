/*
 * Request body carrying a page type number under page_type, together with the TokenBase fields.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import evvator.Vidofilm.Models.TokenBase;

public class PageTypeItem extends TokenBase {
    @SerializedName("page_type")
    private int pageType;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
