/*
 * Stores PopupAd objects in the FullScreenAd table through greenDAO's AbstractDao, which calls
 * these overrides to bind fields on insert and update and to build objects on load. The Properties
 * ordinals fix the layout: the field with ordinal n binds to statement parameter n+1 and is read
 * from cursor column offset+n. createTable, both bindValues overloads and readEntity must
 * therefore keep the same order. Each entity the DAO attaches also receives the DaoSession. Rows
 * are read only into new objects; filling an existing object throws.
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
 * DAO for table "FullScreenAd". Features live in AdFeature rows.
 */
public class FullScreenAdDao extends AbstractDao<PopupAd, Long> {

    public static final String TABLENAME = "FullScreenAd";

    /**
     * Properties of entity PopupAd.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 30, one per column. Adding a column takes a new ordinal here, a
         * column in createTable, a bind in both overloads and a constructor argument in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property VideoUrl = new Property(2, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoHash = new Property(3, String.class, "videoHash", false, "VIDEO_HASH");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImageHash = new Property(5, String.class, "imageHash", false, "IMAGE_HASH");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        /**
         * Message names the MESSAGE column, but both binders fill it from getDescription.
         */
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        public final static Property ActionButton = new Property(8, String.class, "actionButton", false, "ACTION_BUTTON");
        public final static Property CancelButton = new Property(9, String.class, "cancelButton", false, "CANCEL_BUTTON");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        /**
         * Properties of primitive type (int, long, boolean) have NOT NULL columns and are always
         * bound. Only the String and Long ones may hold NULL.
         */
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property Subtype = new Property(12, int.class, "subtype", false, "SUBTYPE");
        public final static Property Variation = new Property(13, int.class, "variation", false, "VARIATION");
        public final static Property ShowCount = new Property(14, int.class, "showCount", false, "SHOW_COUNT");
        public final static Property ShowPeriod = new Property(15, long.class, "showPeriod", false, "SHOW_PERIOD");
        public final static Property ShowType = new Property(16, int.class, "showType", false, "SHOW_TYPE");
        public final static Property IntentUrl = new Property(17, String.class, "intentUrl", false, "INTENT_URL");
        public final static Property VodId = new Property(18, long.class, "vodId", false, "VOD_ID");
        public final static Property PackageName = new Property(19, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property SmsNumber = new Property(20, String.class, "smsNumber", false, "SMS_NUMBER");
        public final static Property SmsBody = new Property(21, String.class, "smsBody", false, "SMS_BODY");
        /**
         * Booleans are stored as INTEGER 1 or 0.
         */
        public final static Property Force = new Property(22, boolean.class, "force", false, "FORCE");
        public final static Property PopupId = new Property(23, int.class, "popupId", false, "POPUP_ID");
        public final static Property ExpireTime = new Property(24, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property HighPriority = new Property(25, boolean.class, "highPriority", false, "HIGH_PRIORITY");
        public final static Property ImpressionUrl = new Property(26, String.class, "impressionUrl", false, "IMPRESSION_URL");
        public final static Property TrackingUrls = new Property(27, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property CountdownTime = new Property(28, int.class, "countdownTime", false, "COUNTDOWN_TIME");
        public final static Property ColoredIcon = new Property(29, boolean.class, "coloredIcon", false, "COLORED_ICON");
        public final static Property Sequence = new Property(30, long.class, "sequence", false, "SEQUENCE");
    }

    /**
     * Kept so that attachEntity can hand it to each attached PopupAd.
     */
    private final DaoSession daoSession;

    public FullScreenAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the rowid. An id
        // bound by the caller is kept, and a NULL id gets a fresh rowid. Unlike AUTOINCREMENT, the
        // highest id of a deleted row may be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FullScreenAd\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ICON_URL\" TEXT ," + // 1: iconUrl
                "\"VIDEO_URL\" TEXT ," + // 2: videoUrl
                "\"VIDEO_HASH\" TEXT ," + // 3: videoHash
                "\"IMAGE_URL\" TEXT ," + // 4: imageUrl
                "\"IMAGE_HASH\" TEXT ," + // 5: imageHash
                "\"TITLE\" TEXT ," + // 6: title
                "\"MESSAGE\" TEXT ," + // 7: message
                "\"ACTION_BUTTON\" TEXT ," + // 8: actionButton
                "\"CANCEL_BUTTON\" TEXT ," + // 9: cancelButton
                "\"NOTE\" TEXT ," + // 10: note
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 12: subtype
                "\"VARIATION\" INTEGER NOT NULL ," + // 13: variation
                "\"SHOW_COUNT\" INTEGER NOT NULL ," + // 14: showCount
                "\"SHOW_PERIOD\" INTEGER NOT NULL ," + // 15: showPeriod
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 16: showType
                "\"INTENT_URL\" TEXT ," + // 17: intentUrl
                "\"VOD_ID\" INTEGER NOT NULL ," + // 18: vodId
                "\"PACKAGE_NAME\" TEXT ," + // 19: packageName
                "\"SMS_NUMBER\" TEXT ," + // 20: smsNumber
                "\"SMS_BODY\" TEXT ," + // 21: smsBody
                "\"FORCE\" INTEGER NOT NULL ," + // 22: force
                "\"POPUP_ID\" INTEGER NOT NULL ," + // 23: popupId
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 24: expireTime
                "\"HIGH_PRIORITY\" INTEGER NOT NULL ," + // 25: highPriority
                "\"IMPRESSION_URL\" TEXT ," + // 26: impressionUrl
                "\"TRACKING_URLS\" TEXT ," + // 27: trackingUrls
                "\"COUNTDOWN_TIME\" INTEGER NOT NULL ," + // 28: countdownTime
                "\"COLORED_ICON\" INTEGER NOT NULL ," + // 29: coloredIcon
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 30: sequence
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PopupAd entity) {
        // Clearing first makes every String left unbound below store NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, so it stores NULL and SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }
        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(4, videoHash);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(6, imageHash);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        // The description getter feeds the MESSAGE column through parameter 8. readEntity passes
        // that column back as the eighth constructor argument.
        String message = entity.getDescription();
        if (message != null) {
            stmt.bindString(8, message);
        }
        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(9, actionButton);
        }
        String cancelButton = entity.getCancelButton();
        if (cancelButton != null) {
            stmt.bindString(10, cancelButton);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        // From here the NOT NULL columns are bound unconditionally, with int values widened to
        // long. Example: a type of 3 binds 3L to parameter 12.
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSubtype());
        stmt.bindLong(14, entity.getVariation());
        stmt.bindLong(15, entity.getShowCount());
        stmt.bindLong(16, entity.getShowPeriod());
        stmt.bindLong(17, entity.getShowType());
        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(18, intentUrl);
        }
        stmt.bindLong(19, entity.getVodId());
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(20, packageName);
        }
        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(21, smsNumber);
        }
        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(22, smsBody);
        }
        // true binds 1L and false binds 0L. readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(23, entity.isForce() ? 1L : 0L);
        stmt.bindLong(24, entity.getPopupId());
        stmt.bindLong(25, entity.getExpireTime());
        stmt.bindLong(26, entity.isHighPriority() ? 1L : 0L);
        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(27, impressionUrl);
        }
        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(28, trackingUrls);
        }
        stmt.bindLong(29, entity.getCountdownTime());
        stmt.bindLong(30, entity.isColoredIcon() ? 1L : 0L);
        // Parameter 31 is the last one and matches the 31 columns created in createTable.
        stmt.bindLong(31, entity.getSequence());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopupAd entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's Database wrapper. Any change to one
        // must be made to the other with the same parameter numbers.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }
        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(4, videoHash);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(6, imageHash);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        String message = entity.getDescription();
        if (message != null) {
            stmt.bindString(8, message);
        }
        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(9, actionButton);
        }
        String cancelButton = entity.getCancelButton();
        if (cancelButton != null) {
            stmt.bindString(10, cancelButton);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSubtype());
        stmt.bindLong(14, entity.getVariation());
        stmt.bindLong(15, entity.getShowCount());
        stmt.bindLong(16, entity.getShowPeriod());
        stmt.bindLong(17, entity.getShowType());
        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(18, intentUrl);
        }
        stmt.bindLong(19, entity.getVodId());
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(20, packageName);
        }
        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(21, smsNumber);
        }
        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(22, smsBody);
        }
        stmt.bindLong(23, entity.isForce() ? 1L : 0L);
        stmt.bindLong(24, entity.getPopupId());
        stmt.bindLong(25, entity.getExpireTime());
        stmt.bindLong(26, entity.isHighPriority() ? 1L : 0L);
        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(27, impressionUrl);
        }
        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(28, trackingUrls);
        }
        stmt.bindLong(29, entity.getCountdownTime());
        stmt.bindLong(30, entity.isColoredIcon() ? 1L : 0L);
        stmt.bindLong(31, entity.getSequence());
    }

    @Override
    protected final void attachEntity(PopupAd entity) {
        // The base step runs first, then the entity gets the session so its own code can use it.
        // greenDAO reaches this when it loads an entity and after it inserts one.
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    public PopupAd readEntity(Cursor cursor, int offset) {
        // Builds the object in one constructor call from all 31 columns in ordinal order. Nullable
        // columns are checked with isNull, while NOT NULL columns are read directly. Example: with
        // offset 0 and a row whose FORCE is 1, getShort(22) != 0 gives force true.
        return new PopupAd(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoHash
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageHash
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionButton
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cancelButton
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // note
            cursor.getInt(offset + 11), // type
            cursor.getInt(offset + 12), // subtype
            cursor.getInt(offset + 13), // variation
            cursor.getInt(offset + 14), // showCount
            cursor.getLong(offset + 15), // showPeriod
            cursor.getInt(offset + 16), // showType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // intentUrl
            cursor.getLong(offset + 18), // vodId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // packageName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // smsNumber
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // smsBody
            cursor.getShort(offset + 22) != 0, // force
            cursor.getInt(offset + 23), // popupId
            cursor.getLong(offset + 24), // expireTime
            cursor.getShort(offset + 25) != 0, // highPriority
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // impressionUrl
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // trackingUrls
            cursor.getInt(offset + 28), // countdownTime
            cursor.getShort(offset + 29) != 0, // coloredIcon
            cursor.getLong(offset + 30) // sequence
        );
    }

    /**
     * greenDAO calls this overload to refill an object it already holds, for instance from
     * refresh. For PopupAd such a call ends in the exception below.
     */
    @Override
    protected void readEntity(Cursor cursor, PopupAd entity, int offset) {
        // The entity has no setters for most columns; readEntity(Cursor, int) reads it whole.
        throw new UnsupportedOperationException("PopupAd rows are read whole");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PopupAd entity, long rowId) {
        // rowId equals _id because _id is INTEGER PRIMARY KEY. Writing it back makes hasKey true
        // for later saves of the same object.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PopupAd entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(PopupAd entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for rows that already exist.
        return true;
    }
}
