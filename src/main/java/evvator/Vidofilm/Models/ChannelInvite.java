/*
 * Read-only Gson model of a channel invite: invite text, channel username and message id, and the
 * invite URLs.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelInvite {

    @SerializedName("invite_text")
    protected String inviteText;

    @SerializedName("channel_message_id")
    protected int channelMessageId;

    @SerializedName("channel_username")
    protected String channelUsername;

    /**
     * The singular key invite_url maps to a list, so Gson needs a JSON array of strings here.
     */
    @SerializedName("invite_url")
    private ArrayList<String> inviteUrls;

    public int getChannelMessageId() {
        return channelMessageId;
    }

    public String getChannelUsername() {
        return channelUsername;
    }

    public String getInviteText() {
        return inviteText;
    }

    public ArrayList getInviteUrls() {
        return inviteUrls;
    }
}
