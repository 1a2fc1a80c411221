/*
 * Adds a list of Conversation objects, under the JSON key list, to the token inherited from
 * TokenBase.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConversationListResponse extends TokenBase {
    @SerializedName("list")
    ArrayList<Conversation> conversations;

    public void setConversations(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
    }
}
