/*
 * Keeps one searcher per account and uses it to copy messages out of a channel into a dialog.
 * searchMessage wraps a single id and delegates to searchChannel, which sends a first request
 * carrying the text, stores the returned chats, then sends a second request for the listed message
 * ids in the first returned chat. Each loaded message that is not a TLRPC.fl entry becomes a
 * MessageObject, and the collected list is sent to the dialog in one call. If either request
 * returns an error, the chain ends without any notice.
 */
package app.chat;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

public class ChannelSearcher {

    /**
     * Fixed table of twelve slots indexed by account id; an id outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException in getInstance.
     */
    private static volatile ChannelSearcher[] instances = new ChannelSearcher[12];
    private final int accountId;

    private ChannelSearcher(int accountId) {
        this.accountId = accountId;
    }

    public static ChannelSearcher getInstance(int accountId) {
        ChannelSearcher instance = instances[accountId];
        if (instance == null) {
            // Second read under the class lock, so two threads racing on an empty slot end up
            // sharing one instance.
            synchronized (ChannelSearcher.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instance = new ChannelSearcher(accountId);
                    instances[accountId] = instance;
                }
            }
        }
        return instance;
    }

    public void searchMessage(int messageId, long dialogId, String text) {
        ArrayList messageIds = new ArrayList();
        messageIds.add(messageId);
        searchChannel(messageIds, dialogId, text);
    }

    // Resolves the channel by its username, loads the given messages from it and sends them to the dialog.
    public void searchChannel(ArrayList messageIds, long dialogId, String text) {
        // A list of its own for each search, so overlapping searches don't mix their messages.
        ArrayList messages = new ArrayList();
        TLRPC.Q9_2 request = new TLRPC.Q9_2();
        request.c = text;
        ChannelSearcher self = this;
        ConnectionsManager.getInstance(accountId).sendRequest(request, (response, error) -> {
            if (error == null) {
                TLRPC.R9_2 searchResponse = (TLRPC.R9_2) response;
                // Chats from the response are put into the controller before the input channel is
                // built from the first of them.
                MessagesController.getInstance(self.accountId).putChats(searchResponse.c, false);
                TLRPC.c7_2 searchMessagesRequest = new TLRPC.c7_2();
                // Only the first chat is used; an empty chat list throws inside the callback and
                // nothing is sent.
                searchMessagesRequest.b = MessagesController.getInstance(self.accountId).getInputChannel(((TLRPC.p_2) searchResponse.c.get(0)).b);
                searchMessagesRequest.c = messageIds;
                ConnectionsManager.getInstance(self.accountId).sendRequest(searchMessagesRequest, (response1, error1) -> {
                    if (error1 == null) {
                        TLRPC.jE searchResult = (TLRPC.jE) response1;
                        for (int i = 0; i < searchResult.b.size(); i++) {
                            if (!(searchResult.b.get(i) instanceof TLRPC.fl)) {
                                MessageObject messageObject = new MessageObject(self.accountId, (TLRPC.K0_2) searchResult.b.get(i), false, true);
                                messages.add(messageObject);
                            }
                        }
                        // Runs once per search after the loop, even when every message was skipped
                        // and the list is empty.
                        SendMessagesHelper.getInstance(self.accountId).sendMessage(messages, dialogId, false, false, true, 0, 0L);
                    }
                });
            }
        });
    }
}
