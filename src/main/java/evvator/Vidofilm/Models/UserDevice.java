/*
 * Setter-only Gson model of a device: a user id, a publisher id, a device id string and a
 * has-story flag.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class UserDevice {

    @SerializedName("user_id")
    private long userId;

    @SerializedName("has_story")
    private boolean hasStory;

    @SerializedName("publisher_id")
    private long publisherId;

    /**
     * Gson omits null Strings by default, so an unset deviceId is left out, while the unset longs
     * are written as 0.
     */
    @SerializedName("device_id")
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHasStory(boolean hasStory) {
        this.hasStory = hasStory;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
