/*
 * One recorded playlist edit: a change_type code plus the playlist id, name and cover, a message
 * id, a channel id and an order list, all parsed by Gson and writable through setters. The class
 * does not interpret changeType, so which other fields matter for a given change is left to the
 * code that reads it.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistChange
{
    public PlaylistChange () {
    }

    /**
     * Stores orderList by reference, so later edits to the caller's list show through
     * getOrderList.
     */
    public PlaylistChange (Long id, int changeType, long playlistId, String playlistName,
                           long playlistCoverId, int messageId, long channelId, List orderList)
    {
        this.id = id;
        this.changeType = changeType;
        this.playlistId = playlistId;
        this.playlistName = playlistName;
        this.playlistCoverId = playlistCoverId;
        this.messageId = messageId;
        this.channelId = channelId;
        this.orderList = orderList;
    }
    public int getChangeType () {
        return changeType;
    }

    public long getChannelId () {
        return channelId;
    }

    public Long getId () {
        return id;
    }

    public int getMessageId () {
        return messageId;
    }

    /**
     * Returns the raw List; values read from JSON are Long, since the field is declared
     * List<Long>, unlike the Integer message ids of Playlist.
     */
    public List getOrderList () {
        return orderList;
    }

    public long getPlaylistCoverId () {
        return playlistCoverId;
    }

    public long getPlaylistId () {
        return playlistId;
    }

    public String getPlaylistName () {
        return playlistName;
    }

    public void setChangeType (int changeType) {
        this.changeType = changeType;
    }

    public void setChannelId (long channelId) {
        this.channelId = channelId;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public void setMessageId (int messageId) {
        this.messageId = messageId;
    }

    public void setOrderList (List orderList) {
        this.orderList = orderList;
    }

    public void setPlaylistCoverId (long playlistCoverId) {
        this.playlistCoverId = playlistCoverId;
    }

    public void setPlaylistId (long playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistName (String playlistName) {
        this.playlistName = playlistName;
    }

    @SerializedName("order_list") private List<Long> orderList;
    /**
     * Boxed Long so it can be null, while the primitive ids default to 0 when their keys are
     * absent.
     */
    @SerializedName("id") private Long id;
    @SerializedName("change_type") private int    changeType;
    @SerializedName("playlist_id") private long   playlistId;
    @SerializedName("playlist_name") private String playlistName;
    @SerializedName("playlist_cover_id") private long   playlistCoverId;
    @SerializedName("message_id") private int    messageId;
    @SerializedName("channel_id") private long   channelId;
}
