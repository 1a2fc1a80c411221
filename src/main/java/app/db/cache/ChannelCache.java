/*
 * Keeps one object per account index holding the USER_STORY DAO of that account's session. Wiping
 * the whole table is the only operation it offers.
 */
package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.UserStoryDao;

/**
 * Per-account read positions of the stories of users and channels (table USER_STORY).
 */
public class ChannelCache {
    /**
     * Indexed by account id, 12 slots.
     */
    private static volatile ChannelCache[] instances = new ChannelCache[12];
    private final UserStoryDao dao;

    private ChannelCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getUserStoryDao();
    }

    public static ChannelCache getInstance(int accountId) {
        ChannelCache instance = instances[accountId];
        if (instance == null) {
            synchronized (ChannelCache.class) {
                // Read again under the lock so that concurrent first calls create only one object.
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new ChannelCache(accountId);
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        // Not wrapped in try/catch, so database errors reach the caller.
        dao.deleteAll();
    }
}
