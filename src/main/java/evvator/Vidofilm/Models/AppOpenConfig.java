/*
 * Pairs a list of AdConfig entries and a show_period value with a lastShown value that callers
 * record.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppOpenConfig
{
    public ArrayList<AdConfig> getAppOpens () {
        return appOpens;
    }

    public long getLastShown () {
        return lastShown;
    }

    public long getShowPeriod () {
        return showPeriod;
    }

    public void setLastShown (long lastShown) {
        this.lastShown = lastShown;
    }

    @SerializedName("show_period") private long               showPeriod;
    /**
     * Only field with a setter; nothing here compares it with showPeriod, leaving timing checks to
     * callers.
     */
    private long                                             lastShown;
    @SerializedName("app_opens") private ArrayList<AdConfig> appOpens;
}
