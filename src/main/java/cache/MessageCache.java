/*
 * Reads and writes the support inbox's messages in each account's database through greenDAO,
 * keeping one cache per account slot in a lazily filled array. Each method runs its own query on
 * the shared DAO and catches every exception. A failure therefore shows up only as an empty list,
 * a zero count or a write that did not happen. Messages are grouped by service id, pages are read
 * newest first by Date, and the Readed column marks unread rows.
 */
package cache;

import evvator.Vidofilm.Models.NotificationMessage;
import evvator.Vidofilm.Models.NotificationMessageServiceDao;
import evvator.Vidofilm.Models.NotificationMessageServiceDao.Properties;

import java.util.ArrayList;
import java.util.List;

import n2.AppContext;

/**
 * Per-account cache of the support inbox's messages (one dialog per service).
 */
public class MessageCache {
    /**
     * Row limit for each getDialogMessages page.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * One slot per account index 0 to 11. Any other index makes getInstance throw
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile MessageCache[] instances = new MessageCache[12];
    private final NotificationMessageServiceDao dao;

    private MessageCache(int account) {
        dao = AppContext.getDaoSession(account).getNotificationMessageServiceDao();
    }

    /**
     * The lock is taken only while the slot is empty, and the second read inside it stops two
     * threads from building two caches for one account.
     */
    public static MessageCache getInstance(int account) {
        MessageCache instance = instances[account];
        if (instance == null) {
            synchronized (MessageCache.class) {
                instance = instances[account];
                if (instance == null) {
                    instances[account] = instance = new MessageCache(account);
                }
            }
        }
        return instance;
    }

    /** The unread messages, newest first. */
    public List<NotificationMessage> getMessages() {
        try {
            // Covers every service at once. A query error yields an empty list, never null.
            return dao.queryBuilder().where(Properties.Readed.eq(false)).orderDesc(Properties.Date).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** One page of a service's messages, newest first, below maxId when it is set. */
    public List<NotificationMessage> getDialogMessages(long serviceId, int offset, int maxId, int firstUnread) {
        try {
            // The filter is on Id while the order is by Date, so maxId 120 with offset 0 returns
            // the 50 newest rows whose id is below 120. A negative offset is treated as 0.
            if (maxId > 0) {
                return dao.queryBuilder().where(Properties.ServiceId.eq(serviceId), Properties.Id.lt(maxId))
                        .orderDesc(Properties.Date).offset(Math.max(offset, 0)).limit(PAGE_SIZE).list();
            }
            return dao.queryBuilder().where(Properties.ServiceId.eq(serviceId))
                    .orderDesc(Properties.Date).offset(Math.max(offset, 0)).limit(PAGE_SIZE).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void markDialogRead(long serviceId) {
        try {
            // Each unread row of the service is flagged with setSeen(true), and updateInTx writes
            // the whole list in one transaction. With no unread rows nothing is written.
            List<NotificationMessage> unread = dao.queryBuilder()
                    .where(Properties.ServiceId.eq(serviceId), Properties.Readed.eq(false)).list();
            for (NotificationMessage message : unread) {
                message.setSeen(true);
            }
            dao.updateInTx(unread);
        } catch (Exception ignored) {
        }
    }

    public void saveMessage(NotificationMessage message) {
        try {
            dao.insertOrReplace(message);
        } catch (Exception ignored) {
        }
    }

    public void deleteServiceMessages(long serviceId) {
        try {
            // The bulk delete skips greenDAO's identity scope, so detachAll drops cached entities
            // that would otherwise still look loaded.
            dao.queryBuilder().where(Properties.ServiceId.eq(serviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
            dao.detachAll();
        } catch (Exception ignored) {
        }
    }

    /** Removes one message of the inbox by its id. */
    public void deleteDialog(long messageId) {
        try {
            dao.deleteByKey(messageId);
        } catch (Exception ignored) {
        }
    }

    public int getUnreadCount(long serviceId) {
        try {
            // count() returns a long, which is narrowed to int.
            return (int) dao.queryBuilder().where(Properties.ServiceId.eq(serviceId), Properties.Readed.eq(false)).count();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Adds an unread entry recordId to the service's dialog, stamped now. */
    public void insertRecord(long serviceId, long recordId) {
        try {
            // currentTimeMillis / 1000 gives seconds. Because of insertOrReplace, a second call
            // with the same recordId replaces the row and its time instead of adding another.
            dao.insertOrReplace(new NotificationMessage(recordId, serviceId, null, null, 0, 0,
                    System.currentTimeMillis() / 1000, false));
        } catch (Exception ignored) {
        }
    }

    public void clearAll() {
        try {
            // Empties this account's table for all services.
            dao.deleteAll();
        } catch (Exception ignored) {
        }
    }
}
