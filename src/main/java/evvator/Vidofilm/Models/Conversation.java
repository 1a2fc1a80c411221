/*
 * Gson model of one conversation: a numeric id, a username, a title and an integer type code. It
 * has only setters, so it is filled from code. ConversationListResponse holds a list of these
 * under the key list.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class Conversation {
    @SerializedName("conversation_id")
    private long conversationId;
    @SerializedName("username")
    private String username;
    @SerializedName("title")
    private String title;
    @SerializedName("conversation_type")
    private int conversationType;

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
