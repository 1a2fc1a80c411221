/*
 * Keeps per-contact action records in one page's SpecialContactActionDao, with instances cached
 * per page index from 0 to 11. Records are added one at a time. They are read back per contact
 * through a query chain that also gets the Date property and a cap of 1000, and they are removed
 * per contact or all at once. Every DAO failure is reported to Firebase Crashlytics and never
 * reaches the caller.
 */
package app.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.SpecialContactAction;
import evvator.Vidofilm.Models.SpecialContactActionDao;

import java.util.List;

public class SpecialContactActionStore {
    private static volatile SpecialContactActionStore[] Instance = new SpecialContactActionStore[12];
    private final SpecialContactActionDao specialContactActionDao;
    private SpecialContactActionStore(int page) {
        specialContactActionDao = AppLoader.getDaoSession(page).getSpecialContactActionDao();
    }
    /**
     * A page outside 0 to 11 throws ArrayIndexOutOfBoundsException before any locking.
     */
    public static SpecialContactActionStore getInstance(int page) {
        SpecialContactActionStore SpecialContactActionStore = Instance[page];
        if (SpecialContactActionStore == null) {
            synchronized (SpecialContactActionStore.class) {
                SpecialContactActionStore = Instance[page];
                if (SpecialContactActionStore == null) {
                    Instance[page] = SpecialContactActionStore = new SpecialContactActionStore(page);
                }
            }
        }
        return SpecialContactActionStore;
    }

    public void insert(SpecialContactAction item) {
        if (item != null) {
            try {
                specialContactActionDao.q(item);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    public void clear() {
        try {
            specialContactActionDao.f();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public List getActions(long contactId) {
        try {
            return specialContactActionDao.A()
                    .p(SpecialContactActionDao.Properties.SpecialContactId.a(contactId))
                    .o(SpecialContactActionDao.Properties.Date)
                    .k(1000)
                    .l();
        } catch (Exception ex) {
            // Returns null on failure, not an empty list, so callers must check before iterating.
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }

    public void deleteByContact(long contactId) {
        try {
            // Takes a contact id, not an action id, and no method here targets a single action.
            specialContactActionDao.A()
                    .p(SpecialContactActionDao.Properties.SpecialContactId.a(contactId))
                    .d()
                    .e();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
