// Stand-in for the host messenger's MessagesStorage: the account's database, here the in-memory MessagesController.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

public class MessagesStorage extends BaseController {

    private static final MessagesStorage[] instances = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    // A dialog, or a topic in it, chosen as a destination.
    public static class TopicKey {
        public long dialogId;
        public long topicId;

        public static TopicKey of(long dialogId, long topicId) {
            TopicKey key = new TopicKey();
            key.dialogId = dialogId;
            key.topicId = topicId;
            return key;
        }
    }

    public static synchronized MessagesStorage getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesStorage(account);
        }
        return instances[account];
    }

    public MessagesStorage(int account) {
        super(account);
    }

    private final java.util.HashMap<Long, ArrayList<MessageObject>> dialogMessages = new java.util.HashMap<>();

    // The dialog's messages, oldest first: the stand-in's message database (a test or the host adds to it).
    public synchronized ArrayList<MessageObject> getDialogMessages(long dialogId) {
        return dialogMessages.computeIfAbsent(dialogId, id -> new ArrayList<>());
    }

    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        getMessagesController().putUsers(users, true);
        getMessagesController().putChats(chats, true);
    }
}
