// Stand-in for the host messenger's MessagesController: the account's users and chats, held in memory.
package org.telegram.messenger;

import app.db.cache.ContactStore;
import app.special.ui.UserActivityController;

import evvator.Vidofilm.Models.ContactChange;

import org.telegram.tgnet.dx0;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesController extends BaseController {

    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];
    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, ArrayList<MessageObject>> dialogMessages = new ConcurrentHashMap<>();

    public static synchronized MessagesController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesController(account);
        }
        return instances[account];
    }

    public MessagesController(int account) {
        super(account);
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    public TLRPC.User getUser(Long id) {
        return id == null ? null : users.get(id);
    }

    public TLRPC.Chat getChat(Long id) {
        return id == null ? null : chats.get(id);
    }

    public boolean putUser(TLRPC.User user, boolean fromCache) {
        if (user == null) {
            return false;
        }
        TLRPC.User old = users.put(user.id, user);
        if (old != null && old != user && !fromCache) {
            reportUserChange(old, user);
        }
        return true;
    }

    // The real host hears of a user's new username or photo from its updates; the contact-change log and the
    // special-contacts engine are told here (UserActivityController.handleUserUpdate). The change holds the new
    // username, or the new photo's location as JSON; it is empty when either was removed.
    private void reportUserChange(TLRPC.User old, TLRPC.User user) {
        long date = System.currentTimeMillis() / 1000;
        if (!android.text.TextUtils.equals(old.username, user.username)) {
            UserActivityController.getInstance(currentAccount).handleUserUpdate(new ContactChange(null, user.id,
                    ContactStore.UpdateType.USERNAME.name(), date, user.username == null ? "" : user.username));
        }
        long oldPhoto = old.photo == null ? 0 : old.photo.photoId;
        long newPhoto = user.photo == null ? 0 : user.photo.photoId;
        if (oldPhoto != newPhoto) {
            String location = "";
            if (user.photo != null && user.photo.photoBig != null) {
                dx0 wrapper = new dx0();
                wrapper.a = user.photo.photoBig;
                location = new com.google.gson.Gson().toJson(wrapper);
            }
            UserActivityController.getInstance(currentAccount).handleUserUpdate(new ContactChange(null, user.id,
                    ContactStore.UpdateType.PHOTO.name(), date, location));
        }
    }

    // Whether the chat or profile named in the arguments may be opened: a known user or chat.
    public boolean checkCanOpenChat(android.os.Bundle args, org.telegram.ui.ActionBar.BaseFragment fragment) {
        return args.containsKey("user_id") ? getUser(args.getLong("user_id")) != null : getChat(args.getLong("chat_id")) != null;
    }

    // The dialog's photos (the photos sent in it, newest first), told to the screen that asked with its guid.
    public void loadDialogPhotos(long did, int count, int maxId, boolean fromCache, int classGuid) {
        ArrayList<org.telegram.tgnet.t3_2> photos = new ArrayList<>();
        ArrayList<MessageObject> messages = MessagesStorage.getInstance(currentAccount).getDialogMessages(did);
        for (int i = messages.size() - 1; i >= 0 && photos.size() < count; i--) {
            org.telegram.tgnet.v2_2 message = messages.get(i).messageOwner;
            if (message.g != null && message.g.photo instanceof org.telegram.tgnet.t3_2) {
                photos.add((org.telegram.tgnet.t3_2) message.g.photo);
            }
        }
        getNotificationCenter().postNotificationName(NotificationCenter.dialogPhotosLoaded, did, photos.size(), fromCache, classGuid, photos);
    }

    // A user's status update (online or offline), as the real host receives it; the special-contacts engine records it.
    public void updateUserStatus(long userId, boolean online) {
        UserActivityController.getInstance(currentAccount).recordAction(userId,
                online ? UserActivityController.ActionType.GoingOnline : UserActivityController.ActionType.GoingOffline, System.currentTimeMillis() / 1000);
    }

    // A user read the account's messages (read outbox update).
    public void processReadOutbox(long userId) {
        UserActivityController.getInstance(currentAccount).recordAction(userId, UserActivityController.ActionType.ReadingMessage, System.currentTimeMillis() / 1000);
    }

    // A new message arrived from a user.
    public void processNewMessageFromUser(long userId) {
        UserActivityController.getInstance(currentAccount).recordAction(userId, UserActivityController.ActionType.SendingMessage, System.currentTimeMillis() / 1000);
    }

    public void putUsers(ArrayList<TLRPC.User> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.User user : list) {
                putUser(user, fromCache);
            }
        }
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat != null) {
            chats.put(chat.id, chat);
        }
    }

    public void putChats(ArrayList<TLRPC.Chat> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.Chat chat : list) {
                putChat(chat, fromCache);
            }
        }
    }

    /** The messages of a dialog, oldest first; the chat screen adds the ones it sends. */
    public ArrayList<MessageObject> getDialogMessages(long dialogId) {
        return dialogMessages.computeIfAbsent(dialogId, id -> new ArrayList<>());
    }

    /** The user or chat with this username, or null when the account holds none. */
    public org.telegram.tgnet.UserOrChat getUserOrChat(String username) {
        if (username == null) {
            return null;
        }
        for (TLRPC.User user : users.values()) {
            if (username.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        for (TLRPC.Chat chat : chats.values()) {
            if (username.equalsIgnoreCase(chat.username)) {
                return chat;
            }
        }
        return null;
    }

    /** Opens the chat of the user or chat with this username; an unknown name opens nothing. */
    public void openByUserName(String username, org.telegram.ui.ActionBar.BaseFragment fragment, int type) {
        org.telegram.tgnet.TLObject peer = getUserOrChat(username);
        if (fragment == null || peer == null) {
            return;
        }
        android.os.Bundle args = new android.os.Bundle();
        if (peer instanceof TLRPC.User) {
            args.putLong("user_id", ((TLRPC.User) peer).id);
        } else {
            args.putLong("chat_id", ((TLRPC.Chat) peer).id);
        }
        fragment.presentFragment(new org.telegram.ui.ChatActivity(args));
    }

    /** Opens the chat with the user, or else the chat (type and closeLast are the host's options, unused here). */
    public void openChatOrProfileWith(TLRPC.User user, TLRPC.Chat chat, org.telegram.ui.ActionBar.BaseFragment fragment, int type, boolean closeLast) {
        if (fragment == null || (user == null && chat == null)) {
            return;
        }
        android.os.Bundle args = new android.os.Bundle();
        if (user != null) {
            args.putLong("user_id", user.id);
        } else {
            args.putLong("chat_id", chat.id);
        }
        fragment.presentFragment(new org.telegram.ui.ChatActivity(args));
    }

    // The dialog list: the chats, then the other users, by id.
    public ArrayList<org.telegram.ui.DialogsActivity.DialogEntry> getDialogEntries() {
        ArrayList<org.telegram.ui.DialogsActivity.DialogEntry> entries = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>(chats.keySet());
        java.util.Collections.sort(ids);
        for (Long id : ids) {
            entries.add(new org.telegram.ui.DialogsActivity.DialogEntry(-id, chats.get(id).title));
        }
        ids = new ArrayList<>(users.keySet());
        java.util.Collections.sort(ids);
        for (Long id : ids) {
            TLRPC.User user = users.get(id);
            if (id != getUserConfig().getClientUserId()) {
                entries.add(new org.telegram.ui.DialogsActivity.DialogEntry(id, user.last_name == null ? user.first_name : user.first_name + " " + user.last_name));
            }
        }
        return entries;
    }

    // Re-sorts the dialog list and tells the screens showing it.
    public void sortDialogs(Object filters) {
        getNotificationCenter().postNotificationNameOnUIThread(NotificationCenter.dialogsNeedReload);
    }
}
