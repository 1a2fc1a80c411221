package app.db.cache;

import app.config.ContactChangeLogger;

/**
 * The account's contact-change store (table CONTACT_CHANGE, kept by ContactChangeLogger) and the
 * kinds of change it holds. The kind's name is stored in the CHANGE_TYPE column.
 */
public class ContactStore {

    public enum UpdateType {USERNAME, PHOTO}

    private static volatile ContactStore[] instances = new ContactStore[12];
    private final int accountId;

    private ContactStore(int accountId) {
        this.accountId = accountId;
    }

    public static ContactStore getInstance(int accountId) {
        ContactStore instance = instances[accountId];
        if (instance == null) {
            synchronized (ContactStore.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new ContactStore(accountId);
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        ContactChangeLogger.getInstance(accountId).clearAll();
    }
}
