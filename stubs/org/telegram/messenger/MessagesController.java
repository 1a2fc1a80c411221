// Stand-in for the host messenger's MessagesController: the account's users and chats, held in memory.
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesController extends BaseController {

    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];
    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();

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
        users.put(user.id, user);
        return true;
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

    /** The user or chat with this username, or null when the account holds none. */
    public org.telegram.tgnet.TLObject getUserOrChat(String username) {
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
        getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
    }
}
