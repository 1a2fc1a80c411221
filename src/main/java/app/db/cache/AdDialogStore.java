package app.db.cache;

import n2.AppContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.AdDialog;
import evvator.Vidofilm.Models.AdDialogDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's ad conversations (AdDialog), stored in its database. An ad conversation's chat-list
 * id is its row id.
 */
public class AdDialogStore {

    private AdDialogDao dao;
    private static volatile AdDialogStore[] instances = new AdDialogStore[12];

    private AdDialogStore(int accountId) {
        dao = AppContext.getDaoSession(accountId).getAdDialogDao();
    }

    public static AdDialogStore getInstance(int accountId) {
        AdDialogStore instance = instances[accountId];
        if (instance == null) {
            synchronized (AdDialogStore.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instance = new AdDialogStore(accountId);
                    instances[accountId] = instance;
                }
            }
        }
        return instance;
    }

    public void insert(AdDialog adDialog) {
        dao.insertOrReplace(adDialog);
    }

    public void update(AdDialog adDialog) {
        dao.update(adDialog);
    }

    public void delete(long id) {
        dao.deleteByKey(id);
    }

    public AdDialog getById(long id) {
        return dao.load(id);
    }

    public AdDialog findByDialogId(long dialogId) {
        return dao.load(dialogId);
    }

    public List<AdDialog> getAll() {
        try {
            return dao.queryBuilder().orderAsc(AdDialogDao.Properties.Position).list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return new ArrayList<>();
        }
    }

    public List<AdDialog> getExpired() {
        return dao.queryBuilder().where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis())).list();
    }

    public void deleteExpired() {
        dao.queryBuilder().where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public int getCount() {
        return (int) dao.count();
    }

    public void clearAll() {
        dao.deleteAll();
    }
}
