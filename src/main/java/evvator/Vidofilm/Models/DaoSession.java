/*
 * Builds one session's set of twenty DAOs from the master's config map and exposes them through
 * getters. The constructor clones each DaoConfig and gives the clone an identity scope of the
 * requested type. It then builds each DAO over its clone with this session, and finally registers
 * each entity class with its DAO for the base session's generic calls. All fields are final and
 * set once in the constructor, so the set of DAOs never changes over a session's life.
 */
package evvator.Vidofilm.Models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the DAO configuration.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each holds this session's identity scope, so
     * entity caches are not shared between sessions.
     */
    private final DaoConfig adBozorAdFeatureDaoConfig;
    private final DaoConfig adBozorFullScreenAdDaoConfig;
    private final DaoConfig adBozorNativeAdDaoConfig;
    private final DaoConfig adDialogDaoConfig;
    private final DaoConfig adFeatureDaoConfig;
    private final DaoConfig contactChangeDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig fullScreenAdDaoConfig;
    private final DaoConfig notificationMessageServiceDaoConfig;
    private final DaoConfig notificationServiceDaoConfig;
    private final DaoConfig phoneContactDaoConfig;
    private final DaoConfig playlistDaoConfig;
    private final DaoConfig playlistChangeDaoConfig;
    private final DaoConfig lanvoVioImageDaoConfig;
    private final DaoConfig savedMessagesDaoConfig;
    private final DaoConfig specialContactDaoConfig;
    private final DaoConfig specialContactActionDaoConfig;
    private final DaoConfig specificContactDaoConfig;
    private final DaoConfig userStoryDaoConfig;
    private final DaoConfig vidogramContactsDaoConfig;

    /**
     * One DAO per table, each built over the matching config above and bound to this session.
     */
    private final AdBozorAdFeatureDao adBozorAdFeatureDao;
    private final AdBozorFullScreenAdDao adBozorFullScreenAdDao;
    private final AdBozorNativeAdDao adBozorNativeAdDao;
    private final AdDialogDao adDialogDao;
    private final AdFeatureDao adFeatureDao;
    private final ContactChangeDao contactChangeDao;
    private final FolderDao folderDao;
    private final FullScreenAdDao fullScreenAdDao;
    private final NotificationMessageServiceDao notificationMessageServiceDao;
    private final NotificationServiceDao notificationServiceDao;
    private final PhoneContactDao phoneContactDao;
    private final PlaylistDao playlistDao;
    private final PlaylistChangeDao playlistChangeDao;
    private final LanvoVioImageDao lanvoVioImageDao;
    private final SavedMessagesDao savedMessagesDao;
    private final SpecialContactDao specialContactDao;
    private final SpecialContactActionDao specialContactActionDao;
    private final SpecificContactDao specificContactDao;
    private final UserStoryDao userStoryDao;
    private final VidogramContactsDao vidogramContactsDao;

    /**
     * daoConfigMap must contain an entry for each of the twenty DAO classes, as DaoMaster's
     * constructor registers them. A missing entry makes get return null, and the clone that
     * follows throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope because every session takes its configs from the
        // same master map. Scoping the shared config directly would give all those sessions one
        // common entity cache.
        adBozorAdFeatureDaoConfig = daoConfigMap.get(AdBozorAdFeatureDao.class).clone();
        adBozorAdFeatureDaoConfig.initIdentityScope(type);

        adBozorFullScreenAdDaoConfig = daoConfigMap.get(AdBozorFullScreenAdDao.class).clone();
        adBozorFullScreenAdDaoConfig.initIdentityScope(type);

        adBozorNativeAdDaoConfig = daoConfigMap.get(AdBozorNativeAdDao.class).clone();
        adBozorNativeAdDaoConfig.initIdentityScope(type);

        adDialogDaoConfig = daoConfigMap.get(AdDialogDao.class).clone();
        adDialogDaoConfig.initIdentityScope(type);

        adFeatureDaoConfig = daoConfigMap.get(AdFeatureDao.class).clone();
        adFeatureDaoConfig.initIdentityScope(type);

        contactChangeDaoConfig = daoConfigMap.get(ContactChangeDao.class).clone();
        contactChangeDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        fullScreenAdDaoConfig = daoConfigMap.get(FullScreenAdDao.class).clone();
        fullScreenAdDaoConfig.initIdentityScope(type);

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

        lanvoVioImageDaoConfig = daoConfigMap.get(LanvoVioImageDao.class).clone();
        lanvoVioImageDaoConfig.initIdentityScope(type);

        savedMessagesDaoConfig = daoConfigMap.get(SavedMessagesDao.class).clone();
        savedMessagesDaoConfig.initIdentityScope(type);

        specialContactDaoConfig = daoConfigMap.get(SpecialContactDao.class).clone();
        specialContactDaoConfig.initIdentityScope(type);

        specialContactActionDaoConfig = daoConfigMap.get(SpecialContactActionDao.class).clone();
        specialContactActionDaoConfig.initIdentityScope(type);

        specificContactDaoConfig = daoConfigMap.get(SpecificContactDao.class).clone();
        specificContactDaoConfig.initIdentityScope(type);

        userStoryDaoConfig = daoConfigMap.get(UserStoryDao.class).clone();
        userStoryDaoConfig.initIdentityScope(type);

        vidogramContactsDaoConfig = daoConfigMap.get(VidogramContactsDao.class).clone();
        vidogramContactsDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all configs are scoped, and each receives this session.
        // DAOs such as NotificationMessageServiceDao keep it to attach loaded entities to the
        // session.
        adBozorAdFeatureDao = new AdBozorAdFeatureDao(adBozorAdFeatureDaoConfig, this);
        adBozorFullScreenAdDao = new AdBozorFullScreenAdDao(adBozorFullScreenAdDaoConfig, this);
        adBozorNativeAdDao = new AdBozorNativeAdDao(adBozorNativeAdDaoConfig, this);
        adDialogDao = new AdDialogDao(adDialogDaoConfig, this);
        adFeatureDao = new AdFeatureDao(adFeatureDaoConfig, this);
        contactChangeDao = new ContactChangeDao(contactChangeDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        fullScreenAdDao = new FullScreenAdDao(fullScreenAdDaoConfig, this);
        notificationMessageServiceDao = new NotificationMessageServiceDao(notificationMessageServiceDaoConfig, this);
        notificationServiceDao = new NotificationServiceDao(notificationServiceDaoConfig, this);
        phoneContactDao = new PhoneContactDao(phoneContactDaoConfig, this);
        playlistDao = new PlaylistDao(playlistDaoConfig, this);
        playlistChangeDao = new PlaylistChangeDao(playlistChangeDaoConfig, this);
        lanvoVioImageDao = new LanvoVioImageDao(lanvoVioImageDaoConfig, this);
        savedMessagesDao = new SavedMessagesDao(savedMessagesDaoConfig, this);
        specialContactDao = new SpecialContactDao(specialContactDaoConfig, this);
        specialContactActionDao = new SpecialContactActionDao(specialContactActionDaoConfig, this);
        specificContactDao = new SpecificContactDao(specificContactDaoConfig, this);
        userStoryDao = new UserStoryDao(userStoryDaoConfig, this);
        vidogramContactsDao = new VidogramContactsDao(vidogramContactsDaoConfig, this);

        // This pairing, not the class names, decides which DAO handles an entity class in generic
        // session calls such as insert, load and delete. For example, FilterIcon goes through
        // folderDao.
        registerDao(AdBozorFeature.class, adBozorAdFeatureDao);
        registerDao(AdBozorFullScreenAd.class, adBozorFullScreenAdDao);
        registerDao(AdBozorNativeAd.class, adBozorNativeAdDao);
        registerDao(AdDialog.class, adDialogDao);
        registerDao(AdFeature.class, adFeatureDao);
        registerDao(ContactChange.class, contactChangeDao);
        registerDao(FilterIcon.class, folderDao);
        registerDao(PopupAd.class, fullScreenAdDao);
        // NotificationMessage rows go to the NOTIFICATION_MESSAGE_SERVICE table, and
        // NotificationService rows go to NOTIFICATION_SERVICE in the next line.
        registerDao(NotificationMessage.class, notificationMessageServiceDao);
        registerDao(NotificationService.class, notificationServiceDao);
        // ItemDetails is stored in the PHONE_CONTACT table. PhoneContactDao writes its title,
        // subtitle, icon URL, image URL and link into the TYPE, USER_NAME, FIRST_NAME, LAST_NAME
        // and NUMBER columns.
        registerDao(ItemDetails.class, phoneContactDao);
        registerDao(Playlist.class, playlistDao);
        registerDao(PlaylistChange.class, playlistChangeDao);
        registerDao(GeneratedImage.class, lanvoVioImageDao);
        registerDao(MessageReference.class, savedMessagesDao);
        registerDao(NotificationSettings.class, specialContactDao);
        registerDao(SettingsRelation.class, specialContactActionDao);
        registerDao(TimedRecord.class, specificContactDao);
        registerDao(TimedEntry.class, userStoryDao);
        registerDao(VidogramContacts.class, vidogramContactsDao);
    }

    /**
     * Each getter returns the same DAO instance for the whole session. Queries through it share
     * this session's identity scope, so under the default Session scope an entity loaded twice by
     * key comes back as one object. This one serves AdBozorFeature entities.
     */
    public AdBozorAdFeatureDao getAdBozorAdFeatureDao() {
        return adBozorAdFeatureDao;
    }

    /**
     * Serves AdBozorFullScreenAd entities.
     */
    public AdBozorFullScreenAdDao getAdBozorFullScreenAdDao() {
        return adBozorFullScreenAdDao;
    }

    public AdBozorNativeAdDao getAdBozorNativeAdDao() {
        return adBozorNativeAdDao;
    }

    public AdDialogDao getAdDialogDao() {
        return adDialogDao;
    }

    public AdFeatureDao getAdFeatureDao() {
        return adFeatureDao;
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

    /**
     * Serves PopupAd entities.
     */
    public FullScreenAdDao getFullScreenAdDao() {
        return fullScreenAdDao;
    }

    public NotificationMessageServiceDao getNotificationMessageServiceDao() {
        return notificationMessageServiceDao;
    }

    public NotificationServiceDao getNotificationServiceDao() {
        return notificationServiceDao;
    }

    /**
     * Serves ItemDetails entities, stored in PHONE_CONTACT.
     */
    public PhoneContactDao getPhoneContactDao() {
        return phoneContactDao;
    }

    public PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

    public PlaylistChangeDao getPlaylistChangeDao() {
        return playlistChangeDao;
    }

    /**
     * Serves GeneratedImage entities.
     */
    public LanvoVioImageDao getLanvoVioImageDao() {
        return lanvoVioImageDao;
    }

    /**
     * Serves MessageReference entities.
     */
    public SavedMessagesDao getSavedMessagesDao() {
        return savedMessagesDao;
    }

    /**
     * Serves NotificationSettings entities.
     */
    public SpecialContactDao getSpecialContactDao() {
        return specialContactDao;
    }

    /**
     * Serves SettingsRelation entities.
     */
    public SpecialContactActionDao getSpecialContactActionDao() {
        return specialContactActionDao;
    }

    /**
     * Serves TimedRecord entities.
     */
    public SpecificContactDao getSpecificContactDao() {
        return specificContactDao;
    }

    /**
     * Serves TimedEntry entities.
     */
    public UserStoryDao getUserStoryDao() {
        return userStoryDao;
    }

    public VidogramContactsDao getVidogramContactsDao() {
        return vidogramContactsDao;
    }

}
