/*
 * Links a self user id, a saved message id and a message id, plus a local Long id. It offers a
 * no-arg constructor and an all-fields constructor, with a getter and a setter for each value.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class MessageRef {

    /**
     * Without SerializedName, Gson uses the field name localId; being boxed, it may be null and is
     * then omitted from output.
     */
    protected Long localId;

    @SerializedName("self_user_id")
    private long selfUserId;

    @SerializedName("saved_message_id")
    private long savedMessageId;

    @SerializedName("message_id")
    private long messageId;

    /**
     * Leaves every field at its default: localId null, the three longs 0.
     */
    public MessageRef() {
        super();
    }

    /**
     * Takes localId first, and it may be null; the other three values are copied unchanged.
     */
    public MessageRef(Long localId, long selfUserId, long savedMessageId, long messageId) {
        this.localId = localId;
        this.selfUserId = selfUserId;
        this.savedMessageId = savedMessageId;
        this.messageId = messageId;
    }

    public Long getLocalId() {
        return localId;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getSavedMessageId() {
        return savedMessageId;
    }

    public long getSelfUserId() {
        return selfUserId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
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
