/*
 * Maps AdBozorFeature entities to and from a six-column SQLite table through greenDAO. createTable
 * builds the table, the two bindValues methods copy an entity into an insert or update statement
 * in column order, and readEntity(Cursor, int) rebuilds an entity from a cursor row. After an
 * insert, the autoincrement id is written back into the entity. queryFeatures returns the rows of
 * one tag in id order.
 */
package evvator.Vidofilm.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AdBozorAdFeature". Each row's TAG is the id of the full-screen ad it belongs to.
 */
public class AdBozorAdFeatureDao extends AbstractDao<AdBozorFeature, Long> {

    public static final String TABLENAME = "AdBozorAdFeature";

    /**
     * Properties of entity AdBozorFeature.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 5 are the column offsets that readEntity uses; statement bind indexes
         * are these plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Stored as INTEGER NOT NULL holding 0 or 1, so unlike the other columns it is always
         * bound.
         */
        public final static Property ColoredImage = new Property(4, boolean.class, "coloredImage", false, "COLORED_IMAGE");
        public final static Property Tag = new Property(5, String.class, "tag", false, "TAG");
    }

    private final DaoSession daoSession;

    public AdBozorAdFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AdBozorAdFeature\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMAGE_URL\" TEXT ," + // 1: imageUrl
                "\"TITLE\" TEXT ," + // 2: title
                "\"DESCRIPTION\" TEXT ," + // 3: description
                "\"COLORED_IMAGE\" INTEGER NOT NULL ," + // 4: coloredImage
                "\"TAG\" TEXT );"); // 5: tag
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdBozorFeature entity) {
        // Bindings are cleared first because a null field skips its bind. Without clearing, a
        // reused statement would keep the previous entity's value in that column.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // IMAGE_URL is filled from getSubtitle, and readEntity hands this column back as the
        // constructor's second argument.
        String imageUrl = entity.getSubtitle();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // COLORED_IMAGE receives isEnabled as 1 or 0.
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }
    }

    /**
     * The same binding for greenDAO's DatabaseStatement wrapper, so it must stay in step with the
     * SQLiteStatement version above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdBozorFeature entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imageUrl = entity.getSubtitle();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }
    }

    @Override
    protected final void attachEntity(AdBozorFeature entity) {
        super.attachEntity(entity);
        // Once the entity is loaded or inserted, it gets a reference to the session.
        entity.attachSession(daoSession);
    }

    @Override
    public AdBozorFeature readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals. Nullable columns turn SQL NULL into Java null,
        // and COLORED_IMAGE reads any non-zero value as true.
        return new AdBozorFeature(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.getShort(offset + 4) != 0, // coloredImage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // tag
        );
    }

    /**
     * greenDAO's refresh fills an existing entity through this method and so throws here. Queries
     * and loads build new entities with readEntity(Cursor, int) instead.
     */
    @Override
    protected void readEntity(Cursor cursor, AdBozorFeature entity, int offset) {
        // The entity has no setters for most columns; readEntity(Cursor, int) reads it whole.
        throw new UnsupportedOperationException("AdBozorFeature rows are read whole");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the row's offset, or null when unset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AdBozorFeature entity, long rowId) {
        // Writes the autoincrement row id back, so the entity has its key after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdBozorFeature entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(AdBozorFeature entity) {
        // save inserts an entity without an id, letting _id autoincrement, and updates an entity
        // that has one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and save rewrite existing rows.
        return true;
    }

    /** The features stored under one tag, in insertion order. */
    public List<AdBozorFeature> queryFeatures(String tag) {
        // Ascending autoincrement ids give the insertion order. A tag with no rows gives an empty
        // list.
        return queryBuilder().where(Properties.Tag.eq(tag)).orderAsc(Properties.Id).list();
    }
}
