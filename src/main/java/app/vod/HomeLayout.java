/*
 * Gson model of the home screen layout: aspect ratio, slider and tab item lists, text direction,
 * search visibility, color, slider animation and selected tab id. Only the tab id can be changed
 * after parsing.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.telegram.ui.Components.y6;

public class HomeLayout {

    @SerializedName("aspect_ratio")
    private float aspectRatio;
    @SerializedName("slider_list")
    private ArrayList<VodItem> sliderList;
    @SerializedName("tab_list")
    private ArrayList<VodItem> tabList;
    @SerializedName("isRTL")
    private boolean rtl;
    @SerializedName("show_search")
    private boolean showSearch;
    @SerializedName("color")
    private long color;
    @SerializedName("slider_animation")
    private int sliderAnimation;
    @SerializedName("tab_id")
    private int tabId;

    public int getSliderAnimation() {
        return sliderAnimation;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * A color of -1 falls back to y6.g(5L, null); any other value, including 0 when the key is
     * absent, is returned unchanged.
     */
    public long getColor() {
        if (color != -1) {
            return color;
        } else {
            return y6.g(5L, null);
        }
    }

    public ArrayList<VodItem> getSliderList() {
        return sliderList;
    }

    public int getTabId() {
        return tabId;
    }

    public ArrayList<VodItem> getTabList() {
        return tabList;
    }

    public boolean isRTL() {
        return rtl;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
