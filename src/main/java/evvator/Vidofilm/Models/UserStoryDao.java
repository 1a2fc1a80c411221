package evvator.Vidofilm.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "USER_STORY".
*/
public class UserStoryDao extends X7.a_2 {

    public static final String TABLENAME = "USER_STORY";

    /**
     * Properties of entity TimedEntry.
     */
    public static class Properties {
        /**
         * Ordinal + 1 is the bind slot and offset + ordinal is the cursor column. createTable
         * lists the columns in the same order.
         */
        public final static X7.f_2 Id = new X7.f_2(0, Long.class, "id", true, "_id");
        public final static X7.f_2 UserId = new X7.f_2(1, long.class, "userId", false, "USER_ID");
        public final static X7.f_2 MaxSendReadId = new X7.f_2(2, int.class, "maxSendReadId", false, "MAX_SEND_READ_ID");
    }

    public UserStoryDao(Z7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both non-key columns are NOT NULL, so bindValues binds them unconditionally.
        db.j("CREATE TABLE " + constraint + "\"USER_STORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"MAX_SEND_READ_ID\" INTEGER NOT NULL );"); // 2: maxSendReadId
    }

    /**
     * USER_ID takes getTimestamp() and MAX_SEND_READ_ID takes getPosition(). Only the id may be
     * left unbound, which lets SQLite assign it on insert.
     */
    protected final void bindValues(SQLiteStatement stmt, TimedEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getPosition());
    }

    /**
     * Keep in step with the SQLiteStatement overload.
     */
    protected final void bindValues(org.greenrobot.greendao.database.c_2 stmt, TimedEntry entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity.getTimestamp());
        stmt.c(3, entity.getPosition());
    }

    public Long idOf(TimedEntry entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override    
    public TimedEntry B(Cursor cursor, int offset) {
        // MAX_SEND_READ_ID is read with getInt, matching its int property type.
        TimedEntry entity = new TimedEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2) // maxSendReadId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long C(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected Object G(Object entity, long rowId) {
        return updateKeyAfterInsert((TimedEntry) entity, rowId);
    }

    /**
     * The entity's id and the returned key are the same rowId.
     */
    protected final Long updateKeyAfterInsert(TimedEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (TimedEntry) entity);
    }

    @Override
    protected void e(org.greenrobot.greendao.database.c_2 stmt, Object entity) {
        bindValues(stmt, (TimedEntry) entity);
    }
    
    /** @inheritdoc */
    @Override
    public Object l(Object entity) {
        return idOf((TimedEntry)entity);
    }
}
