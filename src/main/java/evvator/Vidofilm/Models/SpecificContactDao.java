/*
 * Maps TimedRecord objects to rows of the SPECIFIC_CONTACT table for greenDAO, with USER_ID and
 * TYPE first and the _id key last. Entities are built whole by readEntity(Cursor, int) from the
 * three columns, while the refill overload refuses to run. The bind and read methods depend on
 * this column order, together with createTable and Properties.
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
 * DAO for table "SPECIFIC_CONTACT".
*/
public class SpecificContactDao extends AbstractDao<TimedRecord, Long> {

    public static final String TABLENAME = "SPECIFIC_CONTACT";

    /**
     * Properties of entity TimedRecord.
     */
    public static class Properties {
        /**
         * Unlike the other tables here, the key has ordinal 2, so every read of the id uses offset
         * + 2 and it binds as parameter 3.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
    }

    public SpecificContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIFIC_CONTACT\" (" +
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"TYPE\" TEXT," + // 1: type
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 2: id
    }

    /**
     * USER_ID takes getUserId() and TYPE takes getType(). A null type stores NULL, and a null id
     * lets SQLite assign one.
     */
    protected final void bindValues(SQLiteStatement stmt, TimedRecord entity) {
        stmt.clearBindings();
        // Parameter 1 is USER_ID because _id comes last in this table; the id therefore binds as
        // parameter 3 below.
        stmt.bindLong(1, entity.getUserId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; both overloads must
     * bind the same parameters.
     */
    protected final void bindValues(DatabaseStatement stmt, TimedRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    public Long idOf(TimedRecord entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override    
    public TimedRecord readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset to offset + 2. For example, with offset 0, a row
        // (42, NULL, 7) gives userId 42, a null type and id 7.
        TimedRecord entity = new TimedRecord( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // id
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 2 rather than 0 because _id is the last column; with offset 4, the key
        // comes from column 6.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /**
     * Stores SQLite's row id on the entity after an insert, so the record can be found again, and
     * returns it as the key.
     */
    protected final Long updateKeyAfterInsert(TimedRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TimedRecord entity) {
        return idOf(entity);
    }

    @Override
    protected void readEntity(Cursor cursor, TimedRecord entity, int offset) {
        // The entity has no setters for most columns; readEntity(Cursor, int) reads it whole.
        throw new UnsupportedOperationException("TimedRecord rows are read whole");
    }

    @Override
    protected boolean hasKey(TimedRecord entity) {
        // A record without an id is treated by greenDAO as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
