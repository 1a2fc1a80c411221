/*
 * Stores settings in Android SharedPreferences, one AppSettings per account index, created lazily
 * in a static array. Two files are shared by all accounts (device and UI values) and two carry the
 * account index as a suffix (account and user values). Most getters read their file on each call
 * and each setter writes with apply(); a few values are cached in fields, where null or a sentinel
 * such as -1 or 0 means not loaded. Structured values are kept as JSON text via Gson or org.json.
 * clearAll and resetUiSettings wipe files and empty this account's slot for a fresh object on next
 * lookup.
 */
package n2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import evvator.Vidofilm.AppVersionInfo;
import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.AdvertiseActionBarConfig;
import evvator.Vidofilm.Models.ChannelMuteInfo;
import evvator.Vidofilm.Models.ErrorMessage;
import evvator.Vidofilm.Models.LocationToken;
import evvator.Vidofilm.Models.PendingRequest;
import evvator.Vidofilm.Models.PrivacyConfig;
import evvator.Vidofilm.Models.SyncState;
import evvator.Vidofilm.Models.ReferrerInfo;
import evvator.Vidofilm.Models.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Objects are obtained only through the static lookups, since the constructor is private; callers
 * keep the returned object and read or write settings through it.
 */
public class AppSettings {
    /**
     * Application context from AppContext.getApplicationLoader(); only getTelegramAppHash and
     * getTelegramAppId check it for null, every other accessor uses it directly.
     */
    private final Context context;
    /**
     * One slot per account index, so valid ids are 0 to 11. Any other id throws
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile AppSettings[] instances = new AppSettings[12];
    /**
     * Base name of the per-account settings file; the constructor appends the account index for
     * accounts above 0, so account 0 uses the name as is and account 2 uses it with a trailing 2.
     */
    private String prefsName = "vidogramLiteSetting";
    /**
     * Base name of the per-account user file, suffixed the same way; it holds the token, profile
     * fields, playlist values, current app id and the special-contact flags.
     */
    private String userPrefsName = "vidogramLiteUserSetting";
    /**
     * Lazy boolean caches: null means this object has not read the file yet, so the first getter
     * call loads the value and keeps it for later calls.
     */
    private Boolean persianDateCache;
    private Boolean roundAvatarCache;
    private Boolean autoSwitchProxyCache;
    private Boolean enableSpecialContactsCache;
    private Boolean enableSpecialContactBackgroundCache;
    private Boolean deviceInfoForceUpdateCache;
    private Boolean deviceConfigurationForceUpdateCache;
    /**
     * Slot in instances that clearAll and resetUiSettings empty, so the next lookup for this
     * account builds a new object with unloaded caches.
     */
    private final int accountIndex;
    /**
     * Cached registration id; an empty or null value makes getRegId read the file again.
     */
    private String regId;
    /**
     * -1 marks the font id as not loaded; any other value is returned without reading the file.
     */
    private int fontId = -1;
    /**
     * 0 marks the last app version code as not loaded, so a stored 0 is read from the file again
     * on every call.
     */
    private int lastAppVersionCode;
    /**
     * -1 marks the device config timestamp as not loaded; the period below uses the same marker.
     */
    private long deviceConfigTimestamp = -1;
    private long deviceConfigPeriod = -1;

    /**
     * Builds the file names for one account. Example: accountId 0 gives an empty suffix and the
     * base names; accountId 5 gives the base names followed by 5. Only the account and user files
     * get the suffix; the device and UI file names are literals used by every instance alike.
     */
    private AppSettings(int accountId) {
        accountIndex = accountId;
        String suffix = accountId > 0 ? String.valueOf(accountId) : "";
        prefsName += suffix;
        userPrefsName += suffix;
        context = AppContext.getApplicationLoader();
    }

    /**
     * Same lazy lookup as getAccountInstance(0): the unsynchronized read serves the common case,
     * and the second read inside the lock stops two threads that both saw null from each building
     * an object.
     */
    public static AppSettings getDefaultInstance() {
        AppSettings localInstance = instances[0];
        if (localInstance == null) {
            synchronized (AppSettings.class) {
                localInstance = instances[0];
                if (localInstance == null) {
                    instances[0] = localInstance = new AppSettings(0);
                }
            }
        }
        return localInstance;
    }

    /**
     * Alias of getAccountInstance; both use the same slots, so they return the same object for the
     * same id.
     */
    public static AppSettings getInstance(int accountId) {
        return getAccountInstance(accountId);
    }

    /**
     * Double-checked creation of the object for accountId. An out-of-range id throws on the first
     * array read, before any lock is taken. After clearAll or resetUiSettings empties the slot,
     * the next call creates a new object whose caches all start unloaded; references obtained
     * earlier still point to the old object.
     */
    public static AppSettings getAccountInstance(int accountId) {
        AppSettings localInstance = instances[accountId];
        if (localInstance == null) {
            synchronized (AppSettings.class) {
                localInstance = instances[accountId];
                if (localInstance == null) {
                    instances[accountId] = localInstance = new AppSettings(accountId);
                }
            }
        }
        return localInstance;
    }

    /**
     * Cached after the first read; a missing key reads as true, so a fresh install starts with
     * this flag set until the setter stores false.
     */
    public boolean isDeviceConfigurationForceUpdate() {
        if (deviceConfigurationForceUpdateCache == null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            deviceConfigurationForceUpdateCache = prefs.getBoolean("DeviceConfigurationForceUpdate", true);
        }
        return deviceConfigurationForceUpdateCache;
    }
    /**
     * Updates the cache before writing, so this object sees the new value at once. Other account
     * objects keep whatever they cached earlier, because the cache field belongs to one object
     * while the device file is shared.
     */
    public void setDeviceConfigurationForceUpdate(boolean value) {
        deviceConfigurationForceUpdateCache = value;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("DeviceConfigurationForceUpdate", value).apply();
    }
    /**
     * Same caching pattern as isDeviceConfigurationForceUpdate, with its own key and cache field;
     * unset also reads as true.
     */
    public boolean isDeviceInfoForceUpdate() {
        if (deviceInfoForceUpdateCache == null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            deviceInfoForceUpdateCache = prefs.getBoolean("DeviceInfoForceUpdate", true);
        }
        return deviceInfoForceUpdateCache;
    }
    public void setDeviceInfoForceUpdate(boolean value) {
        deviceInfoForceUpdateCache = value;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("DeviceInfoForceUpdate", value).apply();
    }

