/*
 * Stores NotificationSettings records through one page's SpecialContactDao, with one cached
 * instance per page index from 0 to 11. Records are inserted singly, looked up by user id, listed
 * whole or removed by row id, and clear acts on the whole DAO. DAO exceptions are reported to
 * Firebase Crashlytics and turned into no-ops or null results.
 */
package app.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.SpecialContactDao;

import java.util.List;

public class SpecialContactStore {
    private static volatile SpecialContactStore[] Instance = new SpecialContactStore[12];
    private final SpecialContactDao specialContactDao;
    private SpecialContactStore(int page) {
        specialContactDao = AppLoader.getDaoSession(page).getSpecialContactDao();
    }
    public static SpecialContactStore getInstance(int page) {
        SpecialContactStore SpecialContactStore = Instance[page];
        if (SpecialContactStore == null) {
            synchronized (SpecialContactStore.class) {
                SpecialContactStore = Instance[page];
                if (SpecialContactStore == null) {
                    Instance[page] = SpecialContactStore = new SpecialContactStore(page);
                }
            }
        }
        return SpecialContactStore;
    }

    /**
     * The DAO and the stored type differ in name: this store holds NotificationSettings objects. A
     * null item is skipped silently.
     */
    public void insert(NotificationSettings item) {
        if (item != null) {
            try {
                specialContactDao.q(item);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    public void clear() {
        try {
            specialContactDao.f();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public NotificationSettings getByUserId(long userId) {
        try {
            List<NotificationSettings> list = specialContactDao.A()
                    .p(SpecialContactDao.Properties.UserId.a(userId))
                    .k(1)
                    .l();
            // A record is returned only when the result holds exactly one item. Any other size, or
            // an error, gives null.
            if (list != null && list.size() == 1) {
                return list.get(0);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return null;
    }

    public List getAll() {
        try {
            return specialContactDao.A()
                    .p(SpecialContactDao.Properties.Id.d())
                    .m(SpecialContactDao.Properties.Id)
                    .l();

        } catch (Exception ex) {
            // A failed listing yields null rather than an empty list.
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }

    /**
     * Takes the row id, not the user id that getByUserId uses.
     */
    public void deleteById(long id) {
        try {
            specialContactDao.A()
                    .p(SpecialContactDao.Properties.Id.a(id))
                    .d()
                    .e();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
