// Stand-in for the host messenger's NotificationsController: the special-contact action notification and the
// support inbox's badge count.
package org.telegram.messenger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.notifications.AccountNotifier;
import app.special.ui.UserActivityController;

import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.SettingsRelation;

public class NotificationsController extends BaseController {

    private static final NotificationsController[] instances = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];
    public int notificationServiceBadge;

    public static synchronized NotificationsController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new NotificationsController(account);
        }
        return instances[account];
    }

    public NotificationsController(int account) {
        super(account);
    }

    // The ad conversations changed: the chat list (with its unread badges) is drawn again.
    public void setAdDialogBadge() {
        AndroidUtilities.runOnUIThread(() -> NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload));
    }

    // A system notification "<contact>: <action>" on the contact's channel, one per contact.
    public void showActionNotification(SettingsRelation action) {
        Context context = ApplicationLoader.applicationContext;
        UserActivityController controller = UserActivityController.getInstance(currentAccount);
        NotificationSettings contact = null;
        for (NotificationSettings settings : controller.getAllUsers()) {
            if (settings.getId() != null && settings.getId() == action.getSettingsId()) {
                contact = settings;
            }
        }
        if (contact == null) {
            return;
        }
        String channel = contact.getRingtoneName() != null ? contact.getRingtoneName() : "special_contacts";
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        String name = UserObject.getUserName(MessagesController.getInstance(currentAccount).getUser(contact.getContactId()));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(name)
                .setContentText(controller.getActionText(action))
                .setLights(contact.getLedColor(), 1000, 1000)
                .setWhen(action.getSortOrder() * 1000L);
        manager.notify((int) contact.getContactId(), builder.build());
    }

    // The support chat's unread count is shown on its dialog: re-read it and redraw the list.
    public void setNotificationServiceBadge() {
        notificationServiceBadge = AccountNotifier.getInstance(currentAccount).getBadgeCount();
        getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
    }
}
