package evvator.Vidofilm.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "SPECIFIC_CONTACT".
*/
public class SpecificContactDao extends X7.a_2 {

    public static final String TABLENAME = "SPECIFIC_CONTACT";

    /**
     * Properties of entity TimedRecord.
     */
    public static class Properties {
        /**
         * Unlike the other tables, the key _id is the last column (ordinal 2). It therefore binds
         * at slot 3 and is read from offset + 2.
         */
        public final static X7.f_2 UserId = new X7.f_2(0, long.class, "userId", false, "USER_ID");
        public final static X7.f_2 Type = new X7.f_2(1, String.class, "type", false, "TYPE");
        public final static X7.f_2 Id = new X7.f_2(2, Long.class, "id", true, "_id");
    }

    public SpecificContactDao(Z7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order USER_ID, TYPE, _id must match the ordinals above.
        db.j("CREATE TABLE " + constraint + "\"SPECIFIC_CONTACT\" (" +
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"TYPE\" TEXT," + // 1: type
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 2: id
    }

    /**
     * USER_ID takes getSequence() and TYPE takes getName(). A null name stores NULL, and a null id
     * lets SQLite assign one.
     */
    protected final void bindValues(SQLiteStatement stmt, TimedRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSequence());
 
        String type = entity.getName();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload slot for slot.
     */
    protected final void bindValues(org.greenrobot.greendao.database.c_2 stmt, TimedRecord entity) {
        stmt.d();
        stmt.c(1, entity.getSequence());
 
        String type = entity.getName();
        if (type != null) {
            stmt.b(2, type);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(3, id);
        }
    }

    public Long idOf(TimedRecord entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override    
    public TimedRecord B(Cursor cursor, int offset) {
        TimedRecord entity = new TimedRecord( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // id
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long C(Cursor cursor, int offset) {
        // The key is at offset + 2, not offset + 0, following the column order above.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    
    
    /** @inheritdoc */
    @Override
    protected Object G(Object entity, long rowId) {
        return updateKeyAfterInsert((TimedRecord) entity, rowId);
    }

    protected final Long updateKeyAfterInsert(TimedRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (TimedRecord) entity);
    }

    @Override
    protected void e(org.greenrobot.greendao.database.c_2 stmt, Object entity) {
        bindValues(stmt, (TimedRecord) entity);
    }
    
    /** @inheritdoc */
    @Override
    public Object l(Object entity) {
        return idOf((TimedRecord)entity);
    }
}
