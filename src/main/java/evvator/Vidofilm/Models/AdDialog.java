package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A native ad shown as a chat in the dialog list (table AD_DIALOG; the server's native_ad_list).
 */
public class AdDialog {
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("unread_count")
    private int unreadCount;
    @SerializedName("cta")
    private String cta;
    @SerializedName("id")
    private Long id;
    @SerializedName("link")
    private String link;
    @SerializedName("vod_id")
    private long vodId;
    @SerializedName("time_stamp")
    private long timeStamp;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("click_count")
    private int clickCount;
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
    @SerializedName("impression_url")
    private String impressionUrl;
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("pin")
    private boolean pin;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("folder_id")
    private int folderId;
    @SerializedName("flags")
    private int flags;
    @SerializedName("three_line")
    private boolean threeLine;

    public AdDialog() {
    }

    public AdDialog(String name, String description, String image, int unreadCount, String cta, Long id, String link, long vodId, long timeStamp, long expireTime, int clickCount, int position, int showMode, int notificationId, boolean verify, boolean mute, String impressionUrl, String trackingUrls, boolean pin, String packageName, int folderId, int flags, boolean threeLine) {
        this.name = name;
        this.description = description;
        this.image = image;
        this.unreadCount = unreadCount;
        this.cta = cta;
        this.id = id;
        this.link = link;
        this.vodId = vodId;
        this.timeStamp = timeStamp;
        this.expireTime = expireTime;
        this.clickCount = clickCount;
        this.position = position;
        this.showMode = showMode;
        this.notificationId = notificationId;
        this.verify = verify;
        this.mute = mute;
        this.impressionUrl = impressionUrl;
        this.trackingUrls = trackingUrls;
        this.pin = pin;
        this.packageName = packageName;
        this.folderId = folderId;
        this.flags = flags;
        this.threeLine = threeLine;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public long getVodId() {
        return vodId;
    }

    public void setVodId(long vodId) {
        this.vodId = vodId;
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

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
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

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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
}
