/*
 * Maps NotificationService entities to the four-column NOTIFICATION_SERVICE table. The column
 * order in createTable, the Properties ordinals, the bind indices and the readEntity offsets all
 * agree and must change together. The id is a primitive long bound from the entity on every
 * insert. Name, description and photo may be null, and loaded entities are attached to the owning
 * DaoSession.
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
 * DAO for table "NOTIFICATION_SERVICE".
*/
public class NotificationServiceDao extends AbstractDao<NotificationService, Long> {

    public static final String TABLENAME = "NOTIFICATION_SERVICE";

    /**
     * Properties of entity NotificationService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Stored in the NAME column but read and written through the entity's title accessors.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
    }

    private DaoSession daoSession;

    public NotificationServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is NOT NULL. The three text columns accept NULL, which readEntity turns back
        // into null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_SERVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"PHOTO\" TEXT);"); // 3: photo
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationService entity) {
        // Clearing first lets a skipped null field bind as SQL NULL rather than a value left from
        // the statement's last use.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        // The NAME column takes getTitle, matching the title slot that readEntity fills.
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationService entity) {
        // Kept identical to the SQLiteStatement overload above.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
    }

    @Override
    protected final void attachEntity(NotificationService entity) {
        super.attachEntity(entity);
        // The entity receives this session once the base class has recorded it.
        entity.attach(daoSession);
    }

    @Override
    public Long getKey(NotificationService entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public NotificationService readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; with offset 0 the photo comes from column 3.
        NotificationService entity = new NotificationService(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // photo
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationService entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id equals the bound _id, so the entity's id stays the
        // same.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, NotificationService entity, int offset) {
        // The entity has no setters for most columns; readEntity(Cursor, int) reads it whole.
        throw new UnsupportedOperationException("NotificationService rows are read whole");
    }

    /**
     * Asking whether a service already has a key throws, since the primitive id cannot be null.
     */
    @Override
    protected boolean hasKey(NotificationService entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
