/*
 * Server-driven switches parsed by Gson, with no setters. Since an absent boolean key reads as
 * false, the enable flags default to off while the disable flags default to the feature staying
 * on.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class FeatureFlags
{
    public int getTimelineLoadCount () {
        return timelineLoadCount;
    }

    public boolean isFilterEnable () {
        return filterEnable;
    }

    public boolean isInvisibleEnable () {
        return invisibleEnable;
    }

    public boolean isQrDisable () {
        return qrDisable;
    }

    public boolean isVasEnable () {
        return vasEnable;
    }

    public boolean isServiceEnable () {
        return serviceEnable;
    }

    public boolean isVidothemeDisable () {
        return vidothemeDisable;
    }

    @SerializedName("filter_enable") private boolean  filterEnable;
    @SerializedName("invisible_enable") private boolean  invisibleEnable;
    @SerializedName("service_enable") private boolean  serviceEnable;
    /**
     * The only numeric setting here; it is 0 when the key is missing, and nothing in this class
     * enforces a minimum.
     */
    @SerializedName("timeline_load_count") private int      timelineLoadCount;
    @SerializedName("vas_enable") private boolean  vasEnable;
    @SerializedName("qr_disable") private boolean  qrDisable;
    @SerializedName("vidotheme_disable") private boolean  vidothemeDisable;
}
