/*
 * Holds one full-screen ad as Gson reads it from the JSON keys named in the annotations, and as
 * AdBozorFullScreenAdDao writes it to and reads it from its table through the constructor, getters
 * and setters. The list of features is the one value the table does not hold. The DAO attaches its
 * session when it loads or stores an ad, and getFeatureList uses that session to fetch the
 * features the first time they are asked for. Gson does not fill transient fields, so an ad built
 * from JSON has no session, and the call fails unless the JSON carried its own "features" array.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * A full-screen ad of the ad server; its features are stored with the ad's id as their tag.
 */
public class AdBozorFullScreenAd implements AdItem {
    /**
     * Null until the ad is stored or comes from JSON with an id; the DAO writes the generated row
     * id back here through setId after an insert, and getFeatureList uses this value as the tag it
     * looks features up by.
     */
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
    @SerializedName("description")
    private String description;
    @SerializedName("action_button")
    private String actionButton;
    @SerializedName("cancel_button")
    private String cancelButton;
    @SerializedName("note")
    private String note;
    /**
     * The five int fields and the boolean default to 0 and false when the JSON leaves their keys
     * out, and the table stores them as NOT NULL columns.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("subtype")
    private int subtype;
    @SerializedName("variation")
    private int variation;
    @SerializedName("intent_url")
    private String intentUrl;
    /**
     * A long and not a Long, so a missing value reads back as 0 rather than null.
     */
    @SerializedName("vod_id")
    private long vodId;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("sms_number")
    private String smsNumber;
    @SerializedName("sms_body")
    private String smsBody;
    @SerializedName("popup_id")
    private int popupId;
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("countdown_time")
    private int countdownTime;
    @SerializedName("colored_icon")
    private boolean coloredIcon;

    /**
     * Gson and greenDAO can both build an empty instance here and then fill its fields.
     */
    public AdBozorFullScreenAd() {
    }

    /**
     * The parameter order must follow the DAO's column order, because readEntity passes cursor
     * columns 0 to 22 straight into this constructor; swapping two parameters of the same type
     * would compile and quietly mix up their values.
     */
    public AdBozorFullScreenAd(Long id, String iconUrl, String videoUrl, String videoHash, String imageUrl, String imageHash, String title, String description, String actionButton, String cancelButton, String note, int type, int subtype, int variation, String intentUrl, long vodId, String packageName, String smsNumber, String smsBody, int popupId, String trackingUrls, int countdownTime, boolean coloredIcon) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.videoUrl = videoUrl;
        this.videoHash = videoHash;
        this.imageUrl = imageUrl;
        this.imageHash = imageHash;
        this.title = title;
        this.description = description;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.note = note;
        this.type = type;
        this.subtype = subtype;
        this.variation = variation;
        this.intentUrl = intentUrl;
        this.vodId = vodId;
        this.packageName = packageName;
        this.smsNumber = smsNumber;
        this.smsBody = smsBody;
        this.popupId = popupId;
        this.trackingUrls = trackingUrls;
        this.countdownTime = countdownTime;
        this.coloredIcon = coloredIcon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoHash() {
        return videoHash;
    }

    public void setVideoHash(String videoHash) {
        this.videoHash = videoHash;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActionButton() {
        return actionButton;
    }

    public void setActionButton(String actionButton) {
        this.actionButton = actionButton;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getVariation() {
        return variation;
    }

    public void setVariation(int variation) {
        this.variation = variation;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public long getVodId() {
        return vodId;
    }

    public void setVodId(long vodId) {
        this.vodId = vodId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public int getPopupId() {
        return popupId;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    public String getTrackingUrls() {
        return trackingUrls;
    }

    public void setTrackingUrls(String trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    /**
     * Stored in the table as 1 for true and 0 for false.
     */
    public boolean isColoredIcon() {
        return coloredIcon;
    }

    public void setColoredIcon(boolean coloredIcon) {
        this.coloredIcon = coloredIcon;
    }

    /**
     * Declared after the accessors but still part of the JSON mapping; it has no column, so an ad
     * loaded from the table starts with this null and fills it lazily.
     */
    @SerializedName("features")
    private List<AdBozorFeature> featureList;

    /**
     * Transient so Gson neither reads nor writes it; only attachSession sets it.
     */
    private transient DaoSession session;

    /**
     * Called by the DAO's attachEntity each time an ad is loaded or stored, which makes the lazy
     * feature lookup possible.
     */
    public void attachSession(DaoSession session) {
        this.session = session;
    }

    /**
     * The features from JSON, or else those stored with this ad's id as their tag.
     */
    public List<AdBozorFeature> getFeatureList() {
        // A list already set, whether from JSON or from an earlier call, is returned without
        // touching the database, so later changes to stored features are not seen by this object.
        if (featureList == null) {
            // Without a session there is no way to query, which is the case for a Gson-parsed ad
            // whose JSON had no "features" key.
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The id becomes the tag as text, so id 42 looks up the tag "42"; a null id becomes
            // the text "null" through String.valueOf.
            List<AdBozorFeature> list = session.getAdBozorAdFeatureDao().queryFeatures(String.valueOf(id));
            // The query runs outside the lock, so two threads may both query; the check again
            // inside the lock keeps only the first list stored, so every caller after it sees the
            // same list.
            synchronized (this) {
                if (featureList == null) {
                    featureList = list;
                }
            }
        }
        // Returns whatever the query produced; this method adds no empty-list default of its own.
        return featureList;
    }

}
