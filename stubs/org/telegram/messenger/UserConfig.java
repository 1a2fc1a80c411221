// Stand-in for the host messenger's per-account UserConfig: 12 account slots (the feature code loops over 12), one logged in, held in memory.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

public class UserConfig extends BaseController {

    public static final int MAX_ACCOUNT_COUNT = 12;
    public static int selectedAccount = 0;
    private static final UserConfig[] instances = new UserConfig[MAX_ACCOUNT_COUNT];

    public long clientUserId;
    private TLRPC.User currentUser;
    public boolean filtersEnabled;
    public final ArrayList<Object> dialogFilters = new ArrayList<>();

    public static synchronized UserConfig getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new UserConfig(account);
        }
        return instances[account];
    }

    public UserConfig(int account) {
        super(account);
    }

    // Logs the account in with its own user (the host reads this from its config file).
    public void loadConfig() {
        if (currentUser != null) {
            return;
        }
        TLRPC.User user = new TLRPC.User();
        user.id = 777000100L + currentAccount;
        user.first_name = "Alex";
        user.last_name = "Morgan";
        user.username = "alex";
        user.phone = "15550100";
        user.self = true;
        setCurrentUser(user);
        // The account's one chat folder (its name here) and the group chat in it.
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 700100L + currentAccount;
        chat.title = "Family";
        MessagesController.getInstance(currentAccount).putChat(chat, true);
        dialogFilters.add(chat.title);
    }

    public void saveConfig(boolean withFile) {
    }

    public boolean isClientActivated() {
        return currentUser != null;
    }

    public long getClientUserId() {
        return clientUserId;
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(TLRPC.User user) {
        currentUser = user;
        clientUserId = user != null ? user.id : 0;
        if (user != null) {
            MessagesController.getInstance(currentAccount).putUser(user, false);
        }
    }
}
