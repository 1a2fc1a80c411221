/*
 * Maps ItemDetails entities to the PHONE_CONTACT table, whose column names do not match the entity
 * fields. TYPE holds the title, USER_NAME the subtitle, FIRST_NAME the icon URL, LAST_NAME the
 * image URL and NUMBER the link. Unlike the two notification DAOs, the key is a nullable Long on
 * an AUTOINCREMENT column. A null id is left unbound so SQLite assigns one, and
 * updateKeyAfterInsert writes it back. Rows can be read into a new entity or into an existing one
 * through its setters.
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
 * DAO for table "PHONE_CONTACT".
*/
public class PhoneContactDao extends AbstractDao<ItemDetails, Long> {

    public static final String TABLENAME = "PHONE_CONTACT";

    /**
     * Properties of entity ItemDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so a new entity can have no id until it is inserted.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(4, String.class, "lastName", false, "LAST_NAME");
        public final static Property Number = new Property(5, String.class, "number", false, "NUMBER");
    }

    /**
     * The session is only passed to the base class; entities are not attached to it.
     */
    public PhoneContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any used before, even after deletes,
        // instead of reusing freed ones.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"TYPE\" TEXT," + // 1: type
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"LAST_NAME\" TEXT," + // 4: lastName
                "\"NUMBER\" TEXT);"); // 5: number
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemDetails entity) {
        // A null id, like any null field, stays SQL NULL after clearing, which makes SQLite
        // generate the key.
        stmt.clearBindings();
 
        Long ID = entity.getId();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        // The local names follow the columns, not the getters: type holds the title, and so on
        // down to number holding the link.
        String type = entity.getTitle();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String userName = entity.getSubtitle();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String firstName = entity.getIconUrl();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getImageUrl();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String number = entity.getLink();
        if (number != null) {
            stmt.bindString(6, number);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemDetails entity) {
        // Same mapping as the SQLiteStatement overload; a change to one must be made in both.
        stmt.clearBindings();
 
        Long ID = entity.getId();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String type = entity.getTitle();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String userName = entity.getSubtitle();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String firstName = entity.getIconUrl();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getImageUrl();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String number = entity.getLink();
        if (number != null) {
            stmt.bindString(6, number);
        }
    }

    @Override
    public Long getKey(ItemDetails entity) {
        // Returns null both for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public ItemDetails readEntity(Cursor cursor, int offset) {
        // Every column may be NULL, so each is checked before reading; a row with no NUMBER, for
        // example, gives a null link.
        ItemDetails entity = new ItemDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // number
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(ItemDetails entity, long rowId) {
        // For example, inserting an entity with a null id when the highest id ever used is 41
        // stores the row as 42 and sets the entity's id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL cell rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, ItemDetails entity, int offset) {
        // Fills an existing entity in place with the same offsets and null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected boolean hasKey(ItemDetails entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
