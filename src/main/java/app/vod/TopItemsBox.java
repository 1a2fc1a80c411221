/*
 * Gson model of a box of top VOD items with the text for its more link; getItems returns the
 * parsed list itself, null when top_items is absent.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopItemsBox {
    @SerializedName("top_items")
    private ArrayList<VodItem> topItems;
    @SerializedName("more_text")
    private String moreText;

    public ArrayList<VodItem> getItems() {
        return topItems;
    }

    public String getMoreText() {
        return moreText;
    }
}
