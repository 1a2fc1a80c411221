// Stand-in for the host messenger's AccountInstance: the per-account controllers of one account.
package org.telegram.messenger;

/**
 * Hands out only three controllers, where Telegram's AccountInstance also gives storage,
 * connections and more.
 */
public class AccountInstance {

    private static final AccountInstance[] instances = new AccountInstance[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;

    public static synchronized AccountInstance getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new AccountInstance(account);
        }
        return instances[account];
    }

    public AccountInstance(int account) {
        currentAccount = account;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }
}
