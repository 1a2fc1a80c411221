// Stand-in for the host messenger's MediaDataController: shared-media counts and lists of a dialog, from the
// messages the stand-in holds (MessagesStorage).
package org.telegram.messenger;

import java.util.ArrayList;

public class MediaDataController extends BaseController {

    public static final int MEDIA_PHOTOVIDEO = 0;
    public static final int MEDIA_FILE = 1;
    public static final int MEDIA_AUDIO = 2;
    public static final int MEDIA_URL = 3;
    public static final int MEDIA_MUSIC = 4;
    public static final int MEDIA_TYPES_COUNT = 6;

    private static final MediaDataController[] instances = new MediaDataController[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized MediaDataController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MediaDataController(account);
        }
        return instances[account];
    }

    public MediaDataController(int account) {
        super(account);
    }

    private ArrayList<MessageObject> media(long dialogId, int type) {
        ArrayList<MessageObject> result = new ArrayList<>();
        for (MessageObject message : MessagesStorage.getInstance(currentAccount).getDialogMessages(dialogId)) {
            if (type == MEDIA_MUSIC && message.isMusic()) {
                result.add(message);
            }
        }
        return result;
    }

    // Counts per media type (only music is told apart here), as mediaCountsDidLoad(dialogId, counts).
    public void getMediaCounts(long dialogId, int classGuid) {
        int[] counts = new int[MEDIA_TYPES_COUNT];
        counts[MEDIA_MUSIC] = media(dialogId, MEDIA_MUSIC).size();
        getNotificationCenter().postNotificationName(NotificationCenter.mediaCountsDidLoad, dialogId, counts);
    }

    // The newest count media of the type, newest first, as mediaDidLoad(dialogId, count, messages, classGuid, ...).
    public void loadMedia(long dialogId, int count, int maxId, int minId, int type, long topicId, boolean fromCache, int classGuid, int requestIndex) {
        ArrayList<MessageObject> all = media(dialogId, type);
        ArrayList<MessageObject> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(all.get(i));
        }
        getNotificationCenter().postNotificationName(NotificationCenter.mediaDidLoad, dialogId, all.size(), result, classGuid, fromCache, type, requestIndex);
    }
}
