/*
 * Maps VidogramContacts objects to rows of the VIDOGRAM_CONTACTS table for greenDAO: an _id key
 * followed by four nullable TEXT columns for user name, first name, last name and number.
 * bindValues writes an entity into five parameters, skipping nulls. The two readEntity overloads
 * build or refill an entity from a cursor row in the same column order. Keys come from readKey,
 * getKey and updateKeyAfterInsert, and every method here depends on the order set by Properties
 * and createTable.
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
 * DAO for table "VIDOGRAM_CONTACTS".
*/
public class VidogramContactsDao extends AbstractDao<VidogramContacts, Long> {

    public static final String TABLENAME = "VIDOGRAM_CONTACTS";

    /**
     * Properties of entity VidogramContacts.
     */
    public static class Properties {
        /**
         * The property name here is ID in upper case, while the entity is read and written through
         * getId and setId.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
    }

    public VidogramContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, every column is TEXT with no NOT NULL rule, so any of the four strings
        // may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDOGRAM_CONTACTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"NUMBER\" TEXT);"); // 4: number
    }

    /**
     * clearBindings runs first, so any null field below stays NULL instead of keeping the value
     * bound for a previous entity on a reused statement.
     */
    protected final void bindValues(SQLiteStatement stmt, VidogramContacts entity) {
        stmt.clearBindings();
 
        // A null id leaves _id NULL, so SQLite assigns the next key; a set id writes that exact
        // row.
        Long ID = entity.getId();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        // Each of the four strings binds to the parameter one past its column ordinal, USER_NAME
        // as 2 through NUMBER as 5, and each is skipped when null.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement; a change to
     * one overload must be copied to the other.
     */
    protected final void bindValues(DatabaseStatement stmt, VidogramContacts entity) {
        stmt.clearBindings();
 
        Long ID = entity.getId();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
    }

    /**
     * Returns null for a null entity and for one not yet given an id.
     */
    public Long idOf(VidogramContacts entity) {
        return entity != null ? entity.getId() : null;
    }
    
    /** @inheritdoc */
    @Override    
    public VidogramContacts readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset to offset + 4, turning each NULL into null. For
        // example, a row (5, NULL, "A", "B", "123") read at offset 0 gives id 5, a null user name,
        // first name A, last name B and number 123.
        VidogramContacts entity = new VidogramContacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // number
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns; a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Stores SQLite's row id on the entity after an insert, so later updates and deletes target
     * that row, and returns it as the key.
     */
    protected final Long updateKeyAfterInsert(VidogramContacts entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(VidogramContacts entity) {
        return idOf(entity);
    }

    @Override
    protected void readEntity(Cursor cursor, VidogramContacts entity, int offset) {
        // Refills an existing entity through setters from the same five columns, in the order
        // bindValues wrote them.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected boolean hasKey(VidogramContacts entity) {
        // An entity counts as stored only once it has an id.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO the entity can be changed in place, for example to receive
        // its key after an insert.
        return true;
    }
}
