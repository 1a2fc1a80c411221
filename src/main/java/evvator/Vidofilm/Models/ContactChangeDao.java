/*
 * Maps ContactChange objects to rows of the five-column CONTACT_CHANGE SQLite table for greenDAO's
 * AbstractDao, which calls these hooks on insert, update and load. Values are bound at ordinal + 1
 * and read back at offset + ordinal, with _id first, so the key is parameter 1 and cursor column
 * offset + 0. The getters used differ from the column names: getContactId fills USER_ID,
 * getDisplayName fills CHANGE_TYPE and getChangeType fills CHANGES, and readEntity uses the
 * matching setters. A null id is left unbound so SQLite assigns one, which updateKeyAfterInsert
 * copies back.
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
 * DAO for table "CONTACT_CHANGE".
*/
public class ContactChangeDao extends AbstractDao<ContactChange, Long> {

    /**
     * createTable spells this table name literally as well.
     */
    public static final String TABLENAME = "CONTACT_CHANGE";

    /**
     * Properties of entity ContactChange.
    */
    public static class Properties {
        /**
         * Id is the key (fourth argument true) and the first column, so readKey reads offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ChangeType = new Property(2, String.class, "changeType", false, "CHANGE_TYPE");
        public final static Property TimeStamp = new Property(3, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Changes = new Property(4, String.class, "changes", false, "CHANGES");
    }


    public ContactChangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so a repeat call leaves an existing table alone
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id autoincrements when inserted as NULL; USER_ID and TIME_STAMP are NOT NULL because
        // they come from primitive longs that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_CHANGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"CHANGE_TYPE\" TEXT," + // 2: changeType
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 3: timeStamp
                "\"CHANGES\" TEXT);"); // 4: changes
    }

    /** Binds the entity's values to an Android SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactChange entity) {
        // Clears values left from a reused statement, so a null id or text below binds as NULL.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound, letting SQLite assign the row id.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // getContactId supplies USER_ID at index 2, with no null check.
        stmt.bindLong(2, entity.getContactId());
 
        // The value from getDisplayName goes into CHANGE_TYPE at index 3, even though the local is
        // named changeType.
        String changeType = entity.getDisplayName();
        if (changeType != null) {
            stmt.bindString(3, changeType);
        }
        // getTimestamp fills TIME_STAMP at index 4, bound without a null check.
        stmt.bindLong(4, entity.getTimestamp());
 
        // getChangeType supplies the CHANGES column at index 5, the last parameter.
        String changes = entity.getChangeType();
        if (changes != null) {
            stmt.bindString(5, changes);
        }
    }

    /** Binds the entity's values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactChange entity) {
        // Mirror of the SQLiteStatement version for greenDAO's DatabaseStatement; the indexes must
        // stay identical in both.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getContactId());
 
        String changeType = entity.getDisplayName();
        if (changeType != null) {
            stmt.bindString(3, changeType);
        }
        stmt.bindLong(4, entity.getTimestamp());
 
        String changes = entity.getChangeType();
        if (changes != null) {
            stmt.bindString(5, changes);
        }
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(ContactChange entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads an entity from the cursor row starting at the given offset. */
    @Override
    public ContactChange readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id, USER_ID, CHANGE_TYPE, TIME_STAMP, CHANGES; with
        // offset 2 the id comes from column 2 and CHANGES from column 6.
        ContactChange entity = new ContactChange(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // changeType
            cursor.getLong(offset + 3), // timeStamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // changes
        );
        return entity;
    }

    /** Reads the key column from the cursor row starting at the given offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset + 0; SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Stores the inserted row id as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(ContactChange entity, long rowId) {
        // Copies SQLite's assigned row id onto the entity, so hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void readEntity(Cursor cursor, ContactChange entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // USER_ID goes back through setContactId.
        entity.setContactId(cursor.getLong(offset + 1));
        // CHANGE_TYPE returns through setDisplayName, the inverse of the bind side.
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        // CHANGES returns through setChangeType.
        entity.setChangeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected boolean hasKey(ContactChange entity) {
        // Keyed once getId is non-null.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True reports that entities can be refreshed in place through their setters, as the
        // three-argument readEntity does.
        return true;
    }
}
