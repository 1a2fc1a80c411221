/*
 * Holds one native ad in the form Gson reads it from the server's JSON. Each field is bound to the
 * JSON key named in its SerializedName, and the app reads and edits it through plain getters and
 * setters. Gson uses the no-argument constructor and then fills the fields by reflection. The
 * other constructor sets every field except iconUrl in one call. Every field but iconUrl has a
 * getter and a setter, so iconUrl is set only by deserialization and stays null in objects made
 * through either constructor. Values are stored exactly as given, with no checks.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A native ad shown as a chat in the dialog list and as a notification (table AD_DIALOG; the server's
 * native_ad_list). pendingUrl holds a tracking address whose request failed, to be sent again.
 */
public class AdDialog {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("unread_count")
    private int unreadCount;
    @SerializedName("cta")
    private String cta;
    /**
     * id is a boxed Long, so it is null when the JSON has no id key. The primitive itemId falls
     * back to 0 instead.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("link")
    private String link;
    @SerializedName("item_id")
    private long itemId;
    @SerializedName("time_stamp")
    private long timeStamp;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("remaining_clicks")
    private int remainingClicks;
    @SerializedName("position")
    private int position;
    @SerializedName("show_mode")
    private int showMode;
    @SerializedName("notification_id")
    private int notificationId;
    @SerializedName("verify")
    private boolean verify;
    @SerializedName("mute")
    private boolean mute;
    @SerializedName("pending_url")
    private String pendingUrl;
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("pin")
    private boolean pin;
    @SerializedName("app_package")
    private String appPackage;
    @SerializedName("folder_id")
    private int folderId;
    @SerializedName("flags")
    private int flags;
    @SerializedName("three_line")
    private boolean threeLine;

    /**
     * Fields whose key is missing from the JSON keep Java defaults: null for objects, 0 for
     * numbers, false for booleans.
     */
    public AdDialog() {
    }

    /**
     * Assigns the 23 parameters to the fields of the same name, in declaration order. iconUrl is
     * not among them, so an object built here has a null icon address until something deserializes
     * into it.
     */
    public AdDialog(String title, String message, String imageUrl, int unreadCount, String cta, Long id, String link, long itemId, long timeStamp, long expireTime, int remainingClicks, int position, int showMode, int notificationId, boolean verify, boolean mute, String pendingUrl, String trackingUrls, boolean pin, String appPackage, int folderId, int flags, boolean threeLine) {
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.unreadCount = unreadCount;
        this.cta = cta;
        this.id = id;
        this.link = link;
        this.itemId = itemId;
        this.timeStamp = timeStamp;
        this.expireTime = expireTime;
        this.remainingClicks = remainingClicks;
        this.position = position;
        this.showMode = showMode;
        this.notificationId = notificationId;
        this.verify = verify;
        this.mute = mute;
        this.pendingUrl = pendingUrl;
        this.trackingUrls = trackingUrls;
        this.pin = pin;
        this.appPackage = appPackage;
        this.folderId = folderId;
        this.flags = flags;
        this.threeLine = threeLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    /**
     * Can return null, as explained at the id field, so unboxing the result straight into a long
     * can throw a NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getRemainingClicks() {
        return remainingClicks;
    }

    public void setRemainingClicks(int remainingClicks) {
        this.remainingClicks = remainingClicks;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public String getTrackingUrls() {
        return trackingUrls;
    }

    public void setTrackingUrls(String trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public boolean isPin() {
        return pin;
    }

    public void setPin(boolean pin) {
        this.pin = pin;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isThreeLine() {
        return threeLine;
    }

    public void setThreeLine(boolean threeLine) {
        this.threeLine = threeLine;
    }

    /** The notification's icon; it comes with the ad and is not stored. */
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * There is no matching setter, so the value comes only from the icon_url key during
     * deserialization.
     */
    public String getIconUrl() {
        return iconUrl;
    }

}
