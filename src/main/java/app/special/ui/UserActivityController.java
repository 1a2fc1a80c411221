/*
 * Tracks the activity of watched contacts, one controller per account slot, created lazily.
 * Contact updates arrive through handleUserUpdate and are turned into action types for
 * recordAction. recordAction checks the account-wide switch, finds the contact's stored settings
 * and checks the flag for that action. Only then does it store an action row, raise the unread
 * counter, possibly show a notification and post a UI-thread update event. The other methods read,
 * delete and reset the stored settings and actions through the account's caches.
 */
package app.special.ui;

import evvator.Vidofilm.Models.ContactChange;
import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.SettingsRelation;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;

import app.config.ContactChangeLogger;
import app.db.cache.ContactStore;
import app.db.cache.SpecialContactActionCache;
import app.db.cache.SpecialContactCache;
import n2.AppSettings;

public class UserActivityController {

    /**
     * Holds one controller per account index, so getInstance accepts 0 to 5 and throws
     * ArrayIndexOutOfBoundsException for any other index.
     */
    private static volatile UserActivityController[] instances = new UserActivityController[6];

    private final int account;

    private UserActivityController(int account){
        this.account = account;
    }

    /**
     * The action row is stored before the counter is raised. A notification appears only when the
     * contact's notification flag is set. The update event is posted on the UI thread in every
     * case, so lists refresh even when nothing is shown.
     */
    private void sendActionNotification(NotificationSettings notificationSettings, SettingsRelation dbPeerSettingsActions){
        if (notificationSettings == null || dbPeerSettingsActions == null) return;
        SpecialContactActionCache.getInstance(account).insert(dbPeerSettingsActions);
        incrementCounter(notificationSettings);
        if (notificationSettings.isAutoDownload()) {
            NotificationsController.getInstance(account).showActionNotification(dbPeerSettingsActions);
        }
        AndroidUtilities.runOnUIThread(this::notifySpecialContactsUpdated);
    }

    /**
     * The UNREAD_ACTION_COUNT column (bound to mode) counts the actions that reached this method,
     * and resetCounter sets it back to zero.
     */
    private void incrementCounter(NotificationSettings peerSettings){
        // For example, a mode of 2 becomes 3, and the whole settings object is written back
        // through saveUser.
        peerSettings.setMode(peerSettings.getMode() + 1);
        saveUser(peerSettings);
    }

