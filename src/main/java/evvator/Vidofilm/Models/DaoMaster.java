/*
 * Builds the greenDAO schema for twenty entity tables and hands out sessions over one database.
 * createAllTables runs each DAO's CREATE TABLE statement, and OpenHelper calls it when a new
 * database is created. The constructor registers each DAO class so the base class keeps one
 * DaoConfig per class in daoConfigMap. newSession passes that map to DaoSession, which reads an
 * entry for every class registered here.
 */
package evvator.Vidofilm.Models;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same number goes to the open helper and to the base master, so the database file's
     * version and the registered schema stay in step.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails on a table that already exists. With
        // true, existing tables are skipped, so the calls can be rerun over a partly built
        // database.
        AdBozorAdFeatureDao.createTable(db, ifNotExists);
        AdBozorFullScreenAdDao.createTable(db, ifNotExists);
        AdBozorNativeAdDao.createTable(db, ifNotExists);
        AdDialogDao.createTable(db, ifNotExists);
        AdFeatureDao.createTable(db, ifNotExists);
        ContactChangeDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        FullScreenAdDao.createTable(db, ifNotExists);
        NotificationMessageServiceDao.createTable(db, ifNotExists);
        NotificationServiceDao.createTable(db, ifNotExists);
        PhoneContactDao.createTable(db, ifNotExists);
        PlaylistDao.createTable(db, ifNotExists);
        PlaylistChangeDao.createTable(db, ifNotExists);
        LanvoVioImageDao.createTable(db, ifNotExists);
        SavedMessagesDao.createTable(db, ifNotExists);
        SpecialContactDao.createTable(db, ifNotExists);
        SpecialContactActionDao.createTable(db, ifNotExists);
        SpecificContactDao.createTable(db, ifNotExists);
        UserStoryDao.createTable(db, ifNotExists);
        VidogramContactsDao.createTable(db, ifNotExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses; only table creation for a new database is
     * handled here.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a newly created database, so plain CREATE TABLE without IF
            // NOT EXISTS is used.
            createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each class registered here gets a DaoConfig in daoConfigMap. DaoSession looks up all
        // twenty, so dropping a line makes session construction fail with a NullPointerException.
        registerDaoClass(AdBozorAdFeatureDao.class);
        registerDaoClass(AdBozorFullScreenAdDao.class);
        registerDaoClass(AdBozorNativeAdDao.class);
        registerDaoClass(AdDialogDao.class);
        registerDaoClass(AdFeatureDao.class);
        registerDaoClass(ContactChangeDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(FullScreenAdDao.class);
        registerDaoClass(NotificationMessageServiceDao.class);
        registerDaoClass(NotificationServiceDao.class);
        registerDaoClass(PhoneContactDao.class);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(PlaylistChangeDao.class);
        registerDaoClass(LanvoVioImageDao.class);
        registerDaoClass(SavedMessagesDao.class);
        registerDaoClass(SpecialContactDao.class);
        registerDaoClass(SpecialContactActionDao.class);
        registerDaoClass(SpecificContactDao.class);
        registerDaoClass(UserStoryDao.class);
        registerDaoClass(VidogramContactsDao.class);
    }
    
    /**
     * With Session scope, loading the same key twice within one session returns the same cached
     * entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
