/*
 * Maps AdDialog objects to rows of the AD_DIALOG SQLite table for greenDAO's AbstractDao, which
 * calls these hooks during inserts, updates and loads. createTable builds the 23 columns in the
 * same order as the Properties ordinals. The bindValues pair writes an entity into a statement at
 * index ordinal + 1, and both readEntity forms read that order back at offset + ordinal. Nullable
 * text and the Long id are bound only when set, while int, long and boolean fields map to NOT NULL
 * columns and are always bound, booleans as 1 or 0. After an insert with no id,
 * updateKeyAfterInsert copies SQLite's row id onto the entity.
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
 * DAO for table "AD_DIALOG".
*/
public class AdDialogDao extends AbstractDao<AdDialog, Long> {

    /**
     * createTable spells the same table name literally, so a rename must change both places.
     */
    public static final String TABLENAME = "AD_DIALOG";

    /**
     * Properties of entity AdDialog.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, key flag and column name; the
         * ordinal is the column's position in createTable, so ordinal 0 is the first column, NAME,
         * bound at index 1.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property UnreadCount = new Property(3, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Cta = new Property(4, String.class, "cta", false, "CTA");
        /**
         * Id is the only key property (fourth argument true) and sits at ordinal 5, so it is bound
         * at index 6 and read from cursor column offset + 5.
         */
        public final static Property Id = new Property(5, Long.class, "id", true, "_id");
        public final static Property Link = new Property(6, String.class, "link", false, "LINK");
        public final static Property VodId = new Property(7, long.class, "vodId", false, "VOD_ID");
        public final static Property TimeStamp = new Property(8, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property ExpireTime = new Property(9, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property ClickCount = new Property(10, int.class, "clickCount", false, "CLICK_COUNT");
        public final static Property Position = new Property(11, int.class, "position", false, "POSITION");
        public final static Property ShowMode = new Property(12, int.class, "showMode", false, "SHOW_MODE");
        public final static Property NotificationId = new Property(13, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Verify = new Property(14, boolean.class, "verify", false, "VERIFY");
        public final static Property Mute = new Property(15, boolean.class, "mute", false, "MUTE");
        public final static Property ImpressionUrl = new Property(16, String.class, "impressionUrl", false, "IMPRESSION_URL");
        public final static Property TrackingUrls = new Property(17, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property Pin = new Property(18, boolean.class, "pin", false, "PIN");
        public final static Property PackageName = new Property(19, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property FolderId = new Property(20, int.class, "folderId", false, "FOLDER_ID");
        public final static Property Flags = new Property(21, int.class, "flags", false, "FLAGS");
        public final static Property ThreeLine = new Property(22, boolean.class, "threeLine", false, "THREE_LINE");
    }


    public AdDialogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "AD_DIALOG"
        // (...), so running it against an existing table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with _id NULL gets a fresh
        // id from SQLite; each column backed by a primitive field is NOT NULL, matching the
        // unconditional binds in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_DIALOG\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"IMAGE\" TEXT," + // 2: image
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 3: unreadCount
                "\"CTA\" TEXT," + // 4: cta
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 5: id
                "\"LINK\" TEXT," + // 6: link
                "\"VOD_ID\" INTEGER NOT NULL ," + // 7: vodId
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 8: timeStamp
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 9: expireTime
                "\"CLICK_COUNT\" INTEGER NOT NULL ," + // 10: clickCount
                "\"POSITION\" INTEGER NOT NULL ," + // 11: position
                "\"SHOW_MODE\" INTEGER NOT NULL ," + // 12: showMode
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 13: notificationId
                "\"VERIFY\" INTEGER NOT NULL ," + // 14: verify
                "\"MUTE\" INTEGER NOT NULL ," + // 15: mute
                "\"IMPRESSION_URL\" TEXT," + // 16: impressionUrl
                "\"TRACKING_URLS\" TEXT," + // 17: trackingUrls
                "\"PIN\" INTEGER NOT NULL ," + // 18: pin
                "\"PACKAGE_NAME\" TEXT," + // 19: packageName
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 20: folderId
                "\"FLAGS\" INTEGER NOT NULL ," + // 21: flags
                "\"THREE_LINE\" INTEGER NOT NULL );"); // 22: threeLine
    }

    /** Binds the entity's values to an Android SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdDialog entity) {
        // The statement can be reused from an earlier entity; clearing first makes each parameter
        // skipped below for a null value bind as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        // Values come from the entity's getters, whose names differ from the columns: getTitle
        // fills NAME at index 1, getMessage DESCRIPTION at 2 and getImageUrl IMAGE at 3.
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String description = entity.getMessage();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String image = entity.getImageUrl();
        if (image != null) {
            stmt.bindString(3, image);
        }
        // Primitive values need no null check and always overwrite their parameter; UNREAD_COUNT
        // is index 4, its ordinal 3 plus one.
        stmt.bindLong(4, entity.getUnreadCount());
 
        String cta = entity.getCta();
        if (cta != null) {
            stmt.bindString(5, cta);
        }
 
        // A null id leaves index 6 unbound, so _id is inserted as NULL and SQLite chooses the row
        // id, which updateKeyAfterInsert then stores on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(7, link);
        }
        // getItemId supplies the VOD_ID column at index 8.
        stmt.bindLong(8, entity.getItemId());
        stmt.bindLong(9, entity.getTimeStamp());
        stmt.bindLong(10, entity.getExpireTime());
        // CLICK_COUNT at index 11 is filled from getRemainingClicks.
        stmt.bindLong(11, entity.getRemainingClicks());
        stmt.bindLong(12, entity.getPosition());
        stmt.bindLong(13, entity.getShowMode());
        stmt.bindLong(14, entity.getNotificationId());
        // Booleans are stored as integers, true as 1 and false as 0, which readEntity turns back
        // into booleans with != 0.
        stmt.bindLong(15, entity.isVerify() ? 1L: 0L);
        stmt.bindLong(16, entity.isMute() ? 1L: 0L);
 
        // getPendingUrl supplies the IMPRESSION_URL column at index 17.
        String impressionUrl = entity.getPendingUrl();
        if (impressionUrl != null) {
            stmt.bindString(17, impressionUrl);
        }
 
        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(18, trackingUrls);
        }
        stmt.bindLong(19, entity.isPin() ? 1L: 0L);
 
        // getAppPackage supplies the PACKAGE_NAME column at index 20.
        String packageName = entity.getAppPackage();
        if (packageName != null) {
            stmt.bindString(20, packageName);
        }
        stmt.bindLong(21, entity.getFolderId());
        stmt.bindLong(22, entity.getFlags());
        // Index 23 is the last of the 23 columns, THREE_LINE at ordinal 22.
        stmt.bindLong(23, entity.isThreeLine() ? 1L: 0L);
    }

    /** Binds the entity's values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdDialog entity) {
        // Same bindings as the SQLiteStatement version, written against greenDAO's
        // DatabaseStatement wrapper; a column added to one method must be added at the same index
        // in the other.
        stmt.clearBindings();
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String description = entity.getMessage();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String image = entity.getImageUrl();
        if (image != null) {
            stmt.bindString(3, image);
        }
        stmt.bindLong(4, entity.getUnreadCount());
 
        String cta = entity.getCta();
        if (cta != null) {
            stmt.bindString(5, cta);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(7, link);
        }
        stmt.bindLong(8, entity.getItemId());
        stmt.bindLong(9, entity.getTimeStamp());
        stmt.bindLong(10, entity.getExpireTime());
        stmt.bindLong(11, entity.getRemainingClicks());
        stmt.bindLong(12, entity.getPosition());
        stmt.bindLong(13, entity.getShowMode());
        stmt.bindLong(14, entity.getNotificationId());
        stmt.bindLong(15, entity.isVerify() ? 1L: 0L);
        stmt.bindLong(16, entity.isMute() ? 1L: 0L);
 
        String impressionUrl = entity.getPendingUrl();
        if (impressionUrl != null) {
            stmt.bindString(17, impressionUrl);
        }
 
        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(18, trackingUrls);
        }
        stmt.bindLong(19, entity.isPin() ? 1L: 0L);
 
        String packageName = entity.getAppPackage();
        if (packageName != null) {
            stmt.bindString(20, packageName);
        }
        stmt.bindLong(21, entity.getFolderId());
        stmt.bindLong(22, entity.getFlags());
        stmt.bindLong(23, entity.isThreeLine() ? 1L: 0L);
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(AdDialog entity) {
        // A null entity gives a null key rather than an exception, and an entity whose id is still
        // null also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads an entity from the cursor row starting at the given offset. */
    @Override
    public AdDialog readEntity(Cursor cursor, int offset) {
        // Builds the entity through its 23-argument constructor in column order; offset is added
        // to every index so the columns can start later in a wider cursor row, e.g. with offset 4
        // the id comes from column 9.
        AdDialog entity = new AdDialog(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.getInt(offset + 3), // unreadCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cta
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // link
            cursor.getLong(offset + 7), // vodId
            cursor.getLong(offset + 8), // timeStamp
            cursor.getLong(offset + 9), // expireTime
            cursor.getInt(offset + 10), // clickCount
            cursor.getInt(offset + 11), // position
            cursor.getInt(offset + 12), // showMode
            cursor.getInt(offset + 13), // notificationId
            cursor.getShort(offset + 14) != 0, // verify
            cursor.getShort(offset + 15) != 0, // mute
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // impressionUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // trackingUrls
            cursor.getShort(offset + 18) != 0, // pin
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // packageName
            cursor.getInt(offset + 20), // folderId
            cursor.getInt(offset + 21), // flags
            cursor.getShort(offset + 22) != 0 // threeLine
        );
        return entity;
    }

    /** Reads the key column from the cursor row starting at the given offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key is read: _id is the sixth column, hence offset + 5, and SQL NULL gives a
        // null key.
        return cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }

    /** Stores the inserted row id as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(AdDialog entity, long rowId) {
        // Receives the row id SQLite assigned; once it is set on the entity, getKey and hasKey
        // report it from then on.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Refills an existing entity instead of creating one, in the same column order as the
     * constructor call; each setter mirrors a getter used in bindValues.
     */
    @Override
    protected void readEntity(Cursor cursor, AdDialog entity, int offset) {
        // NAME goes back through setTitle, matching getTitle on the bind side.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnreadCount(cursor.getInt(offset + 3));
        entity.setCta(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A NULL _id sets a null id, which makes hasKey false for this entity.
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // VOD_ID is read back into setItemId, the reverse of getItemId in bindValues.
        entity.setItemId(cursor.getLong(offset + 7));
        entity.setTimeStamp(cursor.getLong(offset + 8));
        entity.setExpireTime(cursor.getLong(offset + 9));
        // CLICK_COUNT returns through setRemainingClicks.
        entity.setRemainingClicks(cursor.getInt(offset + 10));
        entity.setPosition(cursor.getInt(offset + 11));
        entity.setShowMode(cursor.getInt(offset + 12));
        entity.setNotificationId(cursor.getInt(offset + 13));
        // Any nonzero stored value reads as true, so the 1 or 0 written by bindValues round-trips
        // to true or false.
        entity.setVerify(cursor.getShort(offset + 14) != 0);
        entity.setMute(cursor.getShort(offset + 15) != 0);
        entity.setPendingUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTrackingUrls(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPin(cursor.getShort(offset + 18) != 0);
        entity.setAppPackage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFolderId(cursor.getInt(offset + 20));
        entity.setFlags(cursor.getInt(offset + 21));
        entity.setThreeLine(cursor.getShort(offset + 22) != 0);
    }

    @Override
    protected boolean hasKey(AdDialog entity) {
        // An entity counts as keyed once its id is non-null, whether it was set by hand or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True reports that entities can be refreshed in place through their setters, as the
        // three-argument readEntity does.
        return true;
    }
}
