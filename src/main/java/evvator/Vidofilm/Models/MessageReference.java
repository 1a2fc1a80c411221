/*
 * Links a message to a saved message for one user, with an optional row id, and reads and writes
 * each field through plain accessors.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class MessageReference {

  protected Long id;
  @SerializedName("self_user_id")
  private long selfUserId;
  @SerializedName("saved_message_id")
  private long savedMessageId;
  @SerializedName("message_id")
  private long messageId;

  /**
   * Sets all four fields at once; the no-arg constructor instead leaves id null and the three long
   * ids at 0.
   */
  public MessageReference(Long id, long selfUserId, long savedMessageId,
      long messageId) {
    this.id = id;
    this.selfUserId = selfUserId;
    this.savedMessageId = savedMessageId;
    this.messageId = messageId;
  }

  public MessageReference() {
  }

  public Long getId() {
    return this.id;
  }

  public long getMessageId() {
    return this.messageId;
  }

  public long getSavedMessageId() {
    return this.savedMessageId;
  }

  public long getSelfUserId() {
    return this.selfUserId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public void setSavedMessageId(long savedMessageId) {
    this.savedMessageId = savedMessageId;
  }

  public void setSelfUserId(long selfUserId) {
    this.selfUserId = selfUserId;
  }

}
