/*
 * Gson-mapped pair of a channel username and a mute flag, read-only from code, under the JSON keys
 * channel_username and mute.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class ChannelMuteInfo {
    @SerializedName("channel_username")
    protected String channelUsername;
    @SerializedName("mute")
    protected boolean mute;

    public String getChannelUsername() {
        return channelUsername;
    }

    public boolean getMute() {
        return mute;
    }
}
