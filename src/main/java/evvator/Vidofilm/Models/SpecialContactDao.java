package evvator.Vidofilm.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "SPECIAL_CONTACT".
*/
public class SpecialContactDao extends X7.a_2 {

    /**
     * Properties ordinals 0 to 15 follow the column order in createTable. bindValues uses ordinal
     * + 1 as the bind slot and B reads column offset + ordinal, so CHANNEL_ID (ordinal 10) binds
     * at slot 11 and is read from offset + 10. Reordering any one of these three breaks the other
     * two.
     */
    public static final String TABLENAME = "SPECIAL_CONTACT";

    /**
     * Properties of entity NotificationSettings.
     */
    public static class Properties {
        public final static X7.f_2 Id = new X7.f_2(0, Long.class, "id", true, "_id");
        public final static X7.f_2 UserId = new X7.f_2(1, long.class, "userId", false, "USER_ID");
        public final static X7.f_2 UnreadActionCount = new X7.f_2(2, int.class, "unreadActionCount", false, "UNREAD_ACTION_COUNT");
        public final static X7.f_2 OnlineAction = new X7.f_2(3, boolean.class, "onlineAction", false, "ONLINE_ACTION");
        public final static X7.f_2 OfflineAction = new X7.f_2(4, boolean.class, "offlineAction", false, "OFFLINE_ACTION");
        public final static X7.f_2 ReadAction = new X7.f_2(5, boolean.class, "readAction", false, "READ_ACTION");
        public final static X7.f_2 SendAction = new X7.f_2(6, boolean.class, "sendAction", false, "SEND_ACTION");
        public final static X7.f_2 ChangePictureAction = new X7.f_2(7, boolean.class, "changePictureAction", false, "CHANGE_PICTURE_ACTION");
        public final static X7.f_2 ChangeUsernameAction = new X7.f_2(8, boolean.class, "changeUsernameAction", false, "CHANGE_USERNAME_ACTION");
        public final static X7.f_2 NotificationEnable = new X7.f_2(9, boolean.class, "notificationEnable", false, "NOTIFICATION_ENABLE");
        public final static X7.f_2 ChannelId = new X7.f_2(10, String.class, "channelId", false, "CHANNEL_ID");
        public final static X7.f_2 Sound = new X7.f_2(11, String.class, "sound", false, "SOUND");
        public final static X7.f_2 SoundPath = new X7.f_2(12, String.class, "soundPath", false, "SOUND_PATH");
        public final static X7.f_2 Vibrate = new X7.f_2(13, int.class, "vibrate", false, "VIBRATE");
        public final static X7.f_2 Priority = new X7.f_2(14, int.class, "priority", false, "PRIORITY");
        public final static X7.f_2 Led = new X7.f_2(15, int.class, "led", false, "LED");
    }

    /**
     * Kept so attachEntity can hand the session to each entity it attaches.
     */
    private DaoSession daoSession;

    public SpecialContactDao(Z7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // With ifNotExists set, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. Boolean flags are
        // stored as INTEGER 0 or 1, and only the three TEXT columns may hold NULL.
        db.j("CREATE TABLE " + constraint + "\"SPECIAL_CONTACT\" (" +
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
     * Slots are positional whatever the getter names suggest. USER_ID takes getContactId() and
     * UNREAD_ACTION_COUNT takes getMode(). The seven flags run from isVibrateEnabled() at slot 4
     * to isAutoDownload() at slot 10.
     */
    protected final void bindValues(SQLiteStatement stmt, NotificationSettings entity) {
        // A reused statement keeps its earlier bindings. Clearing first makes every skipped slot
        // below bind as NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so SQLite assigns the next id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getContactId());
        stmt.bindLong(3, entity.getMode());
        // true binds as 1L and false as 0L; B turns any nonzero value back into true.
        stmt.bindLong(4, entity.isVibrateEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.isPinned() ? 1L: 0L);
        stmt.bindLong(6, entity.isSoundEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.isPopupEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.isLedEnabled() ? 1L: 0L);
        stmt.bindLong(9, entity.isBadgeEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.isAutoDownload() ? 1L: 0L);
 
        // Null strings are skipped, so the TEXT column stores NULL and B reads it back as null.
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
        // getPriority(), getImportance() and getLedColor() fill the NOT NULL columns VIBRATE,
        // PRIORITY and LED, in that order.
        stmt.bindLong(14, entity.getPriority());
        stmt.bindLong(15, entity.getImportance());
        stmt.bindLong(16, entity.getLedColor());
    }

    /**
     * Same slot layout as the SQLiteStatement overload; the two must change together.
     */
    protected final void bindValues(org.greenrobot.greendao.database.c_2 stmt, NotificationSettings entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity.getContactId());
        stmt.c(3, entity.getMode());
        stmt.c(4, entity.isVibrateEnabled() ? 1L: 0L);
        stmt.c(5, entity.isPinned() ? 1L: 0L);
        stmt.c(6, entity.isSoundEnabled() ? 1L: 0L);
        stmt.c(7, entity.isPopupEnabled() ? 1L: 0L);
        stmt.c(8, entity.isLedEnabled() ? 1L: 0L);
        stmt.c(9, entity.isBadgeEnabled() ? 1L: 0L);
        stmt.c(10, entity.isAutoDownload() ? 1L: 0L);
 
        String ringtoneName = entity.getRingtoneName();
        if (ringtoneName != null) {
            stmt.b(11, ringtoneName);
        }
 
        String vibratePattern = entity.getVibratePattern();
        if (vibratePattern != null) {
            stmt.b(12, vibratePattern);
        }
 
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.b(13, soundPath);
        }
        stmt.c(14, entity.getPriority());
        stmt.c(15, entity.getImportance());
        stmt.c(16, entity.getLedColor());
    }

    /** Attaches the entity and hands it the session. */
    protected final void attachEntity(NotificationSettings entity) {
        // Of the DAOs here, only this one overrides attachment to pass its session on.
        super.b(entity);
        entity.attachSession(daoSession);
    }
    
    /**
     * Returns null both for a null entity and for one whose id is not yet set.
     */
    public Long idOf(NotificationSettings entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override    
    public NotificationSettings B(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. NOT NULL columns are read
        // directly, while id and the TEXT columns go through isNull so that SQL NULL becomes Java
        // null.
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
    public Long C(Cursor cursor, int offset) {
        // Reads only the key, at column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected Object G(Object entity, long rowId) {
        // rowId becomes the entity's id and is also returned as its key.
        return updateKeyAfterInsert((NotificationSettings) entity, rowId);
    }

    protected final Long updateKeyAfterInsert(NotificationSettings entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void b(Object entity) {
        attachEntity((NotificationSettings) entity);
    }

    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (NotificationSettings) entity);
    }

    @Override
    protected void e(org.greenrobot.greendao.database.c_2 stmt, Object entity) {
        bindValues(stmt, (NotificationSettings) entity);
    }
    
    /** @inheritdoc */
    @Override
    public Object l(Object entity) {
        return idOf((NotificationSettings)entity);
    }
}
