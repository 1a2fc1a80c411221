/*
 * Persists Playlist entities in the Playlist table through greenDAO, using six columns in one
 * fixed order that Properties, createTable, the bindValues overloads and the readEntity overloads
 * all share. An IntegerListConverter stores the messageIds list of Integer values as
 * comma-separated text, so 4 and 10 are written as "4,10" and read back as the same list. Unlike
 * the other tables here, _id is declared without AUTOINCREMENT.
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
 * DAO for table "Playlist". The message-id list is kept as text.
 */
public class PlaylistDao extends AbstractDao<Playlist, Long> {

    public static final String TABLENAME = "Playlist";

    /**
     * Properties of entity Playlist.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CoverPhotoId = new Property(2, long.class, "coverPhotoId", false, "COVER_PHOTO_ID");
        public final static Property ChannelId = new Property(3, long.class, "channelId", false, "CHANNEL_ID");
        /**
         * The column is named ORDER, an SQL keyword, which is why createTable puts every column
         * name in double quotes.
         */
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
        public final static Property MessageIds = new Property(5, String.class, "messageIds", false, "MESSAGE_IDS");
    }

    /**
     * Stateless converter shared by all binds and reads of this DAO.
     */
    private final IntegerListConverter messageIdsConverter = new IntegerListConverter();

    public PlaylistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT: a playlist with a set id is stored
        // under that id, and one without gets a row id from SQLite that may reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"Playlist\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"COVER_PHOTO_ID\" INTEGER NOT NULL ," + // 2: coverPhotoId
                "\"CHANNEL_ID\" INTEGER NOT NULL ," + // 3: channelId
                "\"ORDER\" INTEGER NOT NULL ," + // 4: order
                "\"MESSAGE_IDS\" TEXT );"); // 5: messageIds
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Playlist entity) {
        // Clear first, so that a null name or message-id list leaves its slot unbound and is
        // stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCoverPhotoId());
        stmt.bindLong(4, entity.getChannelId());
        stmt.bindLong(5, entity.getOrder());
        // A null list is skipped and stored as NULL, while an empty list is bound as an empty text
        // that reads back as an empty list, so the two stay distinct.
        List messageIds = entity.getMessageIds();
        if (messageIds != null) {
            stmt.bindString(6, messageIdsConverter.convertToDatabaseValue(messageIds));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Playlist entity) {
        // Same bindings as the SQLiteStatement overload; the two must match.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCoverPhotoId());
        stmt.bindLong(4, entity.getChannelId());
        stmt.bindLong(5, entity.getOrder());
        List messageIds = entity.getMessageIds();
        if (messageIds != null) {
            stmt.bindString(6, messageIdsConverter.convertToDatabaseValue(messageIds));
        }
    }

    @Override
    public Playlist readEntity(Cursor cursor, int offset) {
        // Each column is read at offset+n; NAME and MESSAGE_IDS may be NULL and become null, while
        // the NOT NULL columns are read straight into primitives.
        return new Playlist(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // coverPhotoId
            cursor.getLong(offset + 3), // channelId
            cursor.getInt(offset + 4), // order
            cursor.isNull(offset + 5) ? null : messageIdsConverter.convertToEntityProperty(cursor.getString(offset + 5)) // messageIds
        );
    }

    @Override
    protected void readEntity(Cursor cursor, Playlist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverPhotoId(cursor.getLong(offset + 2));
        entity.setChannelId(cursor.getLong(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
        // The text is split on commas and each part is parsed with Integer.valueOf, so "4,10"
        // becomes 4 and 10; a stored number outside the int range would throw
        // NumberFormatException.
        entity.setMessageIds(cursor.isNull(offset + 5) ? null : messageIdsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Playlist entity, long rowId) {
        // Sets the id SQLite used for the insert, either the one already given or a newly assigned
        // one, so the entity can be updated later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Playlist entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(Playlist entity) {
        // A null id means the playlist has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
