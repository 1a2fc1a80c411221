/*
 * Holds notification options tied to a contactId. These are on/off flags for vibration, sound,
 * popup, LED, badge, pinning and auto-download, plus ringtone name, vibrate pattern, sound path,
 * priority, importance, mode and LED colour. The no-arg constructor fills defaults from the
 * platform's default notification URI and a blue LED. The full constructor copies every value as
 * given. attachSession keeps a DaoSession and its SpecialContactDao in transient fields.
 */
package evvator.Vidofilm.Models;

import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

public class NotificationSettings {

    private Long id;
    private long contactId;
    private int mode;

    /**
     * Vibration, sound, LED, badge and auto-download start on, and pinned and popup start off.
     * These initializers run in every constructor before its body, so the full constructor
     * overwrites them.
     */
    private boolean vibrateEnabled = true;
    private boolean pinned;
    private boolean soundEnabled = true;
    private boolean popupEnabled;
    private boolean ledEnabled = true;
    private boolean badgeEnabled = true;
    private boolean autoDownload = true;

    private String ringtoneName;
    private String vibratePattern;
    private String soundPath;
    private int priority;

    /**
     * priority, importance and mode are plain ints left at 0 by the no-arg constructor; no range
     * is checked anywhere here.
     */
    private int importance;
    private int ledColor;

    public NotificationSettings() {
        super();
        // DEFAULT_NOTIFICATION_URI is a settings content URI, and only its path part is kept as
        // the sound path.
        Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
        // If the URI is null, soundPath stays null.
        if (uri != null)
            soundPath = uri.getPath();
        // Color.BLUE is the opaque ARGB int 0xFF0000FF.
        ledColor = Color.BLUE;
    }

    /**
     * Copies all sixteen values unchecked, so false or null arguments replace the on-by-default
     * flags and the platform sound path.
     */
    public NotificationSettings(Long id, long contactId, int mode, boolean vibrateEnabled, boolean pinned, boolean soundEnabled, boolean popupEnabled, boolean ledEnabled, boolean badgeEnabled, boolean autoDownload, String ringtoneName, String vibratePattern, String soundPath, int priority, int importance, int ledColor) {
        this.id = id;
        this.contactId = contactId;
        this.mode = mode;
        this.vibrateEnabled = vibrateEnabled;
        this.pinned = pinned;
        this.soundEnabled = soundEnabled;
        this.popupEnabled = popupEnabled;
        this.ledEnabled = ledEnabled;
        this.badgeEnabled = badgeEnabled;
        this.autoDownload = autoDownload;
        this.ringtoneName = ringtoneName;
        this.vibratePattern = vibratePattern;
        this.soundPath = soundPath;
        this.priority = priority;
        this.importance = importance;
        this.ledColor = ledColor;
    }

    /**
     * Changes the value in memory only; nothing here writes it through the DAO.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }

    public void setVibratePattern(String vibratePattern) {
        this.vibratePattern = vibratePattern;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Used to attach DaoSession. */
    public void attachSession(DaoSession session) {
        // Fetches the DAO from the session on each call; a null session clears both references.
        this.session = session;
        specialContactDao = session != null ? session.getSpecialContactDao() : null;
    }

    public boolean isLedEnabled() {
        return ledEnabled;
    }

    public boolean isBadgeEnabled() {
        return badgeEnabled;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public Long getId() {
        return id;
    }

    public int getLedColor() {
        return ledColor;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public int getImportance() {
        return importance;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    public String getVibratePattern() {
        return vibratePattern;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public int getMode() {
        return mode;
    }

    public long getContactId() {
        return contactId;
    }

    public int getPriority() {
        return priority;
    }

    public void setLedEnabled(boolean ledEnabled) {
        this.ledEnabled = ledEnabled;
    }

    public void setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLedColor(int ledColor) {
        this.ledColor = ledColor;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    /**
     * Transient, so Java serialization and Gson both skip the session and the DAO.
     */
    private transient DaoSession session;
    private transient SpecialContactDao specialContactDao;
}
