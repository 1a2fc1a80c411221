/*
 * Mutable playlist record, parsed by Gson, tying a name and ordering value to a channel id, a
 * cover photo id and a list of message ids.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Playlist
{
    public Playlist () {
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getMessageIds.
     */
    public Playlist (Long id, String name, long coverPhotoId, long channelId,
                     int order, List messageIds)
    {
        this.id = id;
        this.name = name;
        this.coverPhotoId = coverPhotoId;
        this.channelId = channelId;
        this.order = order;
        this.messageIds = messageIds;
    }
    public long getChannelId () {
        return channelId;
    }

    public long getCoverPhotoId () {
        return coverPhotoId;
    }

    public Long getId () {
        return id;
    }

    /**
     * Returns the raw List; elements read from JSON are Integers because the field is declared
     * List<Integer>, so callers must cast them.
     */
    public List getMessageIds () {
        return messageIds;
    }

    public String getName () {
        return name;
    }

    public int getOrder () {
        return order;
    }

    public void setChannelId (long channelId) {
        this.channelId = channelId;
    }

    public void setCoverPhotoId (long coverPhotoId) {
        this.coverPhotoId = coverPhotoId;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public void setMessageIds (List messageIds) {
        this.messageIds = messageIds;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setOrder (int order) {
        this.order = order;
    }

    /**
     * Boxed Long, so a playlist can exist with a null id, while the primitive channel, cover and
     * order fields read 0 when unset.
     */
    @SerializedName("id") private Long         id;
    @SerializedName("name") private String       name;
    @SerializedName("message_ids") private List<Integer> messageIds;
    @SerializedName("channel_id") private long         channelId;
    @SerializedName("cover_photo_id") private long         coverPhotoId;
    @SerializedName("order") private int            order;
}
