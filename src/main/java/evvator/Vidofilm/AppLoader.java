/*
 * Gives access to the application context and lazily opens one greenDAO session per account.
 * getDaoSession is synchronized, so two threads never open the same account's database twice.
 * Sessions are kept in a 12-slot array, one per account index.
 */
package evvator.Vidofilm;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

import evvator.Vidofilm.Models.DaoMaster;
import evvator.Vidofilm.Models.DaoSession;

/**
 * The application context, and one database session per account (database file per account).
 */
public class AppLoader {

    private static final DaoSession[] daoSessions = new DaoSession[12];

    public static Context getApplicationLoader() {
        return ApplicationLoader.applicationContext;
    }

    public static synchronized DaoSession getDaoSession(int account) {
        if (daoSessions[account] == null) {
            // Account 0 uses the bare name and other accounts append their index, so account 2
            // opens vidogramLiteDb2.
            String name = "vidogramLiteDb" + (account > 0 ? account : "");
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(getApplicationLoader(), name) {
            };
            // The database is opened writable on first use, and the session is cached for every
            // later call.
            daoSessions[account] = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSessions[account];
    }
}
