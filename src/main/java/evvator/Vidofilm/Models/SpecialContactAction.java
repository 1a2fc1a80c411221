/*
 * Links a contact id and an action code to a NotificationSettings row through settingsId, with an
 * attachable DaoSession. getSettings loads that row from SpecialContactDao on demand. It caches
 * the row together with the key it was loaded for, so changing settingsId makes the next call
 * reload. A session must be attached before the first getSettings call, or after settingsId
 * changes.
 */
package evvator.Vidofilm.Models;

import org.greenrobot.greendao.DaoException;

public class SpecialContactAction {

    private Long id;
    private long contactId;
    private int action;

    private long settingsId;
    /**
     * Cached target of settingsId; read it through getSettings, which refills it when the key no
     * longer matches cachedSettingsId.
     */
    private NotificationSettings settings;

    public SpecialContactAction() {
        super();
    }

    /**
     * Leaves settings and cachedSettingsId null, so the first getSettings call queries the DAO.
     */
    public SpecialContactAction(Long id, long contactId, int action, long settingsId) {
        this.id = id;
        this.contactId = contactId;
        this.action = action;
        this.settingsId = settingsId;
    }

    private transient DaoSession session;
    private transient SpecialContactActionDao specialContactActionDao;

    /**
     * Used to attach DaoSession.
     */
    public void attachSession(DaoSession session) {
        this.session = session;
        // A null session clears the DAO as well.
        specialContactActionDao = session != null ? session.getSpecialContactActionDao() : null;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public NotificationSettings getSettings() {
        // For example, with settingsId 5 and no cache, key 5 is loaded. A second call reuses it,
        // and after setSettingsId(7) the keys differ, so key 7 is loaded.
        long __key = this.settingsId;
        // __key is boxed to Long for equals, so the comparison is by value.
        if (cachedSettingsId == null || !cachedSettingsId.equals(__key)) {
            final DaoSession daoSession = session;
            if (daoSession == null) {
                // Thrown only when a load is due and no session is attached.
                throw new DaoException("Entity is detached from DAO context");
            }
            SpecialContactDao targetDao = daoSession.getSpecialContactDao();
            NotificationSettings settingsNew = targetDao.load(__key);
            synchronized (this) {
                // Stores the result together with the key it was loaded for, replacing the earlier
                // pair.
                settings = settingsNew;
                cachedSettingsId = __key;
            }
        }
        return settings;
    }

    public long getContactId() {
        return contactId;
    }

    public Long getId() {
        return id;
    }

    public long getSettingsId() {
        return settingsId;
    }

    public int getAction() {
        return action;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSettingsId(long settingsId) {
        // The cache is not cleared here; getSettings sees the new key and reloads.
        this.settingsId = settingsId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Transient key of the cached settings; it is null until the first load.
     */
    private transient Long cachedSettingsId;
}
