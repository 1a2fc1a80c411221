/*
 * Holds one native ad unit read from JSON by Gson, with each field taken from the key in its
 * SerializedName. Missing numeric or boolean keys leave 0 or false, and a missing linked_ids key
 * leaves getLinkedIds returning null. Only loadMode and loadState can be changed after parsing,
 * through their setters.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A native ad unit of the ad configuration; its load state is kept at run time only.
 */
public class NativeAdConfig {
    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private int type;
    @SerializedName("format")
    private int format;
    @SerializedName("ad_unit")
    private String adUnit;
    @SerializedName("priority")
    private int priority;
    @SerializedName("position")
    private int position;
    @SerializedName("dialog_id")
    private long dialogId;
    @SerializedName("lifetime")
    private long lifetime;
    @SerializedName("linked_ids")
    private List<Long> linkedIds;
    @SerializedName("load_mode")
    private int loadMode;
    @SerializedName("locked")
    private boolean locked;
    @SerializedName("closable")
    private boolean closable;
    @SerializedName("remove_on_click")
    private boolean removeOnClick;
    /**
     * Marked transient, so Gson neither reads it from the configuration nor writes it when
     * serializing; it starts at 0 after each parse, and only setLoadState changes it.
     */
    private transient int loadState;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getFormat() {
        return format;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public int getPriority() {
        return priority;
    }

    public int getPosition() {
        return position;
    }

    public long getDialogId() {
        return dialogId;
    }

    public long getLifetime() {
        return lifetime;
    }

    public List<Long> getLinkedIds() {
        return linkedIds;
    }

    public int getLoadMode() {
        return loadMode;
    }

    /**
     * Replaces the value parsed from load_mode; because this field is not transient, a serialized
     * copy carries the new value.
     */
    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isRemoveOnClick() {
        return removeOnClick;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
}
