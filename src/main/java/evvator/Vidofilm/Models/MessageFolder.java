/*
 * Builds a folder record for Gson: a channel, a cover photo, an id, a name, a sort order and the
 * message ids it groups. Every field is filled through a setter, and the class has no getters.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageFolder extends BaseModel {

  @SerializedName("channel_id")
  private long channelId;
  @SerializedName("cover_photo_id")
  private long coverPhotoId;
  /**
   * The id is a boxed Long, so it stays null until set, unlike the long channel and cover photo
   * ids, which default to 0.
   */
  @SerializedName("id")
  private Long id;
  @SerializedName("message_ids")
  private List<Integer> messageIds;
  @SerializedName("name")
  private String name;
  @SerializedName("order")
  private int order;

  public MessageFolder() {
  }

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
   * Stores the caller's list reference without copying it, so later changes to that list show up
   * in this folder.
   */
  public void setMessageIds(List<Integer> messageIds) {
    this.messageIds = messageIds;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrder(int order) {
    this.order = order;
  }

}
