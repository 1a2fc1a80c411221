/*
 * Setter-only Gson model on top of BaseModel. It describes a named group of message ids in a
 * channel, with a cover photo id and an order number.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageCollection extends BaseModel {

    /**
     * Boxed Long, so it can be null; Gson leaves null fields out of its output by default.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("cover_photo_id")
    private long coverPhotoId;

    @SerializedName("channel_id")
    private long channelId;

    @SerializedName("message_ids")
    private List<Integer> messageIds;

    @SerializedName("order")
    private int order;

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setCoverPhotoId(long coverPhotoId) {
        this.coverPhotoId = coverPhotoId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Raw List is stored without checking that it holds Integer ids.
     */
    public void setMessageIds(List messageIds) {
        this.messageIds = messageIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
