/*
 * Maps AdFeature objects to rows of the AdFeature table through greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates and loads. The Properties ordinals fix the column
 * layout: the field with ordinal n binds to statement parameter n+1 and is read from cursor column
 * offset+n. The table definition, both binders and both readers must therefore change together.
 * After an insert, updateKeyAfterInsert copies the key SQLite assigned back into the object.
 * queryFeatures fetches the rows that point at one ad.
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
 * DAO for table "AdFeature". Rows belong to a FullScreenAd row through POPUP_AD_ID.
 */
public class AdFeatureDao extends AbstractDao<AdFeature, Long> {

    public static final String TABLENAME = "AdFeature";

    /**
     * Properties of entity AdFeature.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to the _id column, and the true flag marks it as the primary key for
         * greenDAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PopupAdId = new Property(1, Long.class, "popupAdId", false, "POPUP_AD_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property File = new Property(3, String.class, "file", false, "FILE");
    }

    public AdFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AdFeature\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POPUP_AD_ID\" INTEGER ," + // 1: popupAdId
                "\"TITLE\" TEXT ," + // 2: title
                "\"FILE\" TEXT );"); // 3: file
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdFeature entity) {
        // Clearing first matters because null fields are skipped below. A cleared parameter stores
        // NULL, while an uncleared one would keep the value bound for the previous entity.
        // Example: a feature with a null title binds nothing to parameter 3, so TITLE becomes
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long popupAdId = entity.getPopupAdId();
        if (popupAdId != null) {
            stmt.bindLong(2, popupAdId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(4, file);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdFeature entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long popupAdId = entity.getPopupAdId();
        if (popupAdId != null) {
            stmt.bindLong(2, popupAdId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(4, file);
        }
    }

    @Override
    public AdFeature readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that SQL NULL becomes a null field rather than 0
        // or an empty string.
        return new AdFeature(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // popupAdId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // file
        );
    }

    @Override
    protected void readEntity(Cursor cursor, AdFeature entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPopupAdId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AdFeature entity, long rowId) {
        // rowId is the id SQLite assigned. With AUTOINCREMENT it grows with each insert, which is
        // why ordering by Id in queryFeatures follows insertion.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdFeature entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(AdFeature entity) {
        // A null id means the row is not inserted yet, so greenDAO's save inserts it rather than
        // updating it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The features of one full-screen ad, in insertion order. */
    public List<AdFeature> queryFeatures(Long popupAdId) {
        // Filters on POPUP_AD_ID equal to the given id and sorts by ascending _id. The list is
        // empty when no row matches.
        return queryBuilder().where(Properties.PopupAdId.eq(popupAdId)).orderAsc(Properties.Id).list();
    }
}
