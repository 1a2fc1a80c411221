package evvator.Vidofilm.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "FOLDER".
*/
public class FolderDao extends j3.a_2<FilterIcon, Long> {

    /**
     * The table is named FOLDER while the entity is FilterIcon; raw queries must use this name.
     */
    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity FilterIcon.
    */
    public static class Properties {
        public final static j3.g_2 Id = new j3.g_2(0, Long.class, "id", true, "_id");
        public final static j3.g_2 FilterId = new j3.g_2(1, int.class, "filterId", false, "FILTER_ID");
        public final static j3.g_2 IconId = new j3.g_2(2, int.class, "iconId", false, "ICON_ID");
    }


    public FolderDao(l3.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is unique; nothing here prevents two rows with the same FILTER_ID and ICON_ID.
        db.h("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILTER_ID\" INTEGER NOT NULL ," + // 1: filterId
                "\"ICON_ID\" INTEGER NOT NULL );"); // 2: iconId
    }

    /** Binds the entity's values to an Android SQLite statement. */
    @Override
    protected final void d(SQLiteStatement stmt, FilterIcon entity) {
        // Cleared so a null id on a reused statement does not keep an earlier key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, AUTOINCREMENT assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    /** Binds the entity's values to a database statement. */
    @Override
    protected final void e(org.greenrobot.greendao.database.DatabaseStatement stmt, FilterIcon entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long l(FilterIcon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads an entity from the cursor row starting at the given offset. */
    @Override
    public FilterIcon B(Cursor cursor, int offset) {
        FilterIcon entity = new FilterIcon(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // filterId
            cursor.getInt(offset + 2) // iconId
        );
        return entity;
    }

    /** Reads the key column from the cursor row starting at the given offset. */
    @Override
    public Long C(Cursor cursor, int offset) {
        // The key is column 0 in this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Stores the inserted row id as the entity's key. */
    @Override
    protected final Long G(FilterIcon entity, long rowId) {
        // The row id equals _id for an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
}
