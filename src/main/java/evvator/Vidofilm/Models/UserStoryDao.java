/*
 * Maps TimedEntry objects to rows of the USER_STORY table for greenDAO, using three columns: the
 * _id key, USER_ID and MAX_SEND_READ_ID. bindValues writes an entity into three parameters, and
 * the two readEntity overloads build or refill an entity from a cursor row in the same order.
 * Properties, createTable and these methods must keep that order together.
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
 * DAO for table "USER_STORY".
*/
public class UserStoryDao extends AbstractDao<TimedEntry, Long> {

    public static final String TABLENAME = "USER_STORY";

    /**
     * Properties of entity TimedEntry.
     */
    public static class Properties {
        /**
         * Ordinals match column positions, so Id is read at offset + 0 and bound as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property MaxSendReadId = new Property(2, int.class, "maxSendReadId", false, "MAX_SEND_READ_ID");
    }

    public UserStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both data columns are INTEGER NOT NULL, while a NULL _id lets SQLite assign the key
        // through AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"MAX_SEND_READ_ID\" INTEGER NOT NULL );"); // 2: maxSendReadId
    }

    /**
     * clearBindings first resets parameters left from a previous entity, so an unbound id becomes
     * NULL and a new key is assigned.
     */
    protected final void bindValues(SQLiteStatement stmt, TimedEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // USER_ID takes getTimestamp() as a long, and MAX_SEND_READ_ID takes getPosition().
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getPosition());
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement; both
     * overloads must stay identical.
     */
    protected final void bindValues(DatabaseStatement stmt, TimedEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getPosition());
    }

    public Long idOf(TimedEntry entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override    
    public TimedEntry readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset to offset + 2; for example, a row (3, 1700, 9)
        // read at offset 0 gives id 3, 1700 for the second constructor argument and 9 for the
        // third.
        TimedEntry entity = new TimedEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2) // maxSendReadId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Stores SQLite's row id on the entity after an insert and returns it as the key.
     */
    protected final Long updateKeyAfterInsert(TimedEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TimedEntry entity) {
        return idOf(entity);
    }

    @Override
    protected void readEntity(Cursor cursor, TimedEntry entity, int offset) {
        // Refills an existing entity through setters: column 1 goes to setTimestamp and column 2
        // to setPosition, mirroring what bindValues wrote.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
    }

    @Override
    protected boolean hasKey(TimedEntry entity) {
        // An entity with no id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