    /**
     * The second read inside the lock stops two threads that both saw null from creating separate
     * controllers for the same account.
     */
    public static UserActivityController getInstance(int num){
        UserActivityController localInstance = instances[num];
        if (localInstance == null) {
            synchronized (UserActivityController.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new UserActivityController(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * The ordinal is what gets stored as an action's type and is read back with values() in
     * getActionText. Reordering or inserting constants would change the meaning of rows already
     * stored.
     */
    public enum ActionType {
        GoingOnline,
        GoingOffline,
        ReadingMessage,
        SendingMessage,
        ChangingProfilePicture,
        RemoveProfilePicture,
        ChangingUsername,
    }

    private void notifySpecialContactsUpdated(){
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.specialContactsUpdated);
    }

    /**
     * Returns without storing anything when the feature is off, when the type is null, or when the
     * contact has no stored settings (that is, the contact is not watched). The action time
     * becomes the row's sort order.
     */
    public void recordAction(long contactId, ActionType actionType, long actionTime){
        if (!AppSettings.getAccountInstance(account).isEnableSpecialContacts() || actionType == null) {
            return;
        }
        NotificationSettings notificationSettings = getUser(contactId);
        if (notificationSettings == null) return;
        SettingsRelation actions = new SettingsRelation();
        // The settings id links the action to its contact, and getActions and deleteActions look
        // rows up by that id.
        actions.setSettingsId(notificationSettings.getId());
        actions.setSortOrder(actionTime);
        actions.setType(actionType.ordinal());
        // Each action type is gated by its own SPECIAL_CONTACT column, whose getter is bound by
        // position (SpecialContactDao.bindValues): ONLINE_ACTION is isVibrateEnabled, OFFLINE_ACTION
        // isPinned, READ_ACTION isSoundEnabled, SEND_ACTION isPopupEnabled, CHANGE_PICTURE_ACTION
        // isLedEnabled, CHANGE_USERNAME_ACTION isBadgeEnabled and NOTIFICATION_ENABLE isAutoDownload.
        // Actions whose flag is off are neither stored nor counted.
        switch (actionType) {
            case GoingOffline:
                if (notificationSettings.isPinned()) {
                    sendActionNotification(notificationSettings, actions);
                }
                break;
            case ChangingUsername:
                if (notificationSettings.isBadgeEnabled()) {
                    sendActionNotification(notificationSettings, actions);
                }
                break;
            // Both photo actions share one flag, so enabling it records changes and removals
            // alike.
            case ChangingProfilePicture:
            case RemoveProfilePicture:
                if (notificationSettings.isLedEnabled()) {
                    sendActionNotification(notificationSettings, actions);
                }
                break;
            case GoingOnline:
                if (notificationSettings.isVibrateEnabled()) {
                    sendActionNotification(notificationSettings, actions);
                }
                break;
            case SendingMessage:
                if (notificationSettings.isPopupEnabled()) {
                    sendActionNotification(notificationSettings, actions);
                }
                break;
            case ReadingMessage:
                if (notificationSettings.isSoundEnabled()) {
                    sendActionNotification(notificationSettings, actions);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used both to store a new watched contact and to persist counter changes on an existing one.
     */
    public void saveUser(NotificationSettings notificationSettings){
        SpecialContactCache.getInstance(account).insert(notificationSettings);
    }

    public void handleUserUpdate(ContactChange contactChange){
        if (contactChange == null) {
            return;
        }
        // Every username or photo change is logged for the contact-changes list, watched or not.
        ContactChangeLogger.getInstance(account).log(contactChange);
        // valueOf throws IllegalArgumentException when the display name is not the name of an
        // UpdateType constant. Constants other than USERNAME and PHOTO are only logged and record
        // no action.
        ContactStore.UpdateType updateType = ContactStore.UpdateType.valueOf(contactChange.getDisplayName());
        switch (updateType){
            case USERNAME:{
                recordAction(contactChange.getContactId(), ActionType.ChangingUsername, contactChange.getTimestamp());
                break;
            }
            case PHOTO:{
                // An empty change type marks a removed photo. For example, "" maps to
                // RemoveProfilePicture and any non-empty value maps to ChangingProfilePicture.
                if (contactChange.getChangeType().length() == 0){
                    recordAction(contactChange.getContactId(), ActionType.RemoveProfilePicture, contactChange.getTimestamp());
                }else {
                    recordAction(contactChange.getContactId(), ActionType.ChangingProfilePicture, contactChange.getTimestamp());
                }
                break;
            }
        }
    }

    public String getActionText(SettingsRelation actions){
        // Reverses the ordinal stored by recordAction. For example, type 3 is SendingMessage and
        // yields the SentMessage string; a type outside 0 to 6 throws.
        ActionType actionType = ActionType.values()[actions.getType()];
        switch (actionType){
            case GoingOnline: {
                return LocaleController.getString("WentOnline", R.string.WentOnline);
            }
            case GoingOffline:{
                return LocaleController.getString("WentOffline", R.string.WentOffline);
            }
            case ReadingMessage: {
                return LocaleController.getString("ReadMessage", R.string.ReadMessage);
            }
            case SendingMessage: {
                return LocaleController.getString("SentMessage", R.string.SentMessage);
            }
            case ChangingProfilePicture: {
                return LocaleController.getString("changedPhoto", R.string.changedPhoto);
            }
            case RemoveProfilePicture: {
                return LocaleController.getString("removedAllPhotos", R.string.removedAllPhotos);
            }
            case ChangingUsername: {
                return LocaleController.getString("ChangedUsername", R.string.ChangedUsername);
            }
            default:
                return "";
        }
    }

    public NotificationSettings getUser(long contactId){
        return SpecialContactCache.getInstance(account).getById(contactId);
    }

    public List<SettingsRelation> getActions(NotificationSettings notificationSettings){
        // Requires a non-null settings object, unlike deleteActions, which ignores null.
        return SpecialContactActionCache.getInstance(account).getActions(notificationSettings.getId());
    }

    public List<NotificationSettings> getAllUsers(){
        List<NotificationSettings> notificationSettings = SpecialContactCache.getInstance(account).getAll();
        // A null result from the cache becomes an empty list, so callers can iterate without a
        // null check.
        if (notificationSettings == null) return new ArrayList<>();
        return  notificationSettings;
    }

   public void deleteActions(NotificationSettings notificationSettings){
       if (notificationSettings == null) return;
       SpecialContactActionCache.getInstance(account).deleteActions(notificationSettings.getId());
   }

   /**
    * Removes only the settings row; the contact's action rows stay until deleteActions is called
    * with the same settings.
    */
   public void deleteUser(NotificationSettings notificationSettings){
        SpecialContactCache.getInstance(account).deleteById(notificationSettings.getId());
   }

    /**
     * After three recorded actions the counter is 3, and this sets it to 0 and saves it. Stored
     * action rows are left untouched.
     */
    public void resetCounter(NotificationSettings notificationSettings) {
        notificationSettings.setMode(0);
        saveUser(notificationSettings);
    }
}
