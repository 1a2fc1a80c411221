// Stand-in for the host messenger's SendMessagesHelper: media sent to a dialog are kept in memory, per dialog.
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class SendMessagesHelper {

    public static class SendingMediaInfo {
        public String path;
        public String caption;
    }

    private static final HashMap<Long, ArrayList<String>> sentMedia = new HashMap<>();

    private static final SendMessagesHelper[] instances = new SendMessagesHelper[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;

    public static synchronized SendMessagesHelper getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new SendMessagesHelper(account);
        }
        return instances[account];
    }

    public SendMessagesHelper(int account) {
        currentAccount = account;
    }

    // Forwards the messages to the peer: copies under the peer's next message ids, told as didReceiveNewMessages.
    public int sendMessage(ArrayList<MessageObject> messages, long peer, boolean forwardFromMyName, boolean hideCaption, boolean notify, int scheduleDate) {
        ArrayList<MessageObject> dialog = MessagesStorage.getInstance(currentAccount).getDialogMessages(peer);
        int nextId = 1;
        for (MessageObject message : dialog) {
            nextId = Math.max(nextId, message.getId() + 1);
        }
        // Copies stay in local storage under ids after the dialog's highest; forwardFromMyName,
        // hideCaption, notify and scheduleDate are ignored and nothing reaches a server.
        ArrayList<MessageObject> copies = new ArrayList<>();
        for (MessageObject original : messages) {
            org.telegram.tgnet.v2_2 copy = new org.telegram.tgnet.kx();
            copy.a = nextId++;
            copy.d = (int) (System.currentTimeMillis() / 1000);
            copy.f = original.messageOwner.f;
            copy.g = original.messageOwner.g;
            copy.K = original.messageOwner.K;
            copy.k = true;
            MessageObject message = new MessageObject(currentAccount, copy, false, true);
            dialog.add(message);
            copies.add(message);
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.didReceiveNewMessages, peer, copies, false);
        // Returns how many copies were made, whereas the real helper returns 0 on success and an
        // error code otherwise.
        return copies.size();
    }

    // The files sent to the dialog, oldest first.
    public static synchronized ArrayList<String> getSentMedia(long dialogId) {
        ArrayList<String> list = sentMedia.get(dialogId);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public static void prepareSendingMedia(AccountInstance accountInstance, ArrayList<SendingMediaInfo> media, long dialogId,
                                           MessageObject replyToMsg, MessageObject replyToTopMsg, Object storyItem, Object quote,
                                           boolean forceDocument, boolean groupMedia, MessageObject editingMessageObject,
                                           boolean notify, int scheduleDate, int mode, int flags, boolean updateStickersOrder,
                                           String quickReplyShortcut, Object effect, int shortcutId, boolean invertMedia,
                                           long effectId, long stars, Object extra) {
        // Only non-null paths are recorded; every other argument is ignored and nothing is sent.
        synchronized (SendMessagesHelper.class) {
            ArrayList<String> list = sentMedia.computeIfAbsent(dialogId, k -> new ArrayList<>());
            for (SendingMediaInfo info : media) {
                if (info.path != null) {
                    list.add(info.path);
                }
            }
        }
    }
}
