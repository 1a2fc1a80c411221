/*
 * Handles the reply to the notification sync request made by MessageNotifier.syncWithServer. It
 * always resets the shared syncState to Ready. On success it decrypts and parses the body on
 * notificationQueue, stores the update time, clears the force-update flag and applies new and
 * deleted items through the notifier. It then refreshes the badge count and, when something
 * changed and the server allows it, shows the notification. Listeners and the badge are then
 * updated on the UI thread, and a 401 reply schedules a config sync.
 */
package notification;

import app.account.ConfigSyncManager;

import com.google.gson.Gson;

import app.data.FileCache;
import app.network.CryptoHelper;

import evvator.Vidofilm.Models.SyncResponse;
import evvator.Vidofilm.SharedPreferencesManager;

import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SyncCallback implements Callback<ResponseBody> {
    /**
     * The notifier whose account the reply belongs to; the callback uses its save and delete
     * methods and its badgeCount.
     */
    final MessageNotifier notifier;

    SyncCallback(MessageNotifier messageNotifier) {
        this.notifier = messageNotifier;
    }

    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable throwable) {
        // Clears the in-flight state so syncWithServer may send again. The force-update flag stays
        // set, because only a successful reply clears it.
        MessageNotifier.syncState = MessageNotifier.SyncState.Ready;
    }

    @Override
    public void onResponse(Call<ResponseBody> httpCall, Response<ResponseBody> httpResponse) {
        // Reset before the body is processed, so a new sync can begin while this one is still
        // being applied on notificationQueue.
        MessageNotifier.syncState = MessageNotifier.SyncState.Ready;
        if (httpResponse.isSuccessful()) {
            // Decryption, parsing and cache writes run on notificationQueue, not on the thread
            // that delivers this callback.
            MessageNotifier.notificationQueue.postRunnable(() ->
            {
                try {
                    // If decrypting or parsing throws, the SyncResponse constructed here is used
                    // for the steps below.
                    SyncResponse updateResponse = new SyncResponse();
                    try {
                        String content = CryptoHelper.getInstance().decryptString(httpResponse.body().string());
                        Gson gson = new Gson();
                        updateResponse = gson.fromJson(content, SyncResponse.class);
                    } catch (Exception ignore) {
                    }

                    // The server's timestamp is saved for the next syncWithServer request. The
                    // force flag is cleared, so no further sync is sent until it is set again.
                    SharedPreferencesManager.getInstance(notifier.accountId).setNotificationUpdateTime(updateResponse.getTimestamp());
                    SharedPreferencesManager.getInstance(notifier.accountId).setNotificationForceUpdate(false);
                    // Saves run before deletes: first new messages go to FileCache and services to
                    // DatabaseCache, then the listed message ids and service ids are removed.
                    notifier.saveNotifications(updateResponse.getMessageList());
                    notifier.saveMessages(updateResponse.getServiceList());
                    notifier.deleteByIds(updateResponse.getDeletedMessageIds());
                    notifier.deleteMessagesByIds(updateResponse.getDeletedServiceIds());

                    // The unread count is refreshed after all cache changes and before the
                    // notification and badge update use it.
                    notifier.badgeCount = FileCache.getInstance(notifier.accountId).getUnreadCount(notifier.getSupportChatId());
                    // The notification is rebuilt only when the reply changed something and the
                    // server's enable flag is set. New services alone do not trigger it.
                    if (updateResponse.getDeletedServiceIds().size() != 0
                            || updateResponse.getDeletedMessageIds().size() != 0
                            || updateResponse.getMessageList().size() != 0) {
                        if (updateResponse.isEnableNotification()) {
                            notifier.showNotification();
                        }
                    }

                    // Listeners and the badge are updated on the UI thread whether or not anything
                    // changed.
                    AndroidUtilities.runOnUIThread(() -> {
                        NotificationCenter.getInstance(notifier.accountId)
                                .postNotificationName(NotificationCenter.addNotificationMessage);


                        NotificationsController.getInstance(notifier.accountId).setNotificationServiceBadge();

                    });

                } catch (Exception ignore) {
                }
            });
        } else {
            // A 401 reply schedules a config sync; other unsuccessful codes get no further
            // handling.
            if (httpResponse.code() == 401) {
                ConfigSyncManager.getInstance(notifier.accountId).scheduleSync(true);
            }
        }
    }
}
