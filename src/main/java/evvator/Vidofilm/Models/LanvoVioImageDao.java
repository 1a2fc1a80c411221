/*
 * Maps GeneratedImage objects to rows of the LanvoVioImage table through greenDAO. createTable
 * builds the four columns, the two bindValues overloads copy an entity into an insert or update
 * statement, and the two readEntity overloads and readKey rebuild it from a cursor. All of these
 * share the column positions, so the Properties ordinals, the CREATE TABLE order, the 1-based bind
 * indexes and the offset+n reads must change together.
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
 * DAO for table "LanvoVioImage". 
 */
public class LanvoVioImageDao extends AbstractDao<GeneratedImage, Long> {

    public static final String TABLENAME = "LanvoVioImage";

    /**
     * Properties of entity GeneratedImage.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; "_id" is the column name used in SQL, while "id" is the
         * entity field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
    }

    public LanvoVioImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a
        // new row id that SQLite does not reuse after deletes; USER_ID is NOT NULL, matching the
        // primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "\"LanvoVioImage\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"PATH\" TEXT ," + // 2: path
                "\"IMAGE_URL\" TEXT );"); // 3: imageUrl
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GeneratedImage entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below,
        // and without the clear it would keep the previous entity's value instead of being stored
        // as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // The address is read through getUrl and stored in the IMAGE_URL column.
        String imageUrl = entity.getUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GeneratedImage entity) {
        // Same bindings as the SQLiteStatement overload above; the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        String imageUrl = entity.getUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
    }

    @Override
    public GeneratedImage readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, so column n is read at
        // offset+n; nullable columns become null, while userId is read directly because its column
        // is never NULL.
        return new GeneratedImage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // imageUrl
        );
    }

    @Override
    protected void readEntity(Cursor cursor, GeneratedImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GeneratedImage entity, long rowId) {
        // greenDAO calls this after an insert with the row id SQLite assigned, for example 42, so
        // the entity now has id 42 and later saves update that row instead of inserting a new one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GeneratedImage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(GeneratedImage entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
