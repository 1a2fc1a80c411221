package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.NotificationMessageServiceDao;

/**
 * Per-account messages of the app's support chat (table NOTIFICATION_MESSAGE_SERVICE).
 */
public class MessageCache {
    private static volatile MessageCache[] instances = new MessageCache[6];
    private final NotificationMessageServiceDao dao;

    private MessageCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getNotificationMessageServiceDao();
    }

    public static MessageCache getInstance(int accountId) {
        MessageCache instance = instances[accountId];
        if (instance == null) {
            synchronized (MessageCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new MessageCache(accountId);
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        dao.deleteAll();
    }
}
