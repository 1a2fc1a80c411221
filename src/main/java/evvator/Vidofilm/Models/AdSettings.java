/*
 * Describes one ad slot as Gson reads it from the legacy configuration JSON. Only state and
 * timestamp have setters, so they are the only parts that can change after parsing.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A native ad slot of the legacy ad configuration. Periods and the timestamp are in milliseconds;
 * -1 turns a period off. State: 1 loaded, 2 shown, 3 clicked.
 */
public class AdSettings {
    @SerializedName("id") private long id;
    @SerializedName("type") private int type;
    @SerializedName("ad_unit") private String unitId;
    /**
     * order is filled from the priority key, and unitId from the ad_unit key.
     */
    @SerializedName("priority") private int order;
    /**
     * This has no default, so it is null when the JSON has no linked_ids key.
     */
    @SerializedName("linked_ids") private List<Long> childIds;
    @SerializedName("ad_count") private int adCount;
    /**
     * Gson builds the object through the implicit no-argument constructor, so these initializers
     * run first. A key missing from the JSON leaves its period at -1, which is off.
     */
    @SerializedName("refresh_period") private long refreshPeriod = -1;
    @SerializedName("impression_period") private long impressionPeriod = -1;
    @SerializedName("click_period") private long clickPeriod = -1;
    @SerializedName("removable") private boolean removable;
    @SerializedName("retryable") private boolean retryable;
    @SerializedName("state") private int state;
    @SerializedName("timestamp") private long timestamp;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getOrder() {
        return order;
    }

    public List<Long> getChildIds() {
        return childIds;
    }

    public int getAdCount() {
        return adCount;
    }

    public long getRefreshPeriod() {
        return refreshPeriod;
    }

    public long getImpressionPeriod() {
        return impressionPeriod;
    }

    public long getClickPeriod() {
        return clickPeriod;
    }

    public boolean isRemovable() {
        return removable;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