    /**
     * Empties this account's settings and user files and frees its slot. The device and UI files,
     * which all accounts share, are left as they are, and the caches in this object are not reset,
     * so code still holding it keeps reading cached values. Any exception from the preference
     * calls is ignored, in which case the slot may stay filled.
     */
    public void clearAll() {
        try {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
            context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).edit().clear().apply();
            instances[accountIndex] = null;
        } catch (Exception ignore) {

        }
    }

    /**
     * Returns the saved sentences from the UI file. If the key is missing, defaultList is saved
     * and that same list object is returned, so later changes the caller makes to it are not
     * stored until setSentenceList runs again. If the stored text is not a valid JSON array, the
     * JSONArray constructor throws and an empty list is returned.
     */
    public ArrayList<String> getSentenceList(ArrayList<String> defaultList) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        String json = prefs.getString("SentenceJson", null);
        ArrayList<String> items = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.optString(i));
                }
            } catch (JSONException exception) {
            }
        } else {
            // Seeding happens only while no list is stored; once any list is saved, defaultList is
            // ignored.
            setSentenceList(defaultList);
            items = defaultList;
        }
        return items;
    }

    /**
     * Reads the stored list with an empty default, so when nothing is stored the list is empty and
     * any index throws IndexOutOfBoundsException; index must lie within the stored list. Example:
     * stored list [a], removeSentenceAt(0) leaves an empty list, setSentenceList removes the key,
     * and the next getSentenceList call with real defaults seeds them again.
     */
    public void removeSentenceAt(int index) {
        ArrayList<String> sentences = getSentenceList(new ArrayList<String>());
        if (sentences != null) {
            sentences.remove(index);
        }
        setSentenceList(sentences);
    }

    /**
     * Appends to the stored list; with nothing stored it starts from an empty list rather than any
     * defaults, so the saved result holds only item.
     */
    public void addSentence(String item) {
        ArrayList<String> sentences = getSentenceList(new ArrayList<String>());
        sentences.add(item);
        setSentenceList(sentences);
    }

    /**
     * Serializes the list as a JSON array string in the UI file. An empty list stores null, which
     * SharedPreferences treats as removing the key, so an empty list and a never-set list read
     * back the same way. A null list throws NullPointerException at sentences.size().
     */
    public void setSentenceList(ArrayList<String> sentences) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray array = new JSONArray();
        for (int i = 0; i < sentences.size(); i++) {
            array.put(sentences.get(i));
        }
        if (!sentences.isEmpty())
            editor.putString("SentenceJson", array.toString());
        else
            editor.putString("SentenceJson", null);
        editor.apply();
    }

    /**
     * These GIF and sticker toggles live in the UI file, which has no account suffix, so a change
     * made through any account applies to every account.
     */
    public boolean isGifFullScreen() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("GifFullScreen", false);
    }

    public void setGifFullScreen(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("GifFullScreen", value);
        editor.apply();
    }

    /**
     * Each of these UI-file getters reads the file on every call, so there is no cache to keep in
     * step with its setter.
     */
    public boolean isGifEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("GifEnable", false);
    }

    public void setGifEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("GifEnable", value);
        editor.apply();
    }

    public boolean isGifAsVideo() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("GifAsVideo", false);
    }

    public void setGifAsVideo(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("GifAsVideo", value);
        editor.apply();
    }

    public boolean isStickerEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("StickerEnable", false);
    }

    public void setStickerEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("StickerEnable", value);
        editor.apply();
    }

    /**
     * Two separate flags gate speech to text: this one and isSpeechToTextFeatureEnable, each under
     * its own key and both true when unset; nothing in this class combines them.
     */
    public boolean isSpeechToTextFeature() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("SpeechToTextFeature", true);
    }

    /**
     * Writes through a new editor; apply() updates the in-memory values at once and the disk
     * later, so a read right after this call already sees the new value.
     */
    public void setSpeechToTextFeature(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SpeechToTextFeature", value);
        editor.apply();
    }

    /**
     * Stored as a plain code string in the shared UI file.
     */
    public String getSpeechToTextLanguageCode() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getString("speechToTextLanguageCode", "en");
    }

    /**
     * Stores the argument as given; null removes the key, after which the getter returns the
     * default code again.
     */
    public void setSpeechToTextLanguageCode(String value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("speechToTextLanguageCode", value);
        editor.apply();
    }

    public boolean isSpeechToTextFeatureEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("SpeechToTextFeatureEnable", true);
    }

    /**
     * Read on every call with no cache, so a change made through any account object is visible
     * here at once.
     */
    public boolean isShowNearbyButton() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowNearbyButton", false);
    }

    public void setShowNearbyButton(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowNearbyButton", value);
        editor.apply();
    }

    public void setSpeechToTextFeatureEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SpeechToTextFeatureEnable", value);
        editor.apply();
    }

    public boolean isTimelineIconEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("TimelineIconEnable", false);
    }

    public void setTimelineIconEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TimelineIconEnable", value);
        editor.apply();
    }

    public boolean isTelegramCallIconEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("TelegramCallIconEnable", true);
    }

    public void setTelegramCallIconEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TelegramCallIconEnable", value);
        editor.apply();
    }

    /**
     * Cached like the other flags, but its setter clears the cache instead of overwriting it; the
     * key is in the shared UI file while the cache belongs to this object.
     */
    public boolean isInvisibleIconEnable() {
        if (invisibleIconCache == null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
            invisibleIconCache = prefs.getBoolean("InvisibleIconEnable", true);
        }
        return invisibleIconCache;
    }

    /**
     * Null until isInvisibleIconEnable loads it or a setter clears it.
     */
    private Boolean invisibleIconCache;

    /**
     * Clears this cache and the two derived ones, because isInvisibleAvailable and isInvisibleMode
     * are computed from this flag and would otherwise keep returning the old result; the next call
     * of each rebuilds its value.
     */
    public void setInvisibleIconEnable(boolean value) {
        invisibleIconCache = null;
        invisibleAvailableCache = null;
        invisibleModeCache = null;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("InvisibleIconEnable", value);
        editor.apply();
    }

    /**
     * True only when the icon flag (UI file) and the enable flag (account file) are both true. The
     * result is cached, so it relies on both setters clearing invisibleAvailableCache. Example:
     * icon true and enable false gives false; after setInvisibleEnable(true) clears the cache, the
     * next call returns true.
     */
    public boolean isInvisibleAvailable() {
        if (invisibleAvailableCache == null) {
            invisibleAvailableCache = isInvisibleIconEnable() && isInvisibleEnable();
        }
        return invisibleAvailableCache;
    }

    /**
     * Derived cache; null means recompute from the two underlying flags.
     */
    private Boolean invisibleAvailableCache;

    /**
     * Returns false while the feature is unavailable, without reading the stored mode, so a stored
     * true is kept and comes back once the feature is available again. Example: mode stored true
     * and icon turned off gives false; turning the icon back on clears the caches and the next
     * call reads true.
     */
    public boolean isInvisibleMode() {
        if (invisibleModeCache == null) {
            if (!isInvisibleAvailable()) {
                // This cached false is undone by either flag setter, each of which nulls
                // invisibleModeCache.
                invisibleModeCache = false;
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            invisibleModeCache = prefs.getBoolean("InvisibleMode", false);
        }
        return invisibleModeCache;
    }

    /**
     * Cache of the final mode; set to false without a file read when the feature is unavailable.
     */
    private Boolean invisibleModeCache;

    /**
     * Only the mode cache is cleared, since the availability inputs do not depend on the mode.
     */
    public void setInvisibleMode(boolean value) {
        invisibleModeCache = null;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("InvisibleMode", value);
        editor.apply();
    }

    /**
     * Read from the per-account file, so each account has its own enable flag, unlike the icon
     * flag, which is shared.
     */
    public boolean isInvisibleEnable() {
        if (invisibleEnableCache == null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            invisibleEnableCache = prefs.getBoolean("InvisibleEnable", false);
        }
        return invisibleEnableCache;
    }

    private Boolean invisibleEnableCache;

    /**
     * Clears all three related caches for the same reason as setInvisibleIconEnable.
     */
    public void setInvisibleEnable(boolean value) {
        invisibleEnableCache = null;
        invisibleAvailableCache = null;
        invisibleModeCache = null;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("InvisibleEnable", value);
        editor.apply();
    }


    /**
     * Returns a boxed Long built from the stored long, 0 when unset.
     */
    public Long getLoginConfigTimestamp() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("LoginConfigTimestamp", 0);
    }

    /**
     * putLong unboxes value, so passing null throws NullPointerException before anything is
     * written.
     */
    public void setLoginConfigTimestamp(Long value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LoginConfigTimestamp", value);
        editor.apply();
    }

    /**
     * The access type, password type and passcode are the three UI-file values that
     * resetUiSettings writes back after clearing the file; their numbers are not interpreted in
     * this class.
     */
    public int getHiddenChatsAccessType() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getInt("HiddenChatsAccessType", 0);
    }

    /**
     * Stores any int; nothing here checks it against a known set of types.
     */
    public void setHiddenChatsAccessType(int value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("HiddenChatsAccessType", value);
        editor.apply();
    }

    public int getHiddenChatsPasswordType() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getInt("HiddenChatsPasswordType", 0);
    }

    public void setHiddenChatsPasswordType(int value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("HiddenChatsPasswordType", value);
        editor.apply();
    }

    /**
     * Because storing null removes the key, this never returns null: an unset or cleared passcode
     * reads as an empty string.
     */
    public String getHiddenChatsPasscode() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getString("HiddenChatsPasscode", "");
    }

    public void setHiddenChatsPasscode(String passcode) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("HiddenChatsPasscode", passcode);
        editor.apply();
    }

    /**
     * Unlike most string getters here, this returns null when unset, so callers must handle null.
     */
    public String getTranslateLanguageCode() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getString("TranslateLanguageCode", null);
    }

    /**
     * Storing null removes the key, so the getter returns null again.
     */
    public void setTranslateLanguageCode(String value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TranslateLanguageCode", value);
        editor.apply();
    }

    /**
     * saveUpdateConfig is the only writer of this key and of the force-update key in this class.
     */
    public boolean isUpdateEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("update_enable", false);
    }

    public boolean isForceUpdateEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("force_update_enable", false);
    }

    /**
     * Writes one batch of update settings in a single apply. The two booleans are always
     * overwritten, while each other value is written only when present: a null string or a 0 code
     * keeps the earlier stored value. The version argument goes under the key getUpdateUrl reads.
     * Example: saveUpdateConfig(null, null, true, 0, false, 0) turns updates on and force off but
     * keeps any saved URL, package and codes.
     */
    public void saveUpdateConfig(String version, String packageName, boolean update_enabled,
                                 long versionCode, boolean force_update_enable, long forceVersionCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE).edit();
        if (version != null) {
            editor.putString("update_url", version);
        }
        editor.putBoolean("update_enable", update_enabled);
        if (versionCode != 0) {
            editor.putLong("update_version_code", versionCode);
        }
        editor.putBoolean("force_update_enable", force_update_enable);
        if (forceVersionCode != 0) {
            editor.putLong("force_update_version_code", forceVersionCode);
        }
        if (packageName != null) {
            editor.putString("update_package_name", packageName);
        }
        editor.apply();
    }

    /**
     * Falls back to a built-in default when saveUpdateConfig never received a non-null first
     * argument.
     */
    public String getUpdateUrl() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("update_url", "https://play.google.com/store/apps/details?id=org.vidogram.lite&hl=en");
    }

    /**
     * Falls back to a built-in package name when none was saved.
     */
    public String getUpdatePackageName() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("update_package_name", "com.android.vending");
    }

    /**
     * When no code was saved, the default is the running app's version code from AppVersionInfo,
     * so an unset value compares equal to the installed build.
     */
    public Long getUpdateVersionCode() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getLong("update_version_code", AppVersionInfo.getInstance().getVersionCode());
    }

    /**
     * Same fallback as getUpdateVersionCode, for the forced-update code.
     */
    public Long getForceUpdateVersionCode() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getLong("force_update_version_code", AppVersionInfo.getInstance().getVersionCode());
    }

    public boolean isDrawingFeature() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("DrawingFeature", false);
    }

    public void setDrawingFeature(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DrawingFeature", value);
        editor.apply();
    }

    public boolean isPUpdate() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("p_update", true);
    }

    /**
     * Device-level flag, so resetUiSettings, which clears only the UI file, leaves it as it is.
     */
    public void setPUpdate(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("p_update", value);
        editor.apply();
    }

    /**
     * Ad and channel blocking flags sit in the shared UI file, so one setting covers all accounts.
     */
    public boolean isBlockAd() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("BlockAd", true);
    }

    public void setBlockAd(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("BlockAd", value);
        editor.apply();
    }

    public boolean isBlockVidogramChannel() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("BlockVidogramChannel", false);
    }

    public void setBlockVidogramChannel(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("BlockVidogramChannel", value);
        editor.apply();
    }

    public boolean isTabOnTop() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("TabOnTop", true);
    }

    public void setTabOnTop(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TabOnTop", value);
        editor.apply();
    }

    public boolean isShowTabsUnreadCount() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowTabsUnreadCount", true);
    }

    public void setShowTabsUnreadCount(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowTabsUnreadCount", value);
        editor.apply();
    }

    public boolean isVidothemeEnabled() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("VidothemeEnabled", true);
    }

    public void setVidothemeEnabled(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("VidothemeEnabled", value);
        editor.apply();
    }

    public boolean isAdsDialogEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("AdsDialogEnable", false);
    }

    public void setAdsDialogEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AdsDialogEnable", value);
        editor.apply();
    }

    /**
     * Device-level time value, 0 when nothing was recorded; its unit is whatever the caller
     * stores.
     */
    public long getLastShowRewardedAd() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getLong("LastShowRewardedAd", 0);
    }

    /**
     * Stores whatever long the caller passes; no clock is read here.
     */
    public void setLastShowRewardedAd(long value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastShowRewardedAd", value);
        editor.apply();
    }

    /**
     * Cached per object; the setter writes the cache and the file together. Another account object
     * that already cached the value keeps its own copy, because the UI file is shared but the
     * cache is not.
     */
    public boolean isPersianDate() {
        if (persianDateCache == null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
            persianDateCache = prefs.getBoolean("PersianDate", false);
        }
        return persianDateCache;
    }

    public void setPersianDate(boolean value) {
        persianDateCache = value;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PersianDate", value);
        editor.apply();
    }

    /**
     * Updates this object's cache before writing the device file, so the next
     * isAutoSwitchProxyEnable call here returns value without a file read.
     */
    public void setAutoSwitchProxyEnable(boolean value) {
        autoSwitchProxyCache = value;
        SharedPreferences prefs = context
                .getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AutoSwitchProxyEnable", value);
        editor.apply();
    }

    /**
     * False when unset; after the first read the cache is returned until the setter replaces it.
     */
    public boolean isAutoSwitchProxyEnable() {
        if (autoSwitchProxyCache == null) {
            SharedPreferences prefs = context
                    .getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            autoSwitchProxyCache = prefs.getBoolean("AutoSwitchProxyEnable", false);
        }
        return autoSwitchProxyCache;
    }

    public boolean isOpenProfileEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("OpenProfileEnable", false);
    }

    public void setOpenProfileEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("OpenProfileEnable", value);
        editor.apply();
    }


    /**
     * Voice settings are an enable flag, a type and a value, all in the shared UI file with no
     * validation; setVoiceType and setVoiceValue accept any int.
     */
    public boolean isVoiceEnable() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("VoiceEnable", false);
    }

    public void setVoiceEnable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("VoiceEnable", value);
        editor.apply();
    }


    public int getVoiceType() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getInt("VoiceType", 0);
    }

    public void setVoiceType(int value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("VoiceType", value);
        editor.apply();
    }


    public int getVoiceValue() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getInt("VoiceValue", 16000);
    }

    public void setVoiceValue(int value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("VoiceValue", value);
        editor.apply();
    }

    /**
     * Cached like isPersianDate; true when unset.
     */
    public boolean isRoundAvatar() {
        if (roundAvatarCache == null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
            roundAvatarCache = prefs.getBoolean("RoundAvatar", true);
        }
        return roundAvatarCache;
    }

    /**
     * Keeps the cache and the file in step for this object only.
     */
    public void setRoundAvatar(boolean roundAvatar) {
        roundAvatarCache = roundAvatar;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("RoundAvatar", roundAvatar);
        editor.apply();
    }


    /**
     * Loads once and caches; since -1 is the not-loaded marker, a stored -1 is read from the file
     * again on each call.
     */
    public int getFontIdValue() {
        if (fontId == -1) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
            fontId = prefs.getInt("FontId", 0);
        }
        return fontId;
    }

    /**
     * Sets the cache first, so this object returns the new id without a file read.
     */
    public void setFontId(int fontId) {
        this.fontId = fontId;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("FontId", fontId);
        editor.apply();
    }

    /**
     * True only when the stored flag is set and the device runs API level 21 or later; on older
     * devices it returns false whatever is stored.
     */
    public boolean isUseServerString() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("UseServerString", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Same API-level gate as isUseServerString, on a separate key.
     */
    public boolean isForceGetServerString() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ForceGetServerString", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Stores the flag as given; the API-level check happens only on read, so a true stored on an
     * older device still reads as false there.
     */
    public void setUseServerString(boolean useServerString) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("UseServerString", useServerString);
        editor.apply();
    }

    /**
     * Writes the force key, despite sharing its parameter name with setUseServerString.
     */
    public void setForceGetServerString(boolean useServerString) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ForceGetServerString", useServerString);
        editor.apply();
    }

    /**
     * Uses TextUtils.isEmpty rather than a null check, so an empty id, cached or stored, leads to
     * a file read on every call.
     */
    public String getRegId() {
        if (TextUtils.isEmpty(regId)) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            regId = prefs.getString("regId", "");
        }
        return regId;
    }

    /**
     * Caches and stores together; storing null removes the key, after which the getter returns an
     * empty string.
     */
    public void setRegId(String regId) {
        this.regId = regId;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", regId);
        editor.apply();
    }

    /**
     * Device-level string with no cache; null when never stored.
     */
    public String getVidogramKey() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("VidogramKey", null);
    }

    /**
     * Storing null removes the key, after which the getter returns null.
     */
    public void setVidogramKey(String value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("VidogramKey", value);
        editor.apply();
    }

    public void setShowChooseSpeechLanguageDialog(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowChooseSpeechLanguageDialog", value);
        editor.apply();
    }

    public boolean isShowChooseSpeechLanguageDialog() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowChooseSpeechLanguageDialog", true);
    }

    /**
     * Rebuilds a ReferrerInfo from three device-file keys, using null and -1 as unset markers.
     * Returns the object if any one field was stored, and null only when all three are still
     * unset. Example: URL missing, install time 1000 and click time -1 return an object with a
     * null URL.
     */
    public ReferrerInfo getReferrerInfo() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        ReferrerInfo referrerInfo = new ReferrerInfo();
        referrerInfo.setReferrerUrl(prefs.getString("referrer_url", null));
        referrerInfo.setAppInstallTime(prefs.getLong("app_install_time", -1));
        referrerInfo.setReferrerClickTime(prefs.getLong("referrer_click_time", -1));
        if (!TextUtils.isEmpty(referrerInfo.getReferrerUrl()) || referrerInfo.getAppInstallTime() != -1 || referrerInfo.getReferrerClickTime() != -1) {
            return referrerInfo;
        }
        return null;
    }

    /**
     * Writes all three fields; a null URL removes that key and a -1 time reads the same as unset,
     * so storing an all-default object makes getReferrerInfo return null. A null referrerInfo
     * throws NullPointerException.
     */
    public void setReferrerInfo(ReferrerInfo referrerInfo) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referrer_url", referrerInfo.getReferrerUrl());
        editor.putLong("app_install_time", referrerInfo.getAppInstallTime());
        editor.putLong("referrer_click_time", referrerInfo.getReferrerClickTime());
        editor.apply();
    }

    public boolean isInstallReferrerForceUpdate() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("InstallReferrerForceUpdate", true);
    }

    public void setInstallReferrerForceUpdate(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("InstallReferrerForceUpdate", value);
        editor.apply();
    }

    /**
     * Never null: an unset id or one stored as null reads as an empty string.
     */
    public String getAdId() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("AdId", "");
    }

    /**
     * A null adId removes the key, which the getter then reports as an empty string.
     */
    public void setAdId(String adId) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AdId", adId);
        editor.apply();
    }

    public long getLastDisplayedPushId() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getLong("LastDisplayedPushId", -1);
    }

    public void setLastDisplayedPushId(long adId) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastDisplayedPushId", adId);
        editor.apply();
    }

    /**
     * Parses the stored JSON once and caches it. With the key missing, Gson returns null for the
     * empty default, which leaves the cache null, so each later call parses again until a config
     * is saved. When the text fails to parse, an empty AdConfig is cached instead of the exception
     * reaching the caller.
     */
    public AdConfig getInAppAdConfig() {
        if (inAppAdConfig == null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            try {
                String json = prefs.getString("InAppAdConfig", "");
                inAppAdConfig = gson.fromJson(json, AdConfig.class);
            } catch (Exception e) {
                inAppAdConfig = new AdConfig();
            }
        }
        return inAppAdConfig;
    }

    /**
     * Null until loaded or set; setInAppAdConfig replaces it directly.
     */
    private AdConfig inAppAdConfig;

    /**
     * Caches the given object itself, so later changes to it show through the getter but are not
     * saved until this setter runs again. Passing null stores the JSON text null, which parses
     * back to null.
     */
    public void setInAppAdConfig(AdConfig inAppAdConfig) {
        this.inAppAdConfig = inAppAdConfig;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(inAppAdConfig);
        editor.putString("InAppAdConfig", json);
        editor.apply();
    }

    /**
     * Session time and interval live in the per-account file, so each account tracks its own
     * session timing.
     */
    public long getSessionUpdateTime() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("SessionUpdateTime", 0);
    }

    public void setSessionUpdateTime(long sessionUpdateTime) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("SessionUpdateTime", sessionUpdateTime);
        editor.apply();
    }

    /**
     * -1 when no interval was stored.
     */
    public long getSessionInterval() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("SessionInterval", -1);
    }

    public void setSessionInterval(long sessionInterval) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("SessionInterval", sessionInterval);
        editor.apply();
    }

    /**
     * A null date is ignored and leaves the stored value, so this setter cannot remove the key.
     */
    public void setLastBoxRequest(Long date) {
        if (date == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastBoxRequest", date);
        editor.apply();
    }

    /**
     * Returns 0 until a non-null date has been stored.
     */
    public Long getLastBoxRequest() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getLong("LastBoxRequest", 0);
    }

    /**
     * Not cached: parses the stored JSON on every call. Returns null when nothing is stored, since
     * Gson yields null for empty text, and also when parsing fails, since the exception is
     * swallowed and obj keeps its null start value.
     */
    public PrivacyConfig getPrivacyConfig() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        PrivacyConfig obj = null;
        Type type = new TypeToken<PrivacyConfig>() {
        }.getType();
        try {
            String json = prefs.getString("PrivacyConfig", "");
            Gson gson = new Gson();
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * Passing null stores the text null, which also reads back as null.
     */
    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(privacyConfig);
        editor.putString("PrivacyConfig", json);
        editor.apply();
    }


    /**
     * Starts from an empty list so an unset key or a parse failure returns an empty list. The JSON
     * text null, which the setter writes for a null argument, parses to null, so the result can be
     * null in that one case.
     */
    public ArrayList<ErrorMessage> getJoinChannelErrorMessages() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        ArrayList<ErrorMessage> obj = new ArrayList<>();
        Type type = new TypeToken<ArrayList<ErrorMessage>>() {
        }.getType();
        try {
            String json = prefs.getString("JoinChannelErrorMessages", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                obj = gson.fromJson(json, type);
            }
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * Serializes any List, but the getter always reads it back as an ArrayList.
     */
    public void setJoinChannelErrorMessages(List<ErrorMessage> chatEntries) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(chatEntries);
        editor.putString("JoinChannelErrorMessages", json);
        editor.apply();
    }

    public Long getShowTime() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getLong("show_time", 0);
    }

    public void setShowTime(Long time) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("show_time", time);
        editor.apply();
    }

    /**
     * Per-account channel list with the same empty-list fallbacks as getJoinChannelErrorMessages.
     */
    public List<ChannelMuteInfo> getVidogramChannelConfig() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        ArrayList<ChannelMuteInfo> obj = new ArrayList<>();
        Type type = new TypeToken<ArrayList<ChannelMuteInfo>>() {
        }.getType();
        try {
            String json = prefs.getString("VidogramChannelConfig", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                obj = gson.fromJson(json, type);
            }
        } catch (Exception e) {
        }
        return obj;
    }

    public void setVidogramChannelConfig(List<ChannelMuteInfo> chatEntries) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(chatEntries);
        editor.putString("VidogramChannelConfig", json);
        editor.apply();
    }

    /**
     * The per-account feedback string is never null on read, because the default is empty and
     * storing null removes the key.
     */
    public String getNotificationServiceFeedback() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("NotificationServiceFeedback", "");
    }

    public void setNotificationServiceFeedback(String data) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("NotificationServiceFeedback", data);
        editor.apply();
    }

    public long getNotificationUpdateTime() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("NotificationUpdateTime", 0);
    }

    public void setNotificationUpdateTime(long value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("NotificationUpdateTime", value);
        editor.apply();
    }

    /**
     * Notification and conversation force flags are false when unset, while the configuration flag
     * below is true, so a new account starts with only the configuration flag set.
     */
    public boolean isNotificationForceUpdate() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("NotificationForceUpdate", false);
    }

    public void setNotificationForceUpdate(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("NotificationForceUpdate", value);
        editor.apply();
    }

    public boolean isConversationForceUpdate() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("ConversationForceUpdate", false);
    }

    public void setConversationForceUpdate(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ConversationForceUpdate", value);
        editor.apply();
    }

    public boolean isConfigurationForceUpdate() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("ConfigurationForceUpdate", true);
    }

    public void setConfigurationForceUpdate(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ConfigurationForceUpdate", value);
        editor.apply();
    }

    /**
     * Per-account int that this class only stores and returns; any counting is done by callers.
     */
    public int getContactChange() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt("ContactChange", 0);
    }

    public void setContactChange(int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ContactChange", value);
        editor.apply();
    }

    /**
     * Kept as a string, not a long; null when unset.
     */
    public String getContactsUpdateTime() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("ContactsUpdateTime", null);
    }

    public void setContactsUpdateTime(String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ContactsUpdateTime", value);
        editor.apply();
    }

    public boolean isForceCheckPrivacy() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("ForceCheckPrivacy", false);
    }

    public void setForceCheckPrivacy(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ForceCheckPrivacy", value);
        editor.apply();
    }

    /**
     * True when unset, so this flag starts on for each new account.
     */
    public boolean isShowPrivacyDialog() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowPrivacyDialog", true);
    }

    public void setShowPrivacyDialog(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowPrivacyDialog", value);
        editor.apply();
    }

    public boolean isQrLoginDisable() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("QrLoginDisable", false);
    }

    public void setQrLoginDisable(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("QrLoginDisable", value);
        editor.apply();
    }

    /**
     * The getter and setter names differ, but both use the same ForceJoinToChannel key.
     */
    public boolean isForceJoinChannel() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("ForceJoinToChannel", false);
    }

    public void setForceJoinToChannel(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ForceJoinToChannel", value);
        editor.apply();
    }

    /**
     * Unlike the other join-channel values, this flag lives in the shared device file.
     */
    public boolean isShowJoinChannelDialog() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowJoinChannelDialog", false);
    }

    public void setShowJoinChannelDialog(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowJoinChannelDialog", value);
        editor.apply();
    }


    /**
     * These hidden-chat display flags are in the UI file but, unlike the passcode and the two
     * types, are not written back by resetUiSettings.
     */
    public boolean isShowFolderIcon() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowFolderIcon", true);
    }

    public void setShowFolderIcon(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowFolderIcon", value);
        editor.apply();
    }

    public boolean isShowHiddenChatsNotifications() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowHiddenChatsNotifications", false);
    }

    public void setShowHiddenChatsNotifications(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowHiddenChatsNotifications", value);
        editor.apply();
    }

    public boolean isShowHiddenContactChange() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowHiddenContactChange", false);
    }

    public void setShowHiddenContactChange(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShowHiddenContactChange", value);
        editor.apply();
    }

    public boolean isHiddenChatAdvancedForwardTab() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("HiddenChatAdvancedForwardTab", false);
    }

    public void setHiddenChatAdvancedForwardTab(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HiddenChatAdvancedForwardTab", value);
        editor.apply();
    }

    public boolean isReverseTimeline() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("reverseTimeline", true);
    }

    public void setReverseTimeline(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("reverseTimeline", value);
        editor.apply();
    }

    /**
     * Device-level string with a built-in default returned until a value is stored; the setter
     * ignores null, so the stored value can be replaced but never removed through it.
     */
    public String getPValue() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("PValue", "cIXCkGTpM54pQY9PL21T0UkeRuLJDQSHcpNGGtCSXy1uUf6xrSbYbdWDmbgZlyWj");
    }

    public void setPValue(String value) {
        if (value == null) return;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PValue", value);
        editor.apply();
    }

    /**
     * Same storage rules as getPValue, under its own key.
     */
    public String getSValue() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("SValue", "XhJxPl2u7nPryQHWXu6HbPZ5c7TcRhReZIEZf0PWcsb3TIUHFEqSMfNa1dkMR/yV");
    }

    public void setSValue(String value) {
        if (value == null) return;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SValue", value);
        editor.apply();
    }

    /**
     * Same storage rules as getPValue, under its own key.
     */
    public String getBValue() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("BValue", "yxvjZupTQtn1IklR3e7CLzw8NoFt4FZ0b0C2nvj7rRnf1u3hEFGvrFQm6ze5h6Bh/fbL0hhgdyAxszYkVcdJJpsjtUU73dexSNsZwLd1sTs=");
    }

    public void setBValue(String value) {
        if (value == null) return;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("BValue", value);
        editor.apply();
    }

    /**
     * Null when unset; getToken appends this value to the account token when both exist.
     */
    public String getDeviceToken() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getString("DeviceToken", null);
    }

    /**
     * Lives in the shared device file, so changing it changes the token getToken returns for every
     * account.
     */
    public void setDeviceToken(String value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("DeviceToken", value);
        editor.apply();
    }

    /**
     * Caches after the first read; a stored 0, the unset default, is cached too, because only -1
     * means not loaded.
     */
    public long getDeviceConfigTimestamp() {
        if (deviceConfigTimestamp == -1) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            deviceConfigTimestamp = prefs.getLong("DeviceConfigTimestamp", 0);
        }
        return deviceConfigTimestamp;
    }

    /**
     * Unboxes timestamp for the cache and for putLong, so null throws NullPointerException; the
     * cache is set first so this object sees the value at once.
     */
    public void setDeviceConfigTimestamp(Long timestamp) {
        deviceConfigTimestamp = timestamp;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("DeviceConfigTimestamp", timestamp);
        editor.apply();
    }

    /**
     * Loads the refresh period in milliseconds once. Both a missing key and a stored value below 1
     * give 60 * 60 * 24 * 1000 = 86,400,000, which fits in an int, so the int product does not
     * overflow before widening to long. Example: a stored 0 becomes 86,400,000 and is cached.
     */
    public long getDeviceConfigPeriod() {
        if (deviceConfigPeriod == -1) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            deviceConfigPeriod = prefs.getLong("DeviceConfigPeriod", 60 * 60 * 24 * 1000); // 24 hours
            if (deviceConfigPeriod < 1) {
                deviceConfigPeriod = 60 * 60 * 24 * 1000; // 24 hours
            }
        }
        return deviceConfigPeriod;
    }

    /**
     * Caches the argument as given, so the below-1 floor applies only when the value is loaded
     * from the file. Example: passing -1 stores -1 and marks the cache unloaded, so the next
     * getter call reads -1 and returns 86,400,000.
     */
    public void setDeviceConfigPeriod(long timestamp) {
        deviceConfigPeriod = timestamp;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("DeviceConfigPeriod", timestamp);
        editor.apply();
    }

    /**
     * Returns an empty list for unset or unparsable text. Stored in the UI file, so the list is
     * shared by all accounts and cleared by resetUiSettings.
     */
    public ArrayList<Long> getRemoveChannelList() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        ArrayList<Long> obj = new ArrayList<>();
        Type type = new TypeToken<ArrayList<Long>>() {
        }.getType();
        try {
            String json = prefs.getString("removeChannelList", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                obj = gson.fromJson(json, type);
            }
        } catch (Exception e) {
        }
        return obj;
    }

    public void setRemoveChannelList(ArrayList<Long> value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString("removeChannelList", json);
        editor.apply();
    }

    /**
     * Assembles a SyncState from seven device-file keys. Each scalar key maps to a setter whose
     * name differs from the key, so the pairing here and in setProxyConfig must stay in step:
     * p_ShowInMenu to locked, p_id to count, p_Enable to hidden, p_List to title.
     */
    public SyncState getProxyConfig() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SyncState config = new SyncState();
        config.setLocked(prefs.getBoolean("p_ShowInMenu", false));
        config.setCount(prefs.getInt("p_id", 0));
        config.setHidden(prefs.getBoolean("p_Enable", false));
        config.setTitle(prefs.getString("p_List", ""));

        ArrayList<ErrorMessage> obj = null;
        // both "p_name" and "p_connection" are stored as lists of the same entry type
        Type type = new TypeToken<ArrayList<ErrorMessage>>() {
        }.getType();
        try {
            String json = prefs.getString("p_name", "");
            // Empty or missing text leaves the list null rather than empty, unlike the other list
            // getters in this class; a parse failure also leaves it null.
            if (json != null && json.length() > 0) {
                Gson gson = new Gson();
                obj = gson.fromJson(json, type);
            }
        } catch (Exception e) {
        }
        config.setItems(obj);

        ArrayList<ErrorMessage> obj1 = null;
        try {
            // Second list, parsed with the same type token and the same null fallbacks as the
            // first.
            String json = prefs.getString("p_connection", "");
            if (json != null && json.length() > 0) {
                Gson gson = new Gson();
                obj1 = gson.fromJson(json, type);
            }
        } catch (Exception e) {
        }
        config.setPendingItems(obj1);

        // Parsed outside any try block: missing text gives a null request, but unparsable text
        // throws JsonSyntaxException to the caller.
        Gson gson = new Gson();
        String json = prefs.getString("p_custom", "");
        PendingRequest r = gson.fromJson(json, PendingRequest.class);
        config.setRequest(r);
        return config;
    }

    /**
     * Writes all seven keys in one apply, using the same key-to-field pairing that getProxyConfig
     * reads. Null lists or a null request serialize as the JSON text null, which reads back as
     * null. A null title removes p_List, so it reads back as an empty string.
     */
    public void setProxyConfig(SyncState config) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("p_List", config.getTitle());
        editor.putInt("p_id", config.getCount());
        editor.putBoolean("p_Enable", config.getHidden());
        editor.putBoolean("p_ShowInMenu", config.getLocked());

        Gson gson = new Gson();
        String json = gson.toJson(config.getItems());
        editor.putString("p_name", json);

        gson = new Gson();
        json = gson.toJson(config.getPendingItems());
        editor.putString("p_connection", json);

        gson = new Gson();
        json = gson.toJson(config.getRequest());
        editor.putString("p_custom", json);
        editor.apply();
    }

    /**
     * 0 is the not-loaded marker, so until a nonzero code is stored each call reads the file.
     */
    public int getLastAppVersionCode() {
        if (lastAppVersionCode == 0) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            lastAppVersionCode = prefs.getInt("LastAppVersionCode", 0);
        }
        return lastAppVersionCode;
    }

    /**
     * Sets the cache first, so this object returns value without a file read.
     */
    public void setLastAppVersionCode(int value) {
        lastAppVersionCode = value;
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LastAppVersionCode", value);
        editor.apply();
    }

    public boolean isChangeDefaultTheme() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("ChangeDefaultTheme", true);
    }

    public void setChangeDefaultTheme(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ChangeDefaultTheme", value);
        editor.apply();
    }

    /**
     * Parses and caches on the first call; on empty text or a parse failure the field stays null,
     * so the next call tries again.
     */
    public AdvertiseActionBarConfig getAdvertiseActionBarConfig() {
        if (advertiseActionBarConfig == null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            try {
                String json = prefs.getString("AdvertiseActionBarConfig", "");
                advertiseActionBarConfig = gson.fromJson(json, AdvertiseActionBarConfig.class);
            } catch (Exception e) {
            }
        }
        return advertiseActionBarConfig;
    }

    private AdvertiseActionBarConfig advertiseActionBarConfig;

    /**
     * Caches the given object itself; passing null stores the text null and leaves the cache null,
     * so later calls parse again and get null.
     */
    public void setAdvertiseActionBarConfig(AdvertiseActionBarConfig advertiseActionBarConfig) {
        this.advertiseActionBarConfig = advertiseActionBarConfig;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(advertiseActionBarConfig);
        editor.putString("AdvertiseActionBarConfig", json);
        editor.apply();
    }

    /**
     * Per-account id, -1 when unset, kept apart from the device-level last displayed push id.
     */
    public long getLastAdId() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("LastSavedAdId", -1);
    }

    public void setLastAdId(long adId) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastSavedAdId", adId);
        editor.apply();
    }

    /**
     * Joins the account token and the device token with an underscore when both exist; otherwise
     * returns the account token alone, which may be null. Example: token abc with device token xyz
     * gives abc_xyz; with no device token it gives abc. getDeviceToken is called twice, each call
     * reading the device file.
     */
    public String getToken() {
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        String value = prefs.getString("Token", null);
        if (value != null && getDeviceToken() != null) {
            return value + "_" + getDeviceToken();
        }
        return value;
    }

    /**
     * Stores only the account part; the device part is appended on read. Example: storing abc_xyz
     * while the device token is xyz makes getToken return abc_xyz_xyz.
     */
    public void setToken(String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).edit();
        editor.putString("Token", token);
        editor.apply();
    }

    /**
     * Coordinates are stored as strings and parsed here; unset keys parse as 0.0, and a stored
     * string that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    public LocationToken getLocation() {
        LocationToken token = new LocationToken();
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        token.setLongitude(Double.parseDouble(prefs.getString("Longitude", "0")));
        token.setLatitude(Double.parseDouble(prefs.getString("Latitude", "0")));
        return token;
    }

    /**
     * Converts each double to text by string concatenation, the form getLocation parses back.
     * Example: a latitude of 35.7 is stored as the text 35.7. A null location throws
     * NullPointerException.
     */
    public void setLocation(LocationToken location) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE).edit();
        editor.putString("Latitude", "" + location.getLatitude());
        editor.putString("Longitude", "" + location.getLongitude());
        editor.apply();
    }

    /**
     * Builds a UserInfo from the per-account user file; each string is null when unset and premium
     * is false.
     */
    public UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        info.setFirstName(prefs.getString("FirstName", null));
        info.setLastName(prefs.getString("LastName", null));
        info.setUsername(prefs.getString("UserName", null));
        info.setNumber(prefs.getString("Number", null));
        info.setTelegramUsername(prefs.getString("TelegramId", null));
        info.setPremium(prefs.getBoolean("Premium", false));
        return info;
    }

    /**
     * Writes all six fields in one apply; a null field removes its key, so it reads back as null.
     */
    public void setUserInfo(UserInfo info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).edit();
        editor.putString("FirstName", info.getFirstName());
        editor.putString("LastName", info.getLastName());
        editor.putString("UserName", info.getUsername());
        editor.putString("Number", info.getNumber());
        editor.putString("TelegramId", info.getTelegramUsername());
        editor.putBoolean("Premium", info.getPremium());
        editor.apply();
    }

    /**
     * Per-account user-file value, 0 when unset.
     */
    public long getPlaylistVersion() {
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return prefs.getLong("PlaylistVersion", 0);
    }

    public void setPlaylistVersion(long playListVersion) {
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("PlaylistVersion", playListVersion);
        editor.apply();
    }

    /**
     * Tries to read a long first; SharedPreferences.getLong throws ClassCastException when the key
     * holds an int. The fallback reads the int, widens it and writes it back as a long, so later
     * calls take the first path. Example: a stored int 42 returns 42 and is rewritten as the long
     * 42.
     */
    public long getPlaylistChannelId() {
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        try {
            return prefs.getLong("PlaylistChannelId", 0);
        } catch (Exception e) {
            // older versions stored the id as an int
            long id = prefs.getInt("PlaylistChannelId", 0);
            // apply() updates the in-memory map at once, so the next call reads the long even
            // before the disk write ends.
            setPlaylistChannelId(id);
            return id;
        }
    }

    /**
     * Always writes a long, the type getPlaylistChannelId reads first.
     */
    public void setPlaylistChannelId(long playlistChannelId) {
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("PlaylistChannelId", playlistChannelId);
        editor.apply();
    }

    /**
     * Per-account int, unlike the speech-to-text flags and language code, which are in the shared
     * UI file.
     */
    public int getSpeechToTextType() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt("SpeechToTextType", 0);
    }

    public void setSpeechToTextType(int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SpeechToTextType", value);
        editor.apply();
    }

    /**
     * Returns the built-in default both when the key is unset and when context is null.
     */
    public String getTelegramAppHash() {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            return prefs.getString("TelegramAppHash", "TELEGRAM_APP_HASH_PLACEHOLDER");
        }
        return "TELEGRAM_APP_HASH_PLACEHOLDER";
    }

    public void setTelegramAppHash(String value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TelegramAppHash", value);
        editor.apply();
    }

    /**
     * Same null-context fallback as getTelegramAppHash, returning the built-in id.
     */
    public int getTelegramAppId() {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            return prefs.getInt("TelegramAppId", 17756257);
        }
        return 17756257;
    }

    public void setTelegramAppId(int value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TelegramAppId", value);
        editor.apply();
    }

    public void setLanguage(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Language", value);
        editor.apply();
    }

    public boolean isLanguage() {
        SharedPreferences prefs = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
        return prefs.getBoolean("Language", false);
    }


    /**
     * Per-account flag, true when unset, so each new account starts with it on.
     */
    public boolean isForceVidogramFilter() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("ForceVidogramFilter1", true);
    }

    public void setForceVidogramFilter(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ForceVidogramFilter1", value);
        editor.apply();
    }

    public boolean isFilterForceUpdate() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("FilterForceUpdate", false);
    }

    public void setFilterForceUpdate(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FilterForceUpdate", value);
        editor.apply();
    }

    /**
     * Stores the filter list as raw text; this class neither builds nor parses it, and null
     * removes the key so getFilterList returns an empty string.
     */
    public void setFilterList(String json) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FilterList", json);
        editor.apply();
    }

    public String getFilterList() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("FilterList", "");
    }

    /**
     * Cached from the per-account user file; clearAll empties that file but does not reset this
     * cache, so code still holding this object keeps the old value.
     */
    public boolean isEnableSpecialContactBackground() {
        if (enableSpecialContactBackgroundCache == null) {
            SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
            enableSpecialContactBackgroundCache = prefs.getBoolean("EnableSpecialContactBackground", false);
        }
        return enableSpecialContactBackgroundCache;
    }

    public void setEnableSpecialContactBackground(boolean enable) {
        enableSpecialContactBackgroundCache = enable;
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("EnableSpecialContactBackground", enable);
        editor.apply();
    }

    /**
     * Same caching as isEnableSpecialContactBackground, under its own key and cache field.
     */
    public boolean isEnableSpecialContacts() {
        if (enableSpecialContactsCache == null) {
            SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
            enableSpecialContactsCache = prefs.getBoolean("EnableSpecialContacts", false);
        }
        return enableSpecialContactsCache;
    }

    public void setEnableSpecialContacts(boolean enable) {
        enableSpecialContactsCache = enable;
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("EnableSpecialContacts", enable);
        editor.apply();
    }

    /**
     * Per-account invite values; the message id is 0 and the username null when unset.
     */
    public int getInviteChannelMessageId() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt("invite_channel_message_id", 0);
    }

    public void setInviteChannelMessageId(int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("invite_channel_message_id", value);
        editor.apply();
    }

    public String getInviteChannelUsername() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("invite_channel_username", null);
    }

    public void setInviteChannelUsername(String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("invite_channel_username", value);
        editor.apply();
    }

    /**
     * User-file int, 0 when unset.
     */
    public int getCurrentAppId() {
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        return prefs.getInt("CurrentAppId", 0);
    }

    public void setCurrentAppId(int appId) {
        SharedPreferences prefs = context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("CurrentAppId", appId);
        editor.apply();
    }

    /**
     * Clears the UI file, which all accounts share, while keeping the three hidden-chat values.
     * They are read before clear(), then written back through three separate editors; apply()
     * changes the in-memory values at once, so the clear takes effect before the writes. The slot
     * is emptied so this account's next lookup reloads cached UI values such as the font id; other
     * accounts' objects keep their cached UI values.
     */
    public void resetUiSettings() {
        // hidden chat credentials survive the reset
        String passcode = getHiddenChatsPasscode();
        int passwordType = getHiddenChatsPasswordType();
        int accessType = getHiddenChatsAccessType();
        context.getSharedPreferences("vidogramLiteUISetting", Context.MODE_PRIVATE).edit().clear().apply();
        setHiddenChatsPasscode(passcode);
        setHiddenChatsPasswordType(passwordType);
        setHiddenChatsAccessType(accessType);
        instances[accountIndex] = null;
    }

    /**
     * Per-account count, 10 when unset; the setter accepts any int, including 0 or negatives.
     */
    public int getTimelineLoadCount() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt("TimelineLoadCount", 10);
    }

    public void setTimelineLoadCount(int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TimelineLoadCount", value);
        editor.apply();
    }
}
