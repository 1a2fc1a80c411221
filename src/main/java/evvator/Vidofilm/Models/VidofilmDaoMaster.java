/*
 * Entry point for the greenDAO database. The constructor records one config per DAO class for an
 * open Database, and createAllTables issues each table's create statement. DevOpenHelper runs that
 * on first creation, and newSession builds a ModelDaoSession from the registered configs. The
 * order is: open a Database, construct this master, then call newSession to get DAOs.
 */
package evvator.Vidofilm.Models;

import android.content.Context;
import android.util.Log;

import greendao.AbstractDaoMaster;
import identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class VidofilmDaoMaster extends AbstractDaoMaster {

    public VidofilmDaoMaster(Database db) {
        // The base class stores db and the schema version, and registerDaoClass fills
        // daoConfigMap. newSession later passes that map to ModelDaoSession, so every DAO the
        // session builds must be registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdDialogDao.class);
        registerDaoClass(ContactChangeDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(NotificationMessageServiceDao.class);
        registerDaoClass(NotificationServiceDao.class);
        registerDaoClass(PhoneContactDao.class);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(PlaylistChangeDao.class);
        registerDaoClass(SavedMessagesDao.class);
        registerDaoClass(SpecialContactDao.class);
        registerDaoClass(SpecialContactActionDao.class);
        registerDaoClass(SpecificContactDao.class);
        registerDaoClass(VidogramContactsDao.class);
    }

    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, each create skips a table that already exists. With false, creating
     * an existing table fails. This list should name the same thirteen DAOs as the constructor.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdDialogDao.createTable(db, ifNotExists);
        ContactChangeDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        NotificationMessageServiceDao.createTable(db, ifNotExists);
        NotificationServiceDao.createTable(db, ifNotExists);
        PhoneContactDao.createTable(db, ifNotExists);
        PlaylistDao.createTable(db, ifNotExists);
        PlaylistChangeDao.createTable(db, ifNotExists);
        SavedMessagesDao.createTable(db, ifNotExists);
        SpecialContactDao.createTable(db, ifNotExists);
        SpecialContactActionDao.createTable(db, ifNotExists);
        SpecificContactDao.createTable(db, ifNotExists);
        VidogramContactsDao.createTable(db, ifNotExists);
    }

    /**
     * Passes SCHEMA_VERSION, 1, so the helper compares the stored database version against it.
     */
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Logs the schema version, then creates every table with ifNotExists false, so it fails if
         * any table already exists.
         */
        @Override
        public void e(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Each call returns a new session with its own Session-scoped identity caches, over the same
     * database and configs.
     */
    public ModelDaoSession newSession() {
        return new ModelDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

}
