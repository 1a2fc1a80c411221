// Stand-in for the host messenger's UserObject: display helpers for a user.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserObject {

    public static String getUserName(TLRPC.User user) {
        if (user == null) {
            return "";
        }
        String name = ContactsController.formatName(user.first_name, user.last_name);
        return name.length() != 0 || user.username == null ? name : "@" + user.username;
    }

    // The replies service account: the bot with the username "replies".
    public static boolean isReplyUser(TLRPC.User user) {
        return user != null && user.bot && "replies".equalsIgnoreCase(user.username);
    }

    public static boolean isUserSelf(TLRPC.User user) {
        return user != null && (user.self || user.id == UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
    }
}
