/*
 * Keeps one account's notification-service messages in step with a server and shows them on the
 * device. syncNotifications posts the stored token and last update time, then decrypts and parses
 * the reply on notificationCheckQueue. It writes messages and services into MessageCache and
 * NotificationServiceCache, recomputes the shared badgeCount and refreshes a single system
 * notification. It then signals listeners on the UI thread. Chat screens read the cached messages
 * through queueLoadMessages, which builds MessageObject instances on loadMessageQueue and reports
 * them through NotificationCenter, while feedback text waits in AppSettings until a send succeeds
 * and withoutSent trims the delivered part.
 */
package app.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import evvator.Vidofilm.Models.TokenLastUpdate;
import evvator.Vidofilm.Models.IntentData;
import evvator.Vidofilm.Models.NotificationMessage;
import evvator.Vidofilm.Models.NotificationService;
import evvator.Vidofilm.Models.ContentToken;
import evvator.Vidofilm.Models.MessageSyncResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.config.ConfigManager;

import app.core.NotificationBuilder;
import n2.AppContext;
import n2.AppSettings;

import app.net.AesCrypto;
import app.net.ApiEndpoints;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ch0;
import org.telegram.tgnet.e10;
import org.telegram.tgnet.h00;
import org.telegram.tgnet.hh0;
import org.telegram.tgnet.kx;
import org.telegram.tgnet.m3_2;
import org.telegram.tgnet.re0;
import org.telegram.tgnet.u0_2;
import org.telegram.tgnet.u3_2;
import org.telegram.tgnet.v2_2;
import org.telegram.tgnet.ww0;
import org.telegram.ui.LaunchActivity;

