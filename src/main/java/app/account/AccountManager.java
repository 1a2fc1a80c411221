package app.account;

import app.config.BoxDataManager;
import app.config.ConfigManager;

import org.telegram.messenger.UserConfig;

/**
 * The app's own account at its backend, as the ad counters upload sees it.
 */
public class AccountManager {

    private static volatile AccountManager instance;

    public static AccountManager getInstance() {
        AccountManager local = instance;
        if (local == null) {
            synchronized (AccountManager.class) {
                local = instance;
                if (local == null) {
                    instance = local = new AccountManager();
                }
            }
        }
        return local;
    }

    /** A request failed for another reason than a missing connection: the server data is fetched again. */
    public void onRequestFailed() {
        BoxDataManager.getInstance().requestBoxData();
    }

    /** The backend no longer knows the account: it is logged out there and its app data is cleared. */
    public void logout(boolean clearData) {
        if (clearData) {
            ConfigManager.getInstance(UserConfig.selectedAccount).initManagers();
        }
    }

    public static long getAppVersion() {
        return BoxDataManager.getAppVersionCode();
    }
}
