/*
 * Maps AdBozorFullScreenAd to the SQLite table "AdBozorFullScreenAd" for greenDAO, which calls
 * these methods from its generic insert, update, load and query code. A write goes from the
 * entity's getters through bindValues into numbered statement slots, and a read goes from cursor
 * columns through readEntity into the constructor or the setters. Both directions depend on one
 * shared column order, 0 for the id up to 22 for coloredIcon, which the Properties ordinals, the
 * CREATE TABLE text, the bind indexes and the cursor offsets all follow. The DAO also gives each
 * entity it handles its session, so the entity can load its features later.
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
 * DAO for table "AdBozorFullScreenAd". 
 */
public class AdBozorFullScreenAdDao extends AbstractDao<AdBozorFullScreenAd, Long> {

    /**
     * The table name used in the generated SQL; it must match the name given in createTable.
     */
    public static final String TABLENAME = "AdBozorFullScreenAd";

    /**
     * Properties of entity AdBozorFullScreenAd.
     */
    public static class Properties {
        /**
         * The only property marked as primary key, mapped to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property VideoUrl = new Property(2, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoHash = new Property(3, String.class, "videoHash", false, "VIDEO_HASH");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImageHash = new Property(5, String.class, "imageHash", false, "IMAGE_HASH");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property ActionButton = new Property(8, String.class, "actionButton", false, "ACTION_BUTTON");
        public final static Property CancelButton = new Property(9, String.class, "cancelButton", false, "CANCEL_BUTTON");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        /**
         * Primitive properties carry int.class, long.class or boolean.class, which match the NOT
         * NULL columns in createTable.
         */
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property Subtype = new Property(12, int.class, "subtype", false, "SUBTYPE");
        public final static Property Variation = new Property(13, int.class, "variation", false, "VARIATION");
        public final static Property IntentUrl = new Property(14, String.class, "intentUrl", false, "INTENT_URL");
        public final static Property VodId = new Property(15, long.class, "vodId", false, "VOD_ID");
        public final static Property PackageName = new Property(16, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property SmsNumber = new Property(17, String.class, "smsNumber", false, "SMS_NUMBER");
        public final static Property SmsBody = new Property(18, String.class, "smsBody", false, "SMS_BODY");
        public final static Property PopupId = new Property(19, int.class, "popupId", false, "POPUP_ID");
        public final static Property TrackingUrls = new Property(20, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property CountdownTime = new Property(21, int.class, "countdownTime", false, "COUNTDOWN_TIME");
        /**
         * A boolean kept in an INTEGER column, so queries against it compare with 1 or 0.
         */
        public final static Property ColoredIcon = new Property(22, boolean.class, "coloredIcon", false, "COLORED_ICON");
    }

    /**
     * Kept so that attachEntity can pass it to each entity.
     */
    private final DaoSession daoSession;

    public AdBozorFullScreenAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // raising a SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the primitive fields are declared NOT NULL, because bindValues always binds them;
        // the String columns and the id may stay NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AdBozorFullScreenAd\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ICON_URL\" TEXT ," + // 1: iconUrl
                "\"VIDEO_URL\" TEXT ," + // 2: videoUrl
                "\"VIDEO_HASH\" TEXT ," + // 3: videoHash
                "\"IMAGE_URL\" TEXT ," + // 4: imageUrl
                "\"IMAGE_HASH\" TEXT ," + // 5: imageHash
                "\"TITLE\" TEXT ," + // 6: title
                "\"DESCRIPTION\" TEXT ," + // 7: description
                "\"ACTION_BUTTON\" TEXT ," + // 8: actionButton
                "\"CANCEL_BUTTON\" TEXT ," + // 9: cancelButton
                "\"NOTE\" TEXT ," + // 10: note
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 12: subtype
                "\"VARIATION\" INTEGER NOT NULL ," + // 13: variation
                "\"INTENT_URL\" TEXT ," + // 14: intentUrl
                "\"VOD_ID\" INTEGER NOT NULL ," + // 15: vodId
                "\"PACKAGE_NAME\" TEXT ," + // 16: packageName
                "\"SMS_NUMBER\" TEXT ," + // 17: smsNumber
                "\"SMS_BODY\" TEXT ," + // 18: smsBody
                "\"POPUP_ID\" INTEGER NOT NULL ," + // 19: popupId
                "\"TRACKING_URLS\" TEXT ," + // 20: trackingUrls
                "\"COUNTDOWN_TIME\" INTEGER NOT NULL ," + // 21: countdownTime
                "\"COLORED_ICON\" INTEGER NOT NULL );"); // 22: coloredIcon
    }

