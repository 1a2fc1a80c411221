package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.FolderDao;

/**
 * Per-account icons chosen for the chat-list folders (table FOLDER).
 */
public class DialogCache {
    private static volatile DialogCache[] instances = new DialogCache[6];
    private final FolderDao dao;

    private DialogCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getFolderDao();
    }

    public static DialogCache getInstance(int accountId) {
        DialogCache instance = instances[accountId];
        if (instance == null) {
            synchronized (DialogCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new DialogCache(accountId);
                }
            }
        }
        return instance;
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
