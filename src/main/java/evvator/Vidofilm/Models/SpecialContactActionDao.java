/*
 * Maps SettingsRelation entities to the SpecialContactAction table through greenDAO, one row per
 * action with a DATE, a TYPE and a SPECIAL_CONTACT_ID. Entity and column names differ: the
 * entity's sortOrder is stored in DATE and its settingsId in SPECIAL_CONTACT_ID, as the Property
 * entries record. greenDAO calls bindValues to write rows, readEntity and readKey to read them,
 * updateKeyAfterInsert to hand back the new row id, and attachEntity to give each handled entity
 * the DaoSession.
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
 * DAO for table "SpecialContactAction". Each row is one action of a special contact, at a date.
 */
public class SpecialContactActionDao extends AbstractDao<SettingsRelation, Long> {

    public static final String TABLENAME = "SpecialContactAction";

    /**
     * Properties of entity SettingsRelation.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The constant is named Date and its column DATE, but the entity property it maps is
         * sortOrder, so queries on Properties.Date compare against that value.
         */
        public final static Property Date = new Property(1, long.class, "sortOrder", false, "DATE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * Likewise SpecialContactId maps the entity's settingsId.
         */
        public final static Property SpecialContactId = new Property(3, long.class, "settingsId", false, "SPECIAL_CONTACT_ID");
    }

    /**
     * Kept so attachEntity can pass the session on to each entity; the superclass receives it as
     * well.
     */
    private final DaoSession daoSession;

    public SpecialContactActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is only created when absent, so a repeated call does not
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SpecialContactAction\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER NOT NULL ," + // 1: sortOrder
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SPECIAL_CONTACT_ID\" INTEGER NOT NULL );"); // 3: settingsId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingsRelation entity) {
        // The statement is reused, so clearing stops a previous id staying bound when this
        // entity's id is null; then SQLite assigns the AUTOINCREMENT key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSortOrder());
        // type is an int, widened to long for binding.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSettingsId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingsRelation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSortOrder());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSettingsId());
    }

    @Override
    protected final void attachEntity(SettingsRelation entity) {
        // The superclass attaches the entity first; then the entity receives the DaoSession
        // through its own attachSession.
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    public SettingsRelation readEntity(Cursor cursor, int offset) {
        // type is read with getInt and the other columns with getLong; a NULL id column becomes a
        // null id.
        return new SettingsRelation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sortOrder
            cursor.getInt(offset + 2), // type
            cursor.getLong(offset + 3) // settingsId
        );
    }

    @Override
    protected void readEntity(Cursor cursor, SettingsRelation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortOrder(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setSettingsId(cursor.getLong(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SettingsRelation entity, long rowId) {
        // The new row id becomes the entity's key so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SettingsRelation entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SettingsRelation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