    /**
     * Statement slots are numbered from 1, so a field with ordinal n goes into slot n + 1, for
     * example the title, ordinal 6, into slot 7.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdBozorFullScreenAd entity) {
        // Statements are reused, so clearing is required: a null field skips its bind and must
        // read as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so an insert writes NULL into the INTEGER PRIMARY KEY and
        // SQLite picks the row id itself.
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
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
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
        // The primitives are bound every time, with no null check, since they cannot be null.
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSubtype());
        stmt.bindLong(14, entity.getVariation());
        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(15, intentUrl);
        }
        stmt.bindLong(16, entity.getVodId());
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(17, packageName);
        }
        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(18, smsNumber);
        }
        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(19, smsBody);
        }
        stmt.bindLong(20, entity.getPopupId());
        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(21, trackingUrls);
        }
        stmt.bindLong(22, entity.getCountdownTime());
        // true is written as 1 and false as 0, which readEntity turns back with a test for a
        // non-zero value.
        stmt.bindLong(23, entity.isColoredIcon() ? 1L : 0L);
    }

    /**
     * The same binding for greenDAO's Database wrapper statement; both overloads must stay in
     * step, because which one is used depends on the database greenDAO runs on.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdBozorFullScreenAd entity) {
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
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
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
        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(15, intentUrl);
        }
        stmt.bindLong(16, entity.getVodId());
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(17, packageName);
        }
        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(18, smsNumber);
        }
        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(19, smsBody);
        }
        stmt.bindLong(20, entity.getPopupId());
        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(21, trackingUrls);
        }
        stmt.bindLong(22, entity.getCountdownTime());
        stmt.bindLong(23, entity.isColoredIcon() ? 1L : 0L);
    }

    /**
     * Runs after the base class has recorded the entity and adds the session, so that a later
     * getFeatureList can query.
     */
    @Override
    protected final void attachEntity(AdBozorFullScreenAd entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    /**
     * offset is the index of this entity's first column in the cursor, so with offset 0 the title
     * is read from column 6 and with offset 5 from column 11.
     */
    @Override
    public AdBozorFullScreenAd readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so that NULL comes back as null and not as 0 or
        // an empty value; the NOT NULL columns are read directly. The featureList is not set here
        // and stays null until it is first asked for.
        return new AdBozorFullScreenAd(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoHash
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageHash
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionButton
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cancelButton
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // note
            cursor.getInt(offset + 11), // type
            cursor.getInt(offset + 12), // subtype
            cursor.getInt(offset + 13), // variation
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // intentUrl
            cursor.getLong(offset + 15), // vodId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // packageName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // smsNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // smsBody
            cursor.getInt(offset + 19), // popupId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // trackingUrls
            cursor.getInt(offset + 21), // countdownTime
            cursor.getShort(offset + 22) != 0 // coloredIcon
        );
    }

    /**
     * Overwrites every column-backed field of an existing entity from the cursor but leaves
     * featureList and the session alone, so a list loaded earlier survives a refresh.
     */
    @Override
    protected void readEntity(Cursor cursor, AdBozorFullScreenAd entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoHash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageHash(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActionButton(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCancelButton(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        entity.setSubtype(cursor.getInt(offset + 12));
        entity.setVariation(cursor.getInt(offset + 13));
        entity.setIntentUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVodId(cursor.getLong(offset + 15));
        entity.setPackageName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSmsNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSmsBody(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPopupId(cursor.getInt(offset + 19));
        entity.setTrackingUrls(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCountdownTime(cursor.getInt(offset + 21));
        entity.setColoredIcon(cursor.getShort(offset + 22) != 0);
    }

    /**
     * Reads only the key column, at the same offset as readEntity uses for the id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Called after an insert with the row id SQLite produced, so the entity from then on carries
     * its stored id and hasKey returns true for it.
     */
    @Override
    protected final Long updateKeyAfterInsert(AdBozorFullScreenAd entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(AdBozorFullScreenAd entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The base DAO uses this check to tell a stored entity from a new one; it is called on a
     * non-null entity only, as it reads the id without a check.
     */
    @Override
    protected boolean hasKey(AdBozorFullScreenAd entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO write changes to existing rows back with update.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
