/*
 * Read-only tab description parsed by Gson with an enable flag, icon URL, tab id and a list of
 * ErrorMessage names; AnimatedTheme extends it.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThemeTab
{
    public String getIconUrl () {
        return iconUrl;
    }

    /**
     * Returns the raw ArrayList, so each element must be cast to ErrorMessage.
     */
    public ArrayList getNameList () {
        return nameList;
    }

    public int getTabId () {
        return tabId;
    }

    public boolean isEnable () {
        return enable;
    }

    @SerializedName("enable") private boolean               enable;
    @SerializedName("icon_url") private String                iconUrl;
    @SerializedName("tab_id") private int                   tabId;
    @SerializedName("name_list") private ArrayList<ErrorMessage> nameList;
}
