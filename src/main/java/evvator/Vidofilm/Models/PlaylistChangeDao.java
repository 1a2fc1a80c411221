/*
 * Persists PlaylistChange entities in the PlaylistChange table through greenDAO, using eight
 * columns whose positions are shared by createTable, the two bindValues overloads and the two
 * readEntity overloads. On write, a LongListConverter turns the orderList of Long values into
 * comma-separated text, and on read it parses that text back, so the list needs no table of its
 * own. A null list is stored as NULL and read back as null, while an empty list is stored as an
 * empty text and read back as an empty list.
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
 * DAO for table "PlaylistChange". The queue of playlist changes not yet sent; the order list is kept as text.
 */
public class PlaylistChangeDao extends AbstractDao<PlaylistChange, Long> {

    public static final String TABLENAME = "PlaylistChange";

    /**
     * Properties of entity PlaylistChange.
     */
    public static class Properties {
        /**
         * Ordinals give each field's cursor column; ordinal 7, ORDER_LIST, is declared as String
         * because the column holds the converted text, not the list.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChangeType = new Property(1, int.class, "changeType", false, "CHANGE_TYPE");
        public final static Property PlaylistId = new Property(2, long.class, "playlistId", false, "PLAYLIST_ID");
        public final static Property PlaylistName = new Property(3, String.class, "playlistName", false, "PLAYLIST_NAME");
        public final static Property PlaylistCoverId = new Property(4, long.class, "playlistCoverId", false, "PLAYLIST_COVER_ID");
        public final static Property MessageId = new Property(5, int.class, "messageId", false, "MESSAGE_ID");
        public final static Property ChannelId = new Property(6, long.class, "channelId", false, "CHANNEL_ID");
        public final static Property OrderList = new Property(7, String.class, "orderList", false, "ORDER_LIST");
    }

    /**
     * One converter serves every bind and read of this DAO; it has no fields, so sharing it keeps
     * no state between calls.
     */
    private final LongListConverter orderListConverter = new LongListConverter();

    public PlaylistChangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every integer column except _id is NOT NULL, matching the primitive int and long fields,
        // so only PLAYLIST_NAME and ORDER_LIST may be NULL; AUTOINCREMENT keeps SQLite from
        // reusing the id of a deleted change.
        db.execSQL("CREATE TABLE " + constraint + "\"PlaylistChange\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANGE_TYPE\" INTEGER NOT NULL ," + // 1: changeType
                "\"PLAYLIST_ID\" INTEGER NOT NULL ," + // 2: playlistId
                "\"PLAYLIST_NAME\" TEXT ," + // 3: playlistName
                "\"PLAYLIST_COVER_ID\" INTEGER NOT NULL ," + // 4: playlistCoverId
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 5: messageId
                "\"CHANNEL_ID\" INTEGER NOT NULL ," + // 6: channelId
                "\"ORDER_LIST\" TEXT );"); // 7: orderList
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlaylistChange entity) {
        // Reset before binding, so that a null name or order list leaves its slot unbound, which
        // writes NULL, rather than a value left over from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChangeType());
        stmt.bindLong(3, entity.getPlaylistId());
        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(4, playlistName);
        }
        stmt.bindLong(5, entity.getPlaylistCoverId());
        stmt.bindLong(6, entity.getMessageId());
        stmt.bindLong(7, entity.getChannelId());
        // For example, an order list of 5, 9 and 2 is bound as the text "5,9,2", and an empty list
        // is bound as an empty text, not as NULL.
        List orderList = entity.getOrderList();
        if (orderList != null) {
            stmt.bindString(8, orderListConverter.convertToDatabaseValue(orderList));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlaylistChange entity) {
        // Mirror of the SQLiteStatement overload; keep both in step with the column order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChangeType());
        stmt.bindLong(3, entity.getPlaylistId());
        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(4, playlistName);
        }
        stmt.bindLong(5, entity.getPlaylistCoverId());
        stmt.bindLong(6, entity.getMessageId());
        stmt.bindLong(7, entity.getChannelId());
        List orderList = entity.getOrderList();
        if (orderList != null) {
            stmt.bindString(8, orderListConverter.convertToDatabaseValue(orderList));
        }
    }

    @Override
    public PlaylistChange readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+n in the CREATE TABLE order; the int fields CHANGE_TYPE and
        // MESSAGE_ID use getInt, and the other number columns use getLong.
        return new PlaylistChange(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // changeType
            cursor.getLong(offset + 2), // playlistId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // playlistName
            cursor.getLong(offset + 4), // playlistCoverId
            cursor.getInt(offset + 5), // messageId
            cursor.getLong(offset + 6), // channelId
            cursor.isNull(offset + 7) ? null : orderListConverter.convertToEntityProperty(cursor.getString(offset + 7)) // orderList
        );
    }

    @Override
    protected void readEntity(Cursor cursor, PlaylistChange entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeType(cursor.getInt(offset + 1));
        entity.setPlaylistId(cursor.getLong(offset + 2));
        entity.setPlaylistName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlaylistCoverId(cursor.getLong(offset + 4));
        entity.setMessageId(cursor.getInt(offset + 5));
        entity.setChannelId(cursor.getLong(offset + 6));
        // The ORDER_LIST text is split on commas and each part is parsed with Long.valueOf, so
        // "5,9,2" becomes 5, 9 and 2; a part that is not a number makes Long.valueOf throw
        // NumberFormatException.
        entity.setOrderList(cursor.isNull(offset + 7) ? null : orderListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlaylistChange entity, long rowId) {
        // Gives the entity the row id SQLite assigned on insert, so a later update targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlaylistChange entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(PlaylistChange entity) {
        // A null id marks a change that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
