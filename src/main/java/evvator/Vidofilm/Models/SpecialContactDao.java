/*
 * Maps NotificationSettings objects to rows of the SPECIAL_CONTACT SQLite table for greenDAO's
 * AbstractDao, which calls these hooks to insert, update and load entities. bindValues writes an
 * entity into sixteen statement parameters in column order. readEntity builds or refills an entity
 * from a cursor row, and readKey, getKey and updateKeyAfterInsert handle the _id key. Column order
 * is fixed jointly by Properties, createTable and the bind and read methods, so all of them must
 * change in step. The DAO keeps the session it was built with and passes it to each entity it
 * attaches.
 */
package evvator.Vidofilm.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPECIAL_CONTACT".
*/
public class SpecialContactDao extends AbstractDao<NotificationSettings, Long> {

    /**
     * Table name used by the DAO; it matches the name quoted in createTable.
     */
    public static final String TABLENAME = "SPECIAL_CONTACT";

    /**
     * Properties of entity NotificationSettings.
     */
    public static class Properties {
        /**
         * Each Property gives the column's ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal is the column's place in the row, so Id at 0 is read at offset
         * + 0 and bound as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property UnreadActionCount = new Property(2, int.class, "unreadActionCount", false, "UNREAD_ACTION_COUNT");
        public final static Property OnlineAction = new Property(3, boolean.class, "onlineAction", false, "ONLINE_ACTION");
        public final static Property OfflineAction = new Property(4, boolean.class, "offlineAction", false, "OFFLINE_ACTION");
        public final static Property ReadAction = new Property(5, boolean.class, "readAction", false, "READ_ACTION");
        public final static Property SendAction = new Property(6, boolean.class, "sendAction", false, "SEND_ACTION");
        public final static Property ChangePictureAction = new Property(7, boolean.class, "changePictureAction", false, "CHANGE_PICTURE_ACTION");
        public final static Property ChangeUsernameAction = new Property(8, boolean.class, "changeUsernameAction", false, "CHANGE_USERNAME_ACTION");
        public final static Property NotificationEnable = new Property(9, boolean.class, "notificationEnable", false, "NOTIFICATION_ENABLE");
        public final static Property ChannelId = new Property(10, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Sound = new Property(11, String.class, "sound", false, "SOUND");
        public final static Property SoundPath = new Property(12, String.class, "soundPath", false, "SOUND_PATH");
        public final static Property Vibrate = new Property(13, int.class, "vibrate", false, "VIBRATE");
        public final static Property Priority = new Property(14, int.class, "priority", false, "PRIORITY");
        public final static Property Led = new Property(15, int.class, "led", false, "LED");
    }

    /**
     * Session passed to the constructor and later handed to each attached entity by attachEntity.
     */
    private DaoSession daoSession;

