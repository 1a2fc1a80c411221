/*
 * Keeps, per account, a local store of messages pushed from a notification service, and turns it
 * into chat messages and one system notification. syncWithServer posts the saved token and last
 * update time. SyncCallback then writes the reply into FileCache and DatabaseCache through the
 * save and delete methods, and calls showNotification. loadMessages reads a page from FileCache on
 * messageQueue, wraps each entry as a MessageObject through buildMessage, and posts
 * messagesDidLoad on the UI thread. badgeCount caches the unread count, and addMessage and the
 * sync callback refresh it. syncState is static, so while one sync request is in flight no account
 * can start another.
 */
package notification;

import app.account.ConfigSyncManager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.data.DatabaseCache;
import app.data.FileCache;
import app.network.ApiRoutes;
import app.notifications.AccountNotifier;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.NotificationBuilder;
import evvator.Vidofilm.Models.ContentMessage;
import evvator.Vidofilm.Models.IntentPayload;
import evvator.Vidofilm.Models.LastUpdate;
import evvator.Vidofilm.Models.NotificationMessage;
import evvator.Vidofilm.Models.NotificationService;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageNotifier {

    /**
     * Background queues: notificationQueue runs sync-reply processing in SyncCallback, and
     * messageQueue runs the cache reads in loadMessages, so FileCache work stays off the calling
     * thread.
     */
    public static volatile DispatchQueue notificationQueue = new DispatchQueue("notificationCheckQueue");
    public static volatile DispatchQueue messageQueue = new DispatchQueue("loadMessageQueue");
    /**
     * One lazily created notifier per account index. The fixed size means getInstance accepts only
     * 0 to 11; a larger index throws ArrayIndexOutOfBoundsException.
     */
    private static volatile MessageNotifier[] instances = new MessageNotifier[12];

    public enum SyncState {
        Requesting,
        Ready
    }

    /**
     * Shared by every account. It starts as null, which counts as not Requesting, so the first
     * syncWithServer call may send. SyncCallback sets it back to Ready on any reply or failure.
     */
    static SyncState syncState;

    final int accountId;
    /**
     * Cached unread count for the support chat. The value -1 means it has not been read yet, so
     * getUnreadCount loads it from FileCache on first use.
     */
    int badgeCount = -1;
    private final Context context;

    private MessageNotifier(int num) {
        accountId = num;
        context = AppLoader.getApplicationLoader();
    }

    /**
     * Converts a stored notification into a TLRPC message for chatId. Without a photo, only the
     * text goes into k. With a photo, j0 holds the photo string, k gets the text followed by that
     * string, and a single size entry carries the stored height and width. r is the negation of
     * isSeen, so unseen entries get r set to true.
     */
    private TLRPC.K0_2 buildMessage(NotificationMessage notificationMessage, long chatId) {
        TLRPC.K0_2 message = new TLRPC.Wi();
        message.b = (int) notificationMessage.getId();
        message.g = (int) notificationMessage.getTimestampValue();
        message.H = new TLRPC.Ml();

        if (notificationMessage.getPhoto() == null) {
            message.k = (notificationMessage.getText());
        } else {
            message.l = new TLRPC.vm();
            message.l.photo = new TLRPC.qv();
            message.j0 = notificationMessage.getPhoto();
            message.k = notificationMessage.getText() + message.j0;
            ArrayList<TLRPC.k1_2> size = new ArrayList<>();
            TLRPC.k1_2 thumbSize = new TLRPC.vv();
            thumbSize.h = notificationMessage.getHeight();
            thumbSize.w = notificationMessage.getWidth();
            size.add(thumbSize);
            message.l.photo.i = size;
        }

        message.o0 = chatId;
        TLRPC.c1_2 peerRef = new TLRPC.Pu();
        peerRef.d = chatId;

        message.e = peerRef;
        message.q = true;
        message.r = !notificationMessage.isSeen();

        message.h0 = 1;
        return message;
    }

    /**
     * Wraps the output of buildMessage in a MessageObject for this account. The user and chat maps
     * passed in are new and empty.
     */
    private MessageObject createMessageObject(NotificationMessage notificationMessage, long chatId) {
        ConcurrentHashMap<Long, TLRPC.rD> users = new ConcurrentHashMap<>();
        ConcurrentHashMap<Long, TLRPC.p_2> chats = new ConcurrentHashMap<>();
        MessageObject messageObject = new MessageObject(
                accountId,
                buildMessage(notificationMessage, chatId),
                null,
                users,
                chats,
                null,
                null, true, true, 0, false, false, false, 0, true
        );
        return messageObject;
    }

    /**
     * Removes each listed message from FileCache. A null list is ignored.
     */
    final void deleteByIds(ArrayList<Long> ids) {
        if (ids != null) {
            for (long id : ids) {
                FileCache.getInstance(accountId).deleteMessage(id);
            }
        }

    }

    /**
     * For each id, removes service messages from FileCache and the service record from
     * DatabaseCache. A null list is ignored.
     */
    final void deleteMessagesByIds(ArrayList<Long> ids) {
        if (ids != null) {
            for (long id : ids) {
                FileCache.getInstance(accountId).deleteServiceMessages(id);
                DatabaseCache.getInstance(accountId).deleteService(id);
            }
        }
    }

    public static MessageNotifier getInstance(int num) {
        // Double-checked locking: the first read skips the lock once an instance exists. The
        // second read inside the lock stops two threads from each creating a notifier for the same
        // index.
        MessageNotifier localInstance = instances[num];

        if (localInstance == null) {
            synchronized (MessageNotifier.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new MessageNotifier(num);
                }
            }
        }

        return localInstance;
    }

    /**
     * Writes each message to FileCache one at a time. A null list throws NullPointerException from
     * the loop.
     */
    final void saveNotifications(ArrayList<NotificationMessage> notificationMessages) {
        for (NotificationMessage item : notificationMessages) {
            FileCache.getInstance(accountId).saveMessage(item);
        }
    }

    /**
     * Services go to DatabaseCache, whereas saveNotifications writes messages to FileCache.
     */
    final void saveMessages(ArrayList<NotificationService> notificationServices) {
        for (NotificationService item : notificationServices) {
            DatabaseCache.getInstance(accountId).saveService(item);
        }
    }

    /**
     * Rebuilds the single system notification from everything in FileCache. With entries, it shows
     * one notification whose text joins them all; with none, it cancels that notification.
     */
    final void showNotification() {
        try {
            LocaleController.getString("AppName", R.string.AppName);
            String text = "";

            List<NotificationMessage> notifications = FileCache.getInstance(accountId).getNotificationMessages();

            if (notifications.size() > 0) {
                // The time, chat id, avatar and title all come from the first stored entry, while
                // the text covers every entry.
                long timestamp = notifications.get(0).getTimestampValue();

                // A newline follows each text once the accumulated text is non-empty: texts "a"
                // and "b" give "a\nb\n", and a leading empty text adds nothing.
                for (NotificationMessage item : notifications) {
                    text += item.getText();
                    if (text.length() > 0) {
                        text += "\n";
                    }
                }

                ArrayList<IntentPayload> payloads1 = new ArrayList<>();
                payloads1.add(new IntentPayload());
                Intent intent = new Intent(context, LaunchActivity.class);
                // Appending a random number makes the action string differ on each call, so each
                // shown notification gets its own intent action.
                intent.setAction("com.tmessages.notification.service" + Math.random() + Integer.MAX_VALUE);
                intent.setFlags(32768);
                // LaunchActivity receives the first entry's chat id under the chatId extra.
                intent.putExtra("chatId", notifications.get(0).getChatId());

                String profileImage = notifications.get(0).getSender().getProfileImage();

                payloads1.get(0).setIntent(intent);

                NotificationBuilder notificationBuilder = new NotificationBuilder(context);
                // The stored timestamp is multiplied by 1000 before being passed. 970707 is the
                // notification id, the same one cancelled in the else branch.
                notificationBuilder.show(profileImage, text, timestamp * 1000, payloads1, notifications.get(0).getSender().getTitle(), null, false, 970707, false);

            } else {
                Context c = ApplicationLoader.applicationContext;
                ApplicationLoader loaderInstance = ApplicationLoader.applicationLoaderInstance;
                NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancelling by the same id removes what the other branch showed, so an emptied
                // cache leaves no notification on screen.
                notificationManager.cancel(970707);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Starts a sync only when none is in flight, the force-update flag is set and a token exists.
     * syncState becomes Requesting only after the token check, so a missing token leaves it
     * unchanged and a later call can retry. SyncCallback handles the reply.
     */
    public void syncWithServer() {
        if (syncState != SyncState.Requesting) {
            if (SharedPreferencesManager.getInstance(accountId).isNotificationForceUpdate()) {
                final LastUpdate lastUpdate = new LastUpdate();
                lastUpdate.setToken(SharedPreferencesManager.getInstance(accountId).getFullToken());
                // The update time stored by the last successful sync in SyncCallback is sent along
                // with the token.
                lastUpdate.setUpdateTime(SharedPreferencesManager.getInstance(accountId).getNotificationUpdateTime());
                if (lastUpdate.getToken() != null) {
                    syncState = SyncState.Requesting;
                    ApiRoutes.postFieldsJson(lastUpdate, ApiRoutes.getUpdateNotificationsPath())
                            .enqueue(new SyncCallback(this));
                }
            }
        }
    }

    /**
     * Builds a local, unsaved message carrying the localized SendYourFeedback text, timestamped
     * now in seconds. Unlike buildMessage, it puts the client user id in o0 and in the peer's b
     * field rather than d, and sets h0 to 0.
     */
    public MessageObject createFeedbackMessage() {
        TLRPC.K0_2 message = new TLRPC.Wi();
        message.b = 1;
        message.g = (int) (System.currentTimeMillis() / 1000);
        message.H = new TLRPC.Ml();
        message.k = (LocaleController.getString("SendYourFeedback", R.string.SendYourFeedback));
        message.o0 = (UserConfig.getInstance(accountId).getClientUserId());

        TLRPC.c1_2 peerRef = new TLRPC.Pu();
        peerRef.b = (UserConfig.getInstance(accountId).getClientUserId());
        message.e = peerRef;
        message.q = true;
        message.r = true;
        message.h0 = 0;

        HashMap<Long, TLRPC.rD> users = new HashMap<>();
        HashMap<Long, TLRPC.p_2> chats = new HashMap<>();
        MessageObject messageObject = new MessageObject(
                accountId,
                message,
                null,
                users,
                chats,
                null,
                null, true, true, 0, false, false, false, 0, true
        );
        return messageObject;
    }

    public NotificationService getMessage(long chatId) {
        return DatabaseCache.getInstance(accountId).getService(chatId);
    }

    /**
     * Returns a fixed id, which serves as the chat key for the unread count and for
     * hasSupportMessage.
     */
    public long getSupportChatId() {
        return 2;
    }

    /**
     * Reads FileCache only while badgeCount is still -1. addMessage and SyncCallback overwrite it
     * with a fresh count.
     */
    public int getUnreadCount() {
        if (badgeCount == -1) {
            badgeCount = FileCache.getInstance(accountId).getUnreadCount(getSupportChatId());
        }
        return badgeCount;
    }

    /**
     * True when DatabaseCache holds a service record under the support chat id.
     */
    public boolean hasSupportMessage() {
        return getMessage(getSupportChatId()) != null;
    }

    /**
     * Loads one page of stored messages on messageQueue and reports it to listeners through
     * messagesDidLoad.
     */
    public void loadMessages(final long dialog_id, long selectedTypingAction, boolean scrollToUnread, final int count, final int offset, final int midDate, final boolean fromCache, final int classGuid,
                             final int index, final int loadType, final int first, final int last, final long lastDate, final int maxId, final int minDate) {
        messageQueue.postRunnable(() -> {

            // FileCache is keyed by the negated dialog id, so dialog_id 5 reads entries stored
            // under -5. The built MessageObjects still use dialog_id as given.
            List<NotificationMessage> names = FileCache.getInstance(accountId).getMessages(-dialog_id, offset, count, loadType);

            final ArrayList<MessageObject> objects = new ArrayList<>();
            // Only the first page of a load, where first is 0, marks the dialog as read.
            if (first == 0) {
                FileCache.getInstance(accountId).markAsRead(-dialog_id);
            }

            // Load types other than 0 and 2 come back in reverse order
            if (loadType != 0 && loadType != 2) {
                // For example, loadType 1 with entries [A, B, C] gives objects [C, B, A].
                for (int num = names.size() - 1; num > -1; num--) {
                    objects.add(createMessageObject(names.get(num), dialog_id));
                }
            } else {
                for (int num = 0; num < names.size(); num++) {
                    objects.add(createMessageObject(names.get(num), dialog_id));
                }
            }


            // An empty page tells listeners that there is nothing further to load.
            boolean isEndReached = names.size() == 0;
            if (names.size() != 0) {
                if (loadType == 4) {
                    names.get(0).getId();
                }
            }

            // Listeners are notified on the UI thread. The remaining positions of messagesDidLoad
            // are filled with fixed zeros.
            AndroidUtilities.runOnUIThread(() -> {
                NotificationCenter.getInstance(accountId)
                        .postNotificationName(
                                NotificationCenter.messagesDidLoad,
                                dialog_id,
                                count,
                                objects,
                                fromCache,
                                0,
                                first,
                                0,
                                classGuid,
                                loadType,
                                isEndReached,
                                index,
                                minDate,
                                offset,
                                0,
                                last);

            });

        });
    }

    /**
     * Stores the id pair, then refreshes the cached unread count before notifying listeners,
     * rebuilding the system notification and updating the badge. Anything that calls
     * getUnreadCount afterwards sees the new count.
     */
    public void addMessage(long id, long idt) {
        FileCache.getInstance(accountId).addMessage(id, idt);
        badgeCount = FileCache.getInstance(accountId).getUnreadCount(getSupportChatId());
        NotificationCenter.getInstance(accountId)
                .postNotificationName(NotificationCenter.addNotificationMessage);
        showNotification();
        NotificationsController.getInstance(accountId).setNotificationServiceBadge();
    }

    /**
     * Appends the message to any feedback still stored, with a blank line between them, and saves
     * the combined text before sending. Feedback that fails to send therefore stays stored and
     * goes out with the next call. Example: stored "a" plus new "b" sends "a\n\nb".
     */
    public void sendFeedback(String message) {
        String feedbacks = SharedPreferencesManager.getInstance(accountId).getNotificationServiceFeedback();
        if (feedbacks.length() > 0) {
            feedbacks += "\n\n";
        }
        feedbacks += message;
        // sent captures the exact text posted in this request, for use by the response handler.
        final String sent = feedbacks;
        SharedPreferencesManager.getInstance(accountId).setNotificationServiceFeedback(feedbacks);
        final ContentMessage toSend = new ContentMessage();
        toSend.setToken(SharedPreferencesManager.getInstance(accountId).getFullToken());
        toSend.setContent(feedbacks);
        // Without a token, the feedback is only kept locally and a config sync is scheduled;
        // nothing is posted.
        if (toSend.getToken() == null) {
            ConfigSyncManager.getInstance(accountId).scheduleSync(true);
            return;
        }
        ApiRoutes.postFieldsJson(toSend, ApiRoutes.getSendFeedbackPath())
                .enqueue(new Callback<ResponseBody>() {
                    // On a network failure the stored feedback is left as it is, so it goes out
                    // with the next call.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                // Only the feedback the server accepted is removed from storage.
                                String stored = SharedPreferencesManager.getInstance(accountId).getNotificationServiceFeedback();
                                SharedPreferencesManager.getInstance(accountId).setNotificationServiceFeedback(AccountNotifier.withoutSent(stored, sent));
                            } else {
                                // A 401 reply schedules a config sync. In every unsuccessful case
                                // the feedback remains stored.
                                if (response.code() == 401) {
                                    ConfigSyncManager.getInstance(accountId).scheduleSync(true);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