import cache.MessageCache;
import cache.NotificationServiceCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class AccountNotifier {

    /**
     * Background queues shared by all accounts: sync replies are processed on the first and cached
     * dialog loads on the second, so cache reads and writes stay off the main thread.
     */
    public static volatile DispatchQueue notificationCheckQueue = new DispatchQueue("notificationCheckQueue");
    public static volatile DispatchQueue loadMessageQueue = new DispatchQueue("loadMessageQueue");

    /**
     * One slot per account index, so getInstance only accepts 0 to 11; any other index throws
     * ArrayIndexOutOfBoundsException. The second null check inside the lock keeps two threads from
     * creating separate instances for the same account.
     */
    private static volatile AccountNotifier[] instances = new AccountNotifier[12];

    public static AccountNotifier getInstance(int num) {
        AccountNotifier localInstance = instances[num];
        if (localInstance == null) {
            synchronized (AccountNotifier.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new AccountNotifier(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * -1 means not yet computed; getBadgeCount fills it on first use, and the sync reply and
     * addRecord overwrite it after they change the cache.
     */
    private int badgeCount = -1;
    private Context context = null;
    private int account = 0;

    private AccountNotifier(int acc) {
        account = acc;
        this.context = AppContext.getApplicationLoader();
    }

    /**
     * Rebuilds the one system notification from every cached message, or cancels it when the cache
     * is empty. Any exception is swallowed, so a failure leaves the previous notification as it
     * was.
     */
    private void showUnreadNotification() {
        try {
            String notificationServiceName = LocaleController.getString("AppName", R.string.AppName);

            String message = "";
            List<NotificationMessage> messageList = MessageCache.getInstance(account).getMessages();
            long date = 0;

            // The first message supplies the timestamp, chat id extra, title and description, so
            // the order returned by getMessages decides which service the notification opens.
            if (messageList.size() > 0) {
                date = messageList.get(0).getTimestampValue();

                // Each text is appended with a newline after it once the running text is
                // non-empty; "Hi" then "There" gives "Hi\nThere\n", while a leading empty text
                // adds no newline.
                for (NotificationMessage messageItem : messageList) {
                    message = message + messageItem.getText();
                    if(message.length()>0) message += "\n";
                }

                ArrayList<IntentData> intentDataList = new ArrayList<>();
                intentDataList.add(new IntentData());

                Intent intent = new Intent(context, LaunchActivity.class);
                // Intent equality compares the action, so a random suffix keeps this intent
                // distinct from earlier ones.
                intent.setAction("com.tmessages.notification.service" + Math.random() + Integer.MAX_VALUE);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("chatId", messageList.get(0).getServiceId());
                String serviceName= messageList.get(0).getService().getTitle();
                intentDataList.get(0).setIntent(intent);
                NotificationBuilder httpCall = new NotificationBuilder(context);
                // The timestamp is in seconds and is scaled to milliseconds here; the fixed id
                // 970707 makes each call replace the same notification, and the cancel branch uses
                // the same id.
                httpCall.show(serviceName, message, (date*1000), intentDataList, messageList.get(0).getService().getDescription(), null, false, 970707, false);
            } else {
                ((NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(970707);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills a kx from a cached NotificationMessage so it can be wrapped in a MessageObject;
     * serviceId is used both as a field value and as the peer id.
     */
    private v2_2 buildNotificationMessage(NotificationMessage nMessage, long serviceId) {
        kx message = new kx();
        // Id and timestamp are narrowed from long to int, so values outside the int range wrap.
        message.a = (int)nMessage.getId();
        message.d = (int)nMessage.getTimestampValue();
        message.z = new h00();
        if (nMessage.getPhoto() == null) {
            message.f = nMessage.getText();
        } else {
            message.g = new e10();
            message.g.photo = new ch0();
            message.K = nMessage.getPhoto();
            // With a photo, the photo value is appended to the text and a one-entry size list
            // carries its height and width.
            message.f = nMessage.getText() + message.K;
            ArrayList<u3_2> sizes = new ArrayList<>();
            hh0 sizeItem = new hh0();

            sizeItem.d = nMessage.getHeight();
            sizeItem.c = nMessage.getWidth();

            sizes.add(sizeItem);
            message.g.photo.g = sizes;
        }
        message.O = serviceId;
        m3_2 peer = new re0();
        peer.c = serviceId;
        message.c = peer;
        message.k = true;
        // message.l is set to the inverse of isSeen.
        message.l = !nMessage.isSeen();
        message.I = 1;

        return message;
    }

    /**
     * The user and chat maps are new and empty, so the MessageObject gets no user or chat lookups
     * from here.
     */
    private MessageObject createMessageObject(NotificationMessage nMessage, long serviceId) {
        ConcurrentHashMap<Long, ww0> users = new ConcurrentHashMap<>();
        ConcurrentHashMap<Long, u0_2> chats = new ConcurrentHashMap<>();

        MessageObject messageObject = new MessageObject(account, buildNotificationMessage(nMessage, serviceId), users, chats, true, true);

        return messageObject;
    }

    /**
     * Forwards the load result to NotificationCenter observers as messagesDidLoad, with zeros in
     * three fixed argument positions.
     */
    private void postMessagesLoaded(long did, int loadType, ArrayList messages, boolean isCache, int firstUnread, int last_unread_date, int load_type, boolean isEnd, int classGuid, int queryLoadIndex, int maxId, int first_unread_end) {
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.messagesDidLoad, did, loadType, messages, isCache, 0, firstUnread, 0, last_unread_date, load_type, isEnd, classGuid, queryLoadIndex, maxId, 0, first_unread_end);
    }

    /**
     * Runs on loadMessageQueue. The cache is queried with the negated dialog id, the same sign
     * that markDialogRead receives.
     */
    private void loadMessages(long did, int offset, int max_id, int firstUnread, int last_unread_date, boolean isCache, int classGuid, int load_type, int first_unread_end, int queryLoadIndex) {
        List<NotificationMessage> messages = MessageCache.getInstance(account).getDialogMessages(-did, offset, max_id, firstUnread);
        ArrayList<MessageObject> messagesArr = new ArrayList<>();

        // A zero in this slot marks the whole dialog as read before its messages are converted.
        if(last_unread_date==0){
            MessageCache.getInstance(account).markDialogRead(-did);
        }
        // Values 0 and 2 keep the cache's order; every other value reverses it, so three cached
        // messages m1, m2, m3 are emitted as m3, m2, m1.
        if (firstUnread == 0 || firstUnread == 2) {
            for (int i = 0; i < messages.size(); i++) {
                messagesArr.add(createMessageObject(messages.get(i), did));
            }
        } else {

            for (int i = messages.size() - 1; i > -1; i--) {
                messagesArr.add(createMessageObject(messages.get(i), did));
            }
        }
        // An empty page is reported as the end of the dialog.
        boolean isEnd = (messages.size() == 0);
        if (messages.size() != 0 && firstUnread == 4) {
            messages.get(0).getId();
        }
        // messagesArr is complete before the lambda captures it, and the notification is posted on
        // the UI thread where NotificationCenter observers expect it.
        AndroidUtilities.runOnUIThread(() -> postMessagesLoaded(did, max_id, messagesArr, isCache, last_unread_date, classGuid, firstUnread, isEnd, load_type, first_unread_end, offset, queryLoadIndex));
    }

    private void saveMessages(ArrayList<NotificationMessage> messageList) {
        for (NotificationMessage nMessage : messageList) {
            MessageCache.getInstance(account).saveMessage(nMessage);
        }
    }

    /**
     * Each id removes both that service's cached messages and its service record; a null list does
     * nothing.
     */
    private void deleteCachedMessages(ArrayList<Long> messageIds) {
        if (messageIds == null) return;
        for (Long id : messageIds) {
            MessageCache.getInstance(account).deleteServiceMessages(id);
            NotificationServiceCache.getInstance(account).deleteService(id);
        }
    }

    /**
     * A null list does nothing; otherwise each id is passed to deleteDialog.
     */
    private void deleteCachedDialogs(ArrayList<Long> serviceIds) {
        if (serviceIds == null) return;
        for (Long id : serviceIds) {
            MessageCache.getInstance(account).deleteDialog(id);
        }
    }

    private void saveRecords(ArrayList<NotificationService> notificationServices) {
        for (NotificationService nService : notificationServices) {
            NotificationServiceCache.getInstance(account).saveService(nService);
        }
    }

    /**
     * Does nothing unless the force-update flag is set; that flag is cleared only after a
     * successful reply has been parsed.
     */
    public void syncNotifications() {
        if(!AppSettings.getInstance(account).isNotificationForceUpdate()) return;
        final TokenLastUpdate tokenLastUpdate = new TokenLastUpdate();
        tokenLastUpdate.setToken(AppSettings.getInstance(account).getToken());
        tokenLastUpdate.setLastUpdate(AppSettings.getInstance(account).getNotificationUpdateTime());

        // Without a token no request is sent and the flag stays set, so a later call retries.
        if(tokenLastUpdate.getToken()==null) return;

        Call<ResponseBody> requestObject = ApiEndpoints.postPayload(tokenLastUpdate, ApiEndpoints.getUpdateNotificationsPath());

        requestObject.enqueue(new Callback<ResponseBody>() {

            private void notifyListeners() {
                NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.addNotificationMessage);
                NotificationsController.getInstance(account).setNotificationServiceBadge();
            }

            // Runs on notificationCheckQueue, off the network callback thread.
            private void processSyncResponse(Response<ResponseBody> response) {
                MessageSyncResponse syncResponse;

                try {
                    syncResponse = new MessageSyncResponse();

                    // If decryption or parsing throws, the freshly constructed MessageSyncResponse
                    // from the line above is used instead.
                    try {
                        String encryptedResponse = AesCrypto.getInstance().decryptString(response.body().string());
                        syncResponse = new Gson().fromJson(encryptedResponse, MessageSyncResponse.class);
                    } catch(Exception ex) {
                    }

                    // The new update time and the cleared flag are stored before any list is
                    // saved, so the next sync starts from this reply's timestamp.
                    AppSettings.getInstance(account).setNotificationUpdateTime(syncResponse.getTimestamp());
                    AppSettings.getInstance(account).setNotificationForceUpdate(false);

                    saveMessages(syncResponse.getMessageList());
                    saveRecords(syncResponse.getServiceList());
                    deleteCachedDialogs(syncResponse.getDeletedMessageIds());
                    deleteCachedMessages(syncResponse.getDeletedServiceIds());
                    // Recomputed from the cache after all writes and deletions, so the badge
                    // reflects this reply.
                    badgeCount = MessageCache.getInstance(account).getUnreadCount(getFeedbackId());
                    // The notification is refreshed only when something was added or deleted; a
                    // reply that only changes services leaves it alone. If one of these lists is
                    // null, the exception ends processing in the outer catch after the earlier
                    // writes.
                    if(syncResponse.getDeletedServiceIds().size()!=0 || syncResponse.getDeletedMessageIds().size()!=0 || syncResponse.getMessageList().size()!=0) {
                        showUnreadNotification();
                    }

                    // Listener events and the badge update go to the UI thread.
                    AndroidUtilities.runOnUIThread(() -> notifyListeners());
                } catch(Exception ex){
                }
            }

            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A 401 triggers a forced config refresh instead of processing; other errors and
                // network failures are ignored, and the flag stays set for a retry.
                if(response.isSuccessful()) {
                    notificationCheckQueue.postRunnable(() -> processSyncResponse(response));
                } else if(response.code()==401) {
                    ConfigManager.getInstance(account).refreshConfig(true);
                }

            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
            }
        });
    }

    /**
     * Builds a fixed entry prompting for feedback, addressed to the current client user and
     * stamped with the current time in seconds.
     */
    public MessageObject createFeedbackMessage() {
        kx message = new kx();
        message.a = 1;
        message.d = (int)(System.currentTimeMillis()/1000);
        message.z = new h00();
        message.f = LocaleController.getString("SendYourFeedback", R.string.SendYourFeedback);
        message.O = UserConfig.getInstance(account).getClientUserId();
        m3_2 peer = new re0();
        peer.a = UserConfig.getInstance(account).getClientUserId();
        message.c = peer;
        message.k = true;
        message.l = true;
        message.I = 0;
        HashMap<Long, ww0> users = new HashMap<>();
        HashMap<Long, u0_2> chats = new HashMap<>();

        MessageObject messageObject = new MessageObject(account, message, users, chats, true, true);

        return messageObject;
    }

    public NotificationService getRecord(long id){
        return NotificationServiceCache.getInstance(account).getService(id);
    }

    /**
     * Reads the cache only on the first call or while the value is still -1; afterwards the cached
     * count is returned until a sync or addRecord replaces it.
     */
    public int getBadgeCount() {
        if(badgeCount==-1) {
            badgeCount = MessageCache.getInstance(account).getUnreadCount(getFeedbackId());
        }

        return badgeCount;
    }

    /**
     * Looks up record 2, the same value getFeedbackId returns.
     */
    public boolean hasFeedbackRecord() {
        return getRecord(2)!=null;
    }

    /**
     * Arguments are passed to loadMessages by position, so last_unread_date fills its offset
     * parameter, firstUnread fills max_id, selectedMessage fills firstUnread, and so on through
     * dir1 as queryLoadIndex.
     */
    public void queueLoadMessages(long did, long max_id, boolean fromCache, int firstUnread, int last_unread_date, int loadIndex,
                                  boolean newChat, int classGuid, int first_unread_end, int selectedMessage, int loadType, int dir1, int dir2, int add, int load_from_server) {
        loadMessageQueue.postRunnable(() -> loadMessages(did, last_unread_date, firstUnread, selectedMessage, loadType, newChat, classGuid, first_unread_end, load_from_server, dir1));
    }

    /**
     * Runs on the caller's thread. The badge count is recomputed before the event is posted, so
     * listeners read the new count.
     */
    public void addRecord(long serviceId, long recordId) {
        MessageCache.getInstance(account).insertRecord(serviceId, recordId);
        badgeCount = MessageCache.getInstance(account).getUnreadCount(getFeedbackId());
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.addNotificationMessage);
        showUnreadNotification();
        NotificationsController.getInstance(account).setNotificationServiceBadge();
    }

    /**
     * New text is appended to any feedback still stored from earlier sends, separated by a blank
     * line, and the whole accumulated text is sent.
     */
    public void sendFeedback(String message) {
        String feedback = AppSettings.getInstance(account).getNotificationServiceFeedback();

        if(feedback.length()>0) feedback += "\n\n";
        feedback += message;
        final String sent = feedback;

        // Stored before sending, so the text survives a missing token, an error response or a
        // network failure.
        AppSettings.getInstance(account).setNotificationServiceFeedback(feedback);

        final ContentToken contentToken = new ContentToken();
        contentToken.setToken(AppSettings.getInstance(account).getToken());
        contentToken.setContent(feedback);
        // Without a token the config is refreshed and nothing is sent; the stored text waits for a
        // later call.
        if(contentToken.getToken()==null) {
            ConfigManager.getInstance(account).refreshConfig(true);
            return;
        }
        Call<ResponseBody> requestObject = ApiEndpoints.postPayload(contentToken, ApiEndpoints.getSendFeedbackPath());

        requestObject.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()) {
                        // Only the text this request carried is removed on success. Feedback added
                        // while it was in flight stays for the next send.
                        String stored = AppSettings.getInstance(account).getNotificationServiceFeedback();
                        AppSettings.getInstance(account).setNotificationServiceFeedback(withoutSent(stored, sent));
                    } else if(response.code()==401) {
                        ConfigManager.getInstance(account).refreshConfig(true);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
            }
        });
    }

    public long getFeedbackId() {
        return 2;
    }

    /**
     * stored begins with what is left of sent (an earlier success may have removed its first
     * entries), followed by newer entries. That remainder is cut off, on an entry boundary.
     */
    public static String withoutSent(String stored, String sent) {
        // Tries sent, then each suffix that starts after a "\n\n". With sent "A\n\nB" and stored
        // "B\n\nC", "A\n\nB" fails, then "B" matches as a prefix followed by "\n\n", and stored
        // becomes "C". An exact match leaves "", because Math.min keeps the cut within stored.
        for (int i = 0; ; i = sent.indexOf("\n\n", i) + 2) {
            String rest = sent.substring(i);
            if (stored.equals(rest) || stored.startsWith(rest + "\n\n"))
                return stored.substring(Math.min(stored.length(), rest.length() + 2));
            // When no suffix matched, stored is returned unchanged, so nothing is dropped.
            if (sent.indexOf("\n\n", i) < 0)
                return stored;
        }
    }
}