    public SpecialContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Flag columns are INTEGER NOT NULL holding 0 or 1. Only _id and the three TEXT columns
        // accept NULL, and a NULL _id is filled by SQLite through AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIAL_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"UNREAD_ACTION_COUNT\" INTEGER NOT NULL ," + // 2: unreadActionCount
                "\"ONLINE_ACTION\" INTEGER NOT NULL ," + // 3: onlineAction
                "\"OFFLINE_ACTION\" INTEGER NOT NULL ," + // 4: offlineAction
                "\"READ_ACTION\" INTEGER NOT NULL ," + // 5: readAction
                "\"SEND_ACTION\" INTEGER NOT NULL ," + // 6: sendAction
                "\"CHANGE_PICTURE_ACTION\" INTEGER NOT NULL ," + // 7: changePictureAction
                "\"CHANGE_USERNAME_ACTION\" INTEGER NOT NULL ," + // 8: changeUsernameAction
                "\"NOTIFICATION_ENABLE\" INTEGER NOT NULL ," + // 9: notificationEnable
                "\"CHANNEL_ID\" TEXT," + // 10: channelId
                "\"SOUND\" TEXT," + // 11: sound
                "\"SOUND_PATH\" TEXT," + // 12: soundPath
                "\"VIBRATE\" INTEGER NOT NULL ," + // 13: vibrate
                "\"PRIORITY\" INTEGER NOT NULL ," + // 14: priority
                "\"LED\" INTEGER NOT NULL );"); // 15: led
    }

    /**
     * Binds an entity for insert or update, with parameter n holding column n - 1, so USER_ID is
     * parameter 2 and LED is parameter 16. clearBindings runs first so that values left by the
     * previous entity on a reused statement become NULL instead of leaking into this row.
     */
    protected final void bindValues(SQLiteStatement stmt, NotificationSettings entity) {
        stmt.clearBindings();
 
        // A null id stays unbound, so _id is NULL and SQLite assigns the next key; a set id writes
        // that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // USER_ID takes getContactId() and UNREAD_ACTION_COUNT takes getMode(). Both columns are
        // NOT NULL, and these primitives are always bound.
        stmt.bindLong(2, entity.getContactId());
        stmt.bindLong(3, entity.getMode());
        // Each flag is stored as 1 or 0. ONLINE_ACTION takes isVibrateEnabled(), and the next six
        // columns follow the same pattern in order, ending with NOTIFICATION_ENABLE from
        // isAutoDownload().
        stmt.bindLong(4, entity.isVibrateEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.isPinned() ? 1L: 0L);
        stmt.bindLong(6, entity.isSoundEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.isPopupEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.isLedEnabled() ? 1L: 0L);
        stmt.bindLong(9, entity.isBadgeEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.isAutoDownload() ? 1L: 0L);
 
        // CHANNEL_ID, SOUND and SOUND_PATH take the ringtone name, vibrate pattern and sound path
        // in turn; a null string is skipped and stays NULL after clearBindings.
        String ringtoneName = entity.getRingtoneName();
        if (ringtoneName != null) {
            stmt.bindString(11, ringtoneName);
        }
 
        String vibratePattern = entity.getVibratePattern();
        if (vibratePattern != null) {
            stmt.bindString(12, vibratePattern);
        }
 
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(13, soundPath);
        }
        // VIBRATE, PRIORITY and LED take getPriority(), getImportance() and getLedColor(), in that
        // order.
        stmt.bindLong(14, entity.getPriority());
        stmt.bindLong(15, entity.getImportance());
        stmt.bindLong(16, entity.getLedColor());
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper; a
     * change to one overload must be copied to the other.
     */
    protected final void bindValues(DatabaseStatement stmt, NotificationSettings entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getContactId());
        stmt.bindLong(3, entity.getMode());
        stmt.bindLong(4, entity.isVibrateEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.isPinned() ? 1L: 0L);
        stmt.bindLong(6, entity.isSoundEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.isPopupEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.isLedEnabled() ? 1L: 0L);
        stmt.bindLong(9, entity.isBadgeEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.isAutoDownload() ? 1L: 0L);
 
        String ringtoneName = entity.getRingtoneName();
        if (ringtoneName != null) {
            stmt.bindString(11, ringtoneName);
        }
 
        String vibratePattern = entity.getVibratePattern();
        if (vibratePattern != null) {
            stmt.bindString(12, vibratePattern);
        }
 
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(13, soundPath);
        }
        stmt.bindLong(14, entity.getPriority());
        stmt.bindLong(15, entity.getImportance());
        stmt.bindLong(16, entity.getLedColor());
    }

    /** Attaches the entity and hands it the session. */
    protected final void attachEntity(NotificationSettings entity) {
        // Registers the entity with the base DAO first, then passes the stored session to the
        // entity's attachSession.
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }
    
    /**
     * Returns null for a null entity and for one that has not been given an id yet.
     */
    public Long idOf(NotificationSettings entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override    
    public NotificationSettings readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at column offset, passing the values to the
        // constructor in column order; with offset 0, the id is column 0 and LED is column 15. A
        // NULL _id or TEXT column becomes null, and each flag is true when its stored value is
        // non-zero.
        NotificationSettings entity = new NotificationSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // unreadActionCount
            cursor.getShort(offset + 3) != 0, // onlineAction
            cursor.getShort(offset + 4) != 0, // offlineAction
            cursor.getShort(offset + 5) != 0, // readAction
            cursor.getShort(offset + 6) != 0, // sendAction
            cursor.getShort(offset + 7) != 0, // changePictureAction
            cursor.getShort(offset + 8) != 0, // changeUsernameAction
            cursor.getShort(offset + 9) != 0, // notificationEnable
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // channelId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sound
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // soundPath
            cursor.getInt(offset + 13), // vibrate
            cursor.getInt(offset + 14), // priority
            cursor.getInt(offset + 15) // led
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns, so with offset 5 it is read from
        // column 5; a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Called after an insert with SQLite's row id. The id is stored on the entity so that later
     * updates and deletes find the same row, and it is also returned as the key.
     */
    protected final Long updateKeyAfterInsert(NotificationSettings entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NotificationSettings entity) {
        return idOf(entity);
    }

    @Override
    protected void readEntity(Cursor cursor, NotificationSettings entity, int offset) {
        // Refills an existing entity from the same columns that readEntity(Cursor, int) reads,
        // through setters instead of the constructor. Column 1 goes to setContactId, and columns 3
        // to 9 go to the seven flag setters in the order bindValues wrote them.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.getLong(offset + 1));
        entity.setMode(cursor.getInt(offset + 2));
        entity.setVibrateEnabled(cursor.getShort(offset + 3) != 0);
        entity.setPinned(cursor.getShort(offset + 4) != 0);
        entity.setSoundEnabled(cursor.getShort(offset + 5) != 0);
        entity.setPopupEnabled(cursor.getShort(offset + 6) != 0);
        entity.setLedEnabled(cursor.getShort(offset + 7) != 0);
        entity.setBadgeEnabled(cursor.getShort(offset + 8) != 0);
        entity.setAutoDownload(cursor.getShort(offset + 9) != 0);
        entity.setRingtoneName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVibratePattern(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSoundPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPriority(cursor.getInt(offset + 13));
        entity.setImportance(cursor.getInt(offset + 14));
        entity.setLedColor(cursor.getInt(offset + 15));
    }

    @Override
    protected boolean hasKey(NotificationSettings entity) {
        // An entity counts as stored only once it has an id, whether set by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO the entity can be changed in place, for example to receive
        // its key after an insert.
        return true;
    }
}
