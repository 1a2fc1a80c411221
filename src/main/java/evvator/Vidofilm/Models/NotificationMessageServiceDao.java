/*
 * Maps NotificationMessage entities to rows of the NOTIFICATION_MESSAGE_SERVICE table through
 * greenDAO. createTable defines eight columns, and their order matches the Properties ordinals,
 * the bind indices in both bindValues methods and the cursor offsets in readEntity, so all of
 * these must change together. The id is a primitive long that the entity supplies itself. It is
 * bound on every insert and written back from the row id afterwards. Loaded entities are attached
 * to the owning DaoSession, and rows can be read only into new objects.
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
 * DAO for table "NOTIFICATION_MESSAGE_SERVICE".
*/
public class NotificationMessageServiceDao extends AbstractDao<NotificationMessage, Long> {

    public static final String TABLENAME = "NOTIFICATION_MESSAGE_SERVICE";

    /**
     * Properties of entity NotificationMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n and bind index n + 1; the last argument is the SQL column
         * name used in queries.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ServiceId = new Property(1, long.class, "serviceId", false, "SERVICE_ID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        public final static Property Width = new Property(4, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
        public final static Property Date = new Property(6, long.class, "date", false, "DATE");
        public final static Property Readed = new Property(7, boolean.class, "readed", false, "READED");
    }

    /**
     * Kept only so attachEntity can pass the session to each loaded entity.
     */
    private DaoSession daoSession;

    public NotificationMessageServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT and is always bound from the entity. Inserting two messages
        // with the same id therefore fails on the primary key unless an insert-or-replace call is
        // used.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_MESSAGE_SERVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SERVICE_ID\" INTEGER NOT NULL ," + // 1: serviceId
                "\"MESSAGE\" TEXT," + // 2: message
                "\"PHOTO\" TEXT," + // 3: photo
                "\"WIDTH\" INTEGER NOT NULL ," + // 4: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 5: height
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"READED\" INTEGER NOT NULL );"); // 7: readed
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMessage entity) {
        // Clearing first means a null message or photo, which is skipped below, goes in as SQL
        // NULL instead of keeping a value from the statement's previous use.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getServiceId());
 
        String message = entity.getText();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        stmt.bindLong(7, entity.getTimestampValue());
        // SQLite has no boolean type: seen is stored as 1 or 0, and readEntity reads any nonzero
        // value back as true.
        stmt.bindLong(8, entity.isSeen() ? 1L: 0L);
    }

    /**
     * Same bindings as the SQLiteStatement overload; keep both in step when a column changes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationMessage entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getServiceId());
 
        String message = entity.getText();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        stmt.bindLong(7, entity.getTimestampValue());
        stmt.bindLong(8, entity.isSeen() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(NotificationMessage entity) {
        super.attachEntity(entity);
        // After the base class has recorded the entity, the entity is given this DaoSession.
        entity.attach(daoSession);
    }

    @Override
    public Long getKey(NotificationMessage entity) {
        // Null only for a null entity; a real entity always yields its primitive id boxed, even
        // when it is 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public NotificationMessage readEntity(Cursor cursor, int offset) {
        // offset lets the row start partway through the cursor's columns. With offset 3, for
        // example, the photo is read from column 6.
        NotificationMessage entity = new NotificationMessage(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // serviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo
            cursor.getInt(offset + 4), // width
            cursor.getInt(offset + 5), // height
            cursor.getLong(offset + 6), // date
            cursor.getShort(offset + 7) != 0 // readed
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationMessage entity, long rowId) {
        // For an INTEGER PRIMARY KEY, SQLite's row id equals the bound _id, so this setId leaves
        // the entity with the key it already had.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, NotificationMessage entity, int offset) {
        // The entity has no setters for most columns; readEntity(Cursor, int) reads it whole.
        throw new UnsupportedOperationException("NotificationMessage rows are read whole");
    }

    /**
     * Asking whether a message already has a key throws, since the primitive id is never null.
     */
    @Override
    protected boolean hasKey(NotificationMessage entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Updates by key are allowed and rewrite every column from the entity's getters.
        return true;
    }
}
