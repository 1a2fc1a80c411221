/*
 * Gson-mapped popup ad implementing AdItem. It carries media URLs with their hashes, texts and
 * button labels, and type, subtype and variation codes. It also holds display limits, intent,
 * package and SMS targets, tracking URLs, and a list of AdFeature entries. The features come from
 * the JSON or, when absent, are loaded on first access through an attached DaoSession.
 * attachSession must run before that first getFeatures call unless the list is already present.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class PopupAd implements AdItem {

    @SerializedName("id")
    private Long id;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("video_hash")
    private String videoHash;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_hash")
    private String imageHash;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("action_button")
    private String actionButton;

    @SerializedName("cancel_button")
    private String cancelButton;

    @SerializedName("note")
    private String note;

    @SerializedName("type")
    private int type;

    @SerializedName("subtype")
    private int subtype;

    @SerializedName("variation")
    private int variation;

    /**
     * showCount, id, impressionUrl and sequence are the only fields with setters, so the rest
     * change only through JSON or a constructor.
     */
    @SerializedName("show_count")
    private int showCount;

    @SerializedName("show_period")
    private long showPeriod;

    @SerializedName("show_type")
    private int showType;

    @SerializedName("intent_url")
    private String intentUrl;

    @SerializedName("vod_id")
    private long vodId;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("sms_number")
    private String smsNumber;

    @SerializedName("sms_body")
    private String smsBody;

    @SerializedName("force")
    private boolean force;

    @SerializedName("popup_id")
    private int popupId;

    @SerializedName("expire_time")
    private long expireTime;

    @SerializedName("high_priority")
    private boolean highPriority;

    @SerializedName("impression_url")
    private String impressionUrl;

    @SerializedName("tracking_urls")
    private String trackingUrls;

    @SerializedName("countdown_time")
    private int countdownTime;

    @SerializedName("colored_icon")
    private boolean coloredIcon;

    /**
     * Filled directly when the JSON has a features array; otherwise null until getFeatures queries
     * the DAO.
     */
    @SerializedName("features")
    private List<AdFeature> features;

    /**
     * No SerializedName, so Gson maps it under the field name sequence.
     */
    private long sequence;

    /**
     * Leaves every field at its default, with features null, so getFeatures will need a session.
     */
    public PopupAd() {
        super();
    }

    /**
     * Sets every field except features, which stays null until getFeatures loads it.
     */
    public PopupAd(Long id, String iconUrl, String videoUrl, String videoHash, String imageUrl, String imageHash, String title, String message, String actionButton, String cancelButton, String note, int type, int subtype, int variation, int showCount, long showPeriod, int showType, String intentUrl, long vodId, String packageName, String smsNumber, String smsBody, boolean force, int popupId, long expireTime, boolean highPriority, String impressionUrl, String trackingUrls, int countdownTime, boolean coloredIcon, long sequence) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.videoUrl = videoUrl;
        this.videoHash = videoHash;
        this.imageUrl = imageUrl;
        this.imageHash = imageHash;
        this.title = title;
        this.message = message;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.note = note;
        this.type = type;
        this.subtype = subtype;
        this.variation = variation;
        this.showCount = showCount;
        this.showPeriod = showPeriod;
        this.showType = showType;
        this.intentUrl = intentUrl;
        this.vodId = vodId;
        this.packageName = packageName;
        this.smsNumber = smsNumber;
        this.smsBody = smsBody;
        this.force = force;
        this.popupId = popupId;
        this.expireTime = expireTime;
        this.highPriority = highPriority;
        this.impressionUrl = impressionUrl;
        this.trackingUrls = trackingUrls;
        this.countdownTime = countdownTime;
        this.coloredIcon = coloredIcon;
        this.sequence = sequence;
    }

    /**
     * Transient, so neither Gson nor Java serialization writes the session or the DAO.
     */
    private transient DaoSession session;
    private transient FullScreenAdDao fullScreenAdDao;

    /**
     * Used to attach DaoSession.
     */
    public void attachSession(DaoSession session) {
        this.session = session;
        // A null session also clears the DAO, and a later lazy load then throws.
        fullScreenAdDao = session != null ? session.getFullScreenAdDao() : null;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List getFeatures() {
        // A list already present, from JSON or an earlier call, is returned without touching the
        // session.
        if (features == null) {
            final DaoSession daoSession = session;
            // Reached only when the list still has to be loaded; a missing session, or one cleared
            // by attachSession(null), throws here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The second check
            // below keeps whichever list was stored first, and both callers return that one.
            List list = daoSession.getAdFeatureDao().queryFeatures(id);
            synchronized (this) {
                if (features == null) {
                    features = list;
                }
            }
        }
        // Returns the stored list itself, not a copy, as a raw List.
        return features;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public Long getId() {
        return id;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public long getSequence() {
        return sequence;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Changing the id after features were loaded does not reload them; the cached list stays.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * Overwrites the value taken from show_count; nothing here counts showings.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    @Override
    public String getVideoHash() {
        return videoHash;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getImageHash() {
        return imageHash;
    }

    @Override
    public boolean isColoredIcon() {
        return coloredIcon;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public String getDescription() {
        // The AdItem description comes from the message field, JSON key message.
        return message;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getSmsBody() {
        return smsBody;
    }

    @Override
    public String getIntentUrl() {
        return intentUrl;
    }

    @Override
    public int getPopupId() {
        return popupId;
    }

    @Override
    public String getCancelButton() {
        return cancelButton;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int getSubtype() {
        return subtype;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getTrackingUrls() {
        return trackingUrls;
    }

    @Override
    public int getCountdownTime() {
        return countdownTime;
    }

    @Override
    public String getActionButton() {
        return actionButton;
    }

    @Override
    public String getSmsNumber() {
        return smsNumber;
    }

    @Override
    public long getVodId() {
        return vodId;
    }

    @Override
    public int getVariation() {
        return variation;
    }
}
