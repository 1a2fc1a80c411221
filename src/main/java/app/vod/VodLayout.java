/*
 * Gson model for a tabbed page layout: the tab and slider item lists, slider aspect ratio and
 * animation, direction, color, search visibility and tab id.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.telegram.ui.Components.H8_2;

public class VodLayout {

    @SerializedName("tab_list")
    private ArrayList<VodItem> tabList;

    @SerializedName("slider_list")
    private ArrayList<VodItem> sliderList;

    @SerializedName("aspect_ratio")
    private float aspectRatio;

    @SerializedName("isRTL")
    private boolean rtl;

    @SerializedName("color")
    private long color;

    @SerializedName("slider_animation")
    private int sliderAnimation;

    @SerializedName("show_search")
    private boolean showSearch;

    @SerializedName("tab_id")
    private int tabId;



    public int getSliderAnimation() {
        return sliderAnimation;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Uses the same -1 sentinel as VodItem.getColor: -1 yields H8_2.k(5L, null), and any other
     * value is returned as stored.
     */
    public long getColor() {
         if (color != -1) {
            return color;
        }else {
        return H8_2.k(5L, null);
    }
    }

    /**
     * Both list getters return the raw field, so callers get null when the key is absent, and the
     * elements are untyped.
     */
    public ArrayList getSliderList() {
        return sliderList;
    }

    public int getTabId() {
        return tabId;
    }

    public ArrayList getTabList() {
        return tabList;
    }

    public boolean isRtl() {
        return rtl;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    /**
     * The only setter; it replaces the tab id parsed from JSON.
     */
    public void setTabId(int id) {
        tabId = id;
    }
}
