/*
 * Maps AdBozorNativeAd to the table "AdBozorNativeAd" for greenDAO, with six columns in the order
 * id, title, description, link, image, video. bindValues writes the getters into statement slots 1
 * to 6, and readEntity reads cursor columns offset to offset + 5 back into the entity. Every
 * column except the key is nullable TEXT, so each field is bound only when it is not null and
 * comes back as null when its column is NULL.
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
 * DAO for table "AdBozorNativeAd". 
 */
public class AdBozorNativeAdDao extends AbstractDao<AdBozorNativeAd, Long> {

    /**
     * Must be the same name that createTable puts into its SQL.
     */
    public static final String TABLENAME = "AdBozorNativeAd";

    /**
     * Properties of entity AdBozorNativeAd.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 give both the cursor column relative to offset and, plus one, the bind
         * slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Video = new Property(5, String.class, "video", false, "VIDEO");
    }

    /**
     * The session is only passed to the base class; with nothing to load lazily, no entity needs
     * its own session.
     */
    public AdBozorNativeAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AdBozorNativeAd\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"DESCRIPTION\" TEXT ," + // 2: description
                "\"LINK\" TEXT ," + // 3: link
                "\"IMAGE\" TEXT ," + // 4: image
                "\"VIDEO\" TEXT );"); // 5: video
    }

    /**
     * Clearing first matters because a null field is skipped, and its slot must not keep a value
     * from an earlier bind on the reused statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdBozorNativeAd entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite give the INTEGER PRIMARY KEY a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(6, video);
        }
    }

    /**
     * The same binding for greenDAO's Database wrapper statement; keep the two overloads
     * identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdBozorNativeAd entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(6, video);
        }
    }

    /**
     * With offset 0 the link is read from column 3; the offset shifts every column when this
     * table's columns are not first in the cursor.
     */
    @Override
    public AdBozorNativeAd readEntity(Cursor cursor, int offset) {
        return new AdBozorNativeAd(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // video
        );
    }

    /**
     * Refreshes all six fields of an existing entity in place from the cursor.
     */
    @Override
    protected void readEntity(Cursor cursor, AdBozorNativeAd entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Reads the id alone, at the same position readEntity uses.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes the row id produced by the insert back into the entity, which makes hasKey true for
     * it from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(AdBozorNativeAd entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdBozorNativeAd entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Lets greenDAO tell an ad that is already stored from a new one.
     */
    @Override
    protected boolean hasKey(AdBozorNativeAd entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update on stored ads.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
