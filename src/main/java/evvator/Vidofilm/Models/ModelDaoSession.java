/*
 * greenDAO session that owns one DAO per entity table, all over the same Database. The constructor
 * takes the per-DAO configurations registered by VidofilmDaoMaster and clones each one, so
 * identity scopes belong to this session alone. It builds the DAOs from those clones and registers
 * each against its entity class, which lets the base session's generic insert, load and query
 * methods find the right DAO. The getters then return these prebuilt DAOs. None are created later.
 */
package evvator.Vidofilm.Models;

import java.util.Map;

import greendao.AbstractDao;
import greendao.AbstractDaoSession;
import identityscope.IdentityScopeType;
import internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public class ModelDaoSession extends AbstractDaoSession {

        /**
         * One configuration per table, cloned from the shared map so that per-session state, such
         * as the identity scope, is not shared with other sessions.
         */
        private final DaoConfig adDialogDaoConfig;
        private final DaoConfig contactChangeDaoConfig;
        private final DaoConfig folderDaoConfig;
        private final DaoConfig notificationMessageServiceDaoConfig;
        private final DaoConfig notificationServiceDaoConfig;
        private final DaoConfig phoneContactDaoConfig;
        private final DaoConfig playlistDaoConfig;
        private final DaoConfig playlistChangeDaoConfig;
        private final DaoConfig savedMessagesDaoConfig;
        private final DaoConfig specialContactDaoConfig;
        private final DaoConfig specialContactActionDaoConfig;
        private final DaoConfig specificContactDaoConfig;
        private final DaoConfig vidogramContactsDaoConfig;

        /**
         * DAOs built once in the constructor and returned unchanged by the getters below. Each is
         * bound to this session.
         */
        private final AdDialogDao adDialogDao;
        private final ContactChangeDao contactChangeDao;
        private final FolderDao folderDao;
        private final NotificationMessageServiceDao notificationMessageServiceDao;
        private final NotificationServiceDao notificationServiceDao;
        private final PhoneContactDao phoneContactDao;
        private final PlaylistDao playlistDao;
        private final PlaylistChangeDao playlistChangeDao;
        private final SavedMessagesDao savedMessagesDao;
        private final SpecialContactDao specialContactDao;
        private final SpecialContactActionDao specialContactActionDao;
        private final SpecificContactDao specificContactDao;
        private final VidogramContactsDao vidogramContactsDao;

        /**
         * db is the connection every DAO uses, and type selects the identity scope (newSession
         * passes Session). daoConfigMap must hold an entry for each of the thirteen DAO classes.
         * For a missing entry, get returns null and the clone call throws NullPointerException.
         */
        public ModelDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
            // The base class keeps db and the entity-to-DAO map that registerDao fills below.
            super(db);

            // Clone before initIdentityScope: newSession passes the same map on every call, so
            // initializing in place would make all sessions share one identity cache.
            adDialogDaoConfig = daoConfigMap.get(AdDialogDao.class).clone();
            // With Session, the DAO caches loaded entities by primary key for the life of this
            // session. With None, it would keep no cache.
            adDialogDaoConfig.initIdentityScope(type);

            contactChangeDaoConfig = daoConfigMap.get(ContactChangeDao.class).clone();
            contactChangeDaoConfig.initIdentityScope(type);

            folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
            folderDaoConfig.initIdentityScope(type);

            notificationMessageServiceDaoConfig = daoConfigMap.get(NotificationMessageServiceDao.class).clone();
            notificationMessageServiceDaoConfig.initIdentityScope(type);

            notificationServiceDaoConfig = daoConfigMap.get(NotificationServiceDao.class).clone();
            notificationServiceDaoConfig.initIdentityScope(type);

            phoneContactDaoConfig = daoConfigMap.get(PhoneContactDao.class).clone();
            phoneContactDaoConfig.initIdentityScope(type);

            playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
            playlistDaoConfig.initIdentityScope(type);

            playlistChangeDaoConfig = daoConfigMap.get(PlaylistChangeDao.class).clone();
            playlistChangeDaoConfig.initIdentityScope(type);

            savedMessagesDaoConfig = daoConfigMap.get(SavedMessagesDao.class).clone();
            savedMessagesDaoConfig.initIdentityScope(type);

            specialContactDaoConfig = daoConfigMap.get(SpecialContactDao.class).clone();
            specialContactDaoConfig.initIdentityScope(type);

            specialContactActionDaoConfig = daoConfigMap.get(SpecialContactActionDao.class).clone();
            specialContactActionDaoConfig.initIdentityScope(type);

            specificContactDaoConfig = daoConfigMap.get(SpecificContactDao.class).clone();
            specificContactDaoConfig.initIdentityScope(type);

            vidogramContactsDaoConfig = daoConfigMap.get(VidogramContactsDao.class).clone();
            vidogramContactsDaoConfig.initIdentityScope(type);

            // The DAOs are built only after every config is ready. Each one receives its own
            // cloned config and this session.
            adDialogDao = new AdDialogDao(adDialogDaoConfig, this);
            contactChangeDao = new ContactChangeDao(contactChangeDaoConfig, this);
            folderDao = new FolderDao(folderDaoConfig, this);
            notificationMessageServiceDao = new NotificationMessageServiceDao(notificationMessageServiceDaoConfig, this);
            notificationServiceDao = new NotificationServiceDao(notificationServiceDaoConfig, this);
            phoneContactDao = new PhoneContactDao(phoneContactDaoConfig, this);
            playlistDao = new PlaylistDao(playlistDaoConfig, this);
            playlistChangeDao = new PlaylistChangeDao(playlistChangeDaoConfig, this);
            savedMessagesDao = new SavedMessagesDao(savedMessagesDaoConfig, this);
            specialContactDao = new SpecialContactDao(specialContactDaoConfig, this);
            specialContactActionDao = new SpecialContactActionDao(specialContactActionDaoConfig, this);
            specificContactDao = new SpecificContactDao(specificContactDaoConfig, this);
            vidogramContactsDao = new VidogramContactsDao(vidogramContactsDaoConfig, this);

            // Keys are entity classes, and several are named differently from their DAO:
            // FilterIcon uses folderDao, MessageReference uses savedMessagesDao,
            // NotificationSettings uses specialContactDao, and SpecificContactAction uses
            // specificContactDao. A lookup by entity, such as insert(entity), goes through this
            // mapping.
            registerDao(AdDialog.class, adDialogDao);
            registerDao(ContactChange.class, contactChangeDao);
            registerDao(FilterIcon.class, folderDao);
            registerDao(NotificationMessage.class, notificationMessageServiceDao);
            registerDao(NotificationService.class, notificationServiceDao);
            registerDao(PhoneContact.class, phoneContactDao);
            registerDao(Playlist.class, playlistDao);
            registerDao(PlaylistChange.class, playlistChangeDao);
            registerDao(MessageReference.class, savedMessagesDao);
            registerDao(NotificationSettings.class, specialContactDao);
            registerDao(SpecialContactAction.class, specialContactActionDao);
            registerDao(SpecificContactAction.class, specificContactDao);
            registerDao(VidogramContacts.class, vidogramContactsDao);
        }

        /**
         * Returns the same instance on every call. The DAO lives as long as this session does.
         */
        public AdDialogDao getAdDialogDao() {
            return adDialogDao;
        }

        public ContactChangeDao getContactChangeDao() {
            return contactChangeDao;
        }

        /**
         * Serves FilterIcon entities, as registered in the constructor.
         */
        public FolderDao getFolderDao() {
            return folderDao;
        }

        public NotificationMessageServiceDao getNotificationMessageServiceDao() {
            return notificationMessageServiceDao;
        }

        public NotificationServiceDao getNotificationServiceDao() {
            return notificationServiceDao;
        }

        public PhoneContactDao getPhoneContactDao() {
            return phoneContactDao;
        }

        public PlaylistChangeDao getPlaylistChangeDao() {
            return playlistChangeDao;
        }

        public PlaylistDao getPlaylistDao() {
            return playlistDao;
        }

        /**
         * Serves MessageReference entities.
         */
        public SavedMessagesDao getSavedMessagesDao() {
            return savedMessagesDao;
        }

        public SpecialContactActionDao getSpecialContactActionDao() {
            return specialContactActionDao;
        }

        /**
         * Serves NotificationSettings entities.
         */
        public SpecialContactDao getSpecialContactDao() {
            return specialContactDao;
        }

        /**
         * Serves SpecificContactAction entities.
         */
        public SpecificContactDao getSpecificContactDao() {
            return specificContactDao;
        }

        public VidogramContactsDao getVidogramContactsDao() {
            return vidogramContactsDao;
        }
    }
