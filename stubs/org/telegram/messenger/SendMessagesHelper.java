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
