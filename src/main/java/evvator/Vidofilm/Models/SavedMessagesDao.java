/*
 * Maps MessageReference entities to rows of the SavedMessages table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. greenDAO drives the methods: createTable builds the
 * table, bindValues fills insert and update statements, readEntity and readKey turn cursor rows
 * back into entities, and updateKeyAfterInsert writes the new row id back into the entity. The
 * ordinals in Properties, the column order in CREATE TABLE and the bind and read positions must
 * stay in step, so changing one means changing all of them.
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
 * DAO for table "SavedMessages". 
 */
public class SavedMessagesDao extends AbstractDao<MessageReference, Long> {

    public static final String TABLENAME = "SavedMessages";

    /**
     * Properties of entity MessageReference.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key: the fourth argument marks it so, and "_id" is its column
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SelfUserId = new Property(1, long.class, "selfUserId", false, "SELF_USER_ID");
        public final static Property SavedMessageId = new Property(2, long.class, "savedMessageId", false, "SAVED_MESSAGE_ID");
        public final static Property MessageId = new Property(3, long.class, "messageId", false, "MESSAGE_ID");
    }

    public SavedMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SavedMessages\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELF_USER_ID\" INTEGER NOT NULL ," + // 1: selfUserId
                "\"SAVED_MESSAGE_ID\" INTEGER NOT NULL ," + // 2: savedMessageId
                "\"MESSAGE_ID\" INTEGER NOT NULL );"); // 3: messageId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageReference entity) {
        // Clearing matters because the statement is reused: a null id leaves position 1 unbound,
        // and without the clear it would keep the previous entity's id; left unbound, the
        // AUTOINCREMENT key gets an id from SQLite.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are one-based, one more than the Property ordinal, so ordinal 1
        // (selfUserId) binds at 2.
        stmt.bindLong(2, entity.getSelfUserId());
        stmt.bindLong(3, entity.getSavedMessageId());
        stmt.bindLong(4, entity.getMessageId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageReference entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSelfUserId());
        stmt.bindLong(3, entity.getSavedMessageId());
        stmt.bindLong(4, entity.getMessageId());
    }

    @Override
    public MessageReference readEntity(Cursor cursor, int offset) {
        // Columns are read from offset on, so with offset 0 the id is column 0 and messageId
        // column 3; a NULL id column gives a null id rather than 0.
        return new MessageReference(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // selfUserId
            cursor.getLong(offset + 2), // savedMessageId
            cursor.getLong(offset + 3) // messageId
        );
    }

    @Override
    protected void readEntity(Cursor cursor, MessageReference entity, int offset) {
        // Fills an existing entity in place, in the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelfUserId(cursor.getLong(offset + 1));
        entity.setSavedMessageId(cursor.getLong(offset + 2));
        entity.setMessageId(cursor.getLong(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageReference entity, long rowId) {
        // The SQLite row id of the insert becomes the entity's key, so later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageReference entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(MessageReference entity) {
        // An entity whose id is null has no key, as with one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
