// Stand-in for the host messenger's per-account controller base class.
package org.telegram.messenger;

/**
 * Offers only four getters, where Telegram's BaseController also reaches storage and connections.
 */
public class BaseController {

    public final int currentAccount;

    public BaseController(int account) {
        currentAccount = account;
    }

    public AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }
}
