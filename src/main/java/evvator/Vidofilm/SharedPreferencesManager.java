/*
 * Keeps the app's persisted settings in Android SharedPreferences and exposes them through typed
 * getters and setters, with one manager object per account slot. Values live in four preference
 * files. A device file and a UI file are shared by every account. A general settings file and a
 * user file get the account number appended to their names for accounts above 0. Many getters
 * cache the value in a nullable field on first read, and the matching setter updates that field
 * before queuing the write with apply(). Structured values are stored as Gson JSON text and
 * sentences as an org.json array, and clearing the static instance table makes later lookups build
 * managers with empty caches.
 */
package evvator.Vidofilm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.network.CryptoHelper;

import evvator.Vidofilm.Models.AdMetricsConfig;
import evvator.Vidofilm.Models.AdRequest3;
import evvator.Vidofilm.Models.AdvertiseActionBarConfig;
import evvator.Vidofilm.Models.AiTextConfig;
import evvator.Vidofilm.Models.AiVoiceConfig;
import evvator.Vidofilm.Models.AnimatedTheme;
import evvator.Vidofilm.Models.ChannelMuteInfo;
import evvator.Vidofilm.Models.BirthDate;
import evvator.Vidofilm.Models.CheckAdConfig;
import evvator.Vidofilm.Models.ErrorMessage;
import evvator.Vidofilm.Models.GeoLocation;
import evvator.Vidofilm.Models.LanguageHash;
import evvator.Vidofilm.Models.PremiumSettings;
import evvator.Vidofilm.Models.PendingRequest;
import evvator.Vidofilm.Models.PremiumStatus;
import evvator.Vidofilm.Models.PrivacyConfig;
import evvator.Vidofilm.Models.LanvoVioConfig;
import evvator.Vidofilm.Models.ReferrerInfo;
import evvator.Vidofilm.Models.SyncState;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.Models.ThemeTab;
import evvator.Vidofilm.Models.UserInfo2;
import evvator.Vidofilm.Models.VasResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Getters that have a backing field share one pattern. A null field, or -1 for the two primitive
 * int and long fields, means the preference has not been read yet. The first call loads it, and
 * later calls return the field without touching storage. Setters assign the field first and then
 * queue the disk write, so reads on the same manager see the new value before apply() finishes.
 * Getters without a backing field read the preference map on every call.
 */
public class SharedPreferencesManager {

    /*
        Setting shared with device data
     */
    private final String deviceSettingsName = "vidogramLiteDeviceSetting";

    /**
     * Unlike the settings and user file names, the UI file name never gets the account suffix.
     * Every account therefore reads and writes the same UI values, and
     * resetUiSettingsKeepHiddenChats affects all accounts at once.
     */
    private final String uiSettingsName = "vidogramLiteUISetting";

    /*
        Setting shared with user data
     */
    private String userSettingsName = "vidogramLiteUserSetting";

    /*
        Save all settings data
     */
    private String settingsName = "vidogramLiteSetting";

    /**
     * Application context taken from AppLoader in the constructor. Every preference access goes
     * through it, and only the Telegram app id and app hash getters check it for null.
     */
    private final Context context;

    /*
        Account number of this instance
     */
    private final int account;

    /**
     * Slot table indexed by account number. With length 12, getInstance accepts 0 through 11, and
     * any other number throws ArrayIndexOutOfBoundsException. clearCache fills it with null, so
     * the next lookup for each slot constructs a new manager whose caches start empty.
     */
    private static volatile SharedPreferencesManager[] Instance = new SharedPreferencesManager[12];

    /*
        Cached variables
     */
    private String regId;
    /**
     * Cached device configuration period in milliseconds. It stays null until
     * getDeviceConfigPeriod first loads it, and that getter keeps it at 1 or more.
     */
    private Long deviceConfigPeriod;

    /*
        Timestamp of last device configuration fetch
     */
    private Long deviceConfigTimestamp;

    /*
        Counter of user intervals count
     */
    private Integer userIntervalCount;

    /*
        Counter of story intervals count
     */
    private Integer storyIntervalCount;

    /*
        Server Version Code of application configuration
     */
    private Integer serverAppConfigVersion;


    /*
        Server Version Code of advertisement configuration
     */
    private Integer serverAdConfigVersion;

    /*
        Server Version Code of string configuration
     */
    private Integer serverStringConfigVersion;

    /*
        Version Code of application configuration
     */
    private Integer appConfigVersion;


    /*
        Version Code of string configuration
     */
    private Integer stringConfigVersion;

    /*
        Force get remote strings
     */
    private Boolean forceGetRemoteString;

    /*
        Remote String List Hash
     */
    private ArrayList<LanguageHash> remoteStringHashList;

    /*
        Server Version Code of premium configuration
     */
    private Integer serverPremiumConfigVersion;

    /*
        Premium configuration data
     */
    private PremiumSettings premiumConfig;

    /*
        Premium user data
     */
    private PremiumStatus userPremiumInfo;

    /*
        Timestamp of last user GetUserPremium execution
     */
    private Long lastGetUserPremiumTime;

    /*
        Timestamp of last show renew dialog
     */
    private Long lastShowRenewDialogTime;

    /*
        Last selected plan ID
     */
    private String lastSelectedPlanId;

    /*
        True if new subscription started
     */
    private Boolean startNewPremium;

    /*
        Vas user data
    */
    private VasResponse vasConfig;

    /*
        Timestamp of next Vas request
     */
    private Long nextVasTimestamp;

    /*
        Force get vas response
     */
    private Boolean forceGetVasConfig;

    /*
        True if vas enable
     */
    private Boolean vasEnable;

    /*
        Connection type
     */
    private Integer connectionType;

    /*
        AdBozorConfig Object
     */
    private AdRequest3 adBozorConfig;

    /*
        Time of next Ad bozor request
    */
    private Long nextAdBozorRequestTime;

    /*
        Period for show next native ad
    */
    private Long nativeAdClickPeriod;

    /*
        Time of next show native ad
    */
    private HashMap nextShowNativeAdTimes;

    /*
        Queue of files to delete
    */
    private List fileDeletionQueue;

    /*
       Send Contact Enable
    */
    private Boolean sendContactsEnable;

    /*
        St value
    */
    private Long stValue;

    /*
        St timestamp
    */
    private Long stTimestamp;

    /*
        Force get St
    */
    private Boolean stForce;

    /*
        Server Version Code of advertisement user configuration
    */
    private Integer serverUserAdConfigVersion;

    /*
        Server Version Code of user application configuration
    */
    private Integer serverUserAppConfigVersion;

    /*
       Server Version Code of user info configuration
    */
    private Integer serverUserInfoConfigVersion;

    /*
       Server Version Code of user ai configuration
    */
    private Integer serverUserAIConfigVersion;

    /*
        Version Code of advertisement user configuration
    */
    private Integer userAdConfigVersion;

    /*
        Version Code of user application configuration
    */
    private Integer userAppConfigVersion;

    /*
       Version Code of user info configuration
    */
    private Integer userInfoConfigVersion;

    /*
       Version Code of user ai configuration
    */
    private Integer userAIConfigVersion;

    /*
        P version
     */
    private Integer pVersion;

    /*
        Ad metrics server version 1
    */
    private AdMetricsConfig adMetricsData1;

    /*
       Temporary Ad metrics server version 1
    */
    private AdMetricsConfig tempAdMetricsData1;

    /*
        Last metrics send server version 1
    */
    private Long lastSendAdMetricsTime1;

    /*
        Last show native full screen ad time
    */
    private Long lastShowFullScreenNativeTime;

    /*
        Profile maker configs
    */
    private LanvoVioConfig lanvoVioConfig;

    /*
        Ai configs
    */
    private AiTextConfig aiTextConfig;

    /*
        Ai voice configs
    */
    private AiVoiceConfig aiVoiceConfig;

    /*
        Show Hidden Chats Notifications
    */
    private Boolean showHiddenChatsNotifications;

    /*
        Translate api url
    */
    private String translateUrl;

    /**
     * -1 marks the primitive cache as not yet loaded. The first call reads LastClickOnPromoteView
     * from the per-account settings file, defaulting to 0, and later calls return the field. If a
     * caller stores -1 through the setter, every later call reads the file again and gets -1 back.
     */
    public long getLastClickOnPromoteView() {
        if (lastClickOnPromoteView == -1) {
            lastClickOnPromoteView = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).getLong("LastClickOnPromoteView", 0);
        }
        return lastClickOnPromoteView;
    }

    /**
     * Assigns the cache before building the editor, so the getter on this manager returns the new
     * value at once while apply() persists it in the background to the per-account settings file.
     */
    public void setLastClickOnPromoteView(long value) {
        this.lastClickOnPromoteView = value;
        SharedPreferences.Editor edit2 = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();

        edit2.putLong("LastClickOnPromoteView", lastClickOnPromoteView);
        edit2.apply();
    }

    /**
     * Starts at -1 so that getLastClickOnPromoteView knows the file has not been read. Java allows
     * the field to be declared after the accessors that use it.
     */
    private long lastClickOnPromoteView = -1;


    /*
        Invisible mode
    */
    private Boolean invisibleMode;

    /*
        Show invisible available
    */
    private Boolean invisibleAvailableCache;

    /*
        Show invisible enable
    */
    private Boolean invisibleEnable;

    /*
        Show invisible icon enable
    */
    private Boolean invisibleIconEnable;

    /*
        Persian date
    */
    private Boolean persianDate;
    /*
        Round Avatar
    */
    private Boolean roundAvatar;

    /*
        Auto Switch Proxy Enable
    */
    private Boolean autoSwitchProxyEnable;

    /*
        Special contacts enable
    */
    private Boolean enableSpecialContacts;

    /*
        Special contact background enable
    */
    private Boolean enableSpecialContactBackground;


    /*
        Device Info Force Update
    */
    private Boolean deviceInfoForceUpdate;

    /*
        Device Configuration Force Update
    */
    private Boolean deviceConfigurationForceUpdate;

    /*
        In-app ad config
    */
    private RemoteConfig2 inAppAdConfig;

    /*
        Can request ad
    */
    private Boolean canRequestAd;

    /*
        CheckAdConfig
    */
    private CheckAdConfig checkAdConfig;

    /*
        CheckAdConfig Last Request Time
    */
    private Long lastCheckAdRequestTime;

    /*
        Last CheckAd State
    */
    private Boolean lastCheckAdState;

    /*
        Advertise Action Bar Config
    */
    private AdvertiseActionBarConfig advertiseActionBarConfig;

    /*
        Last App Version Code
    */
    private Integer lastAppVersionCode;

    /*
        Font config
    */

    private int fontId = -1;


    /**
     * Account 0 keeps the bare file names, and a positive number is appended. For example, account
     * 3 uses vidogramLiteSetting3 and vidogramLiteUserSetting3. The num > 0 test keeps account 0
     * on vidogramLiteSetting instead of vidogramLiteSetting0. The device and UI names are final
     * and never changed here, which is why those two files are common to all accounts.
     */
    private SharedPreferencesManager(final int num) {
        account = num;
        if (num > 0) {
            settingsName += num;
            userSettingsName += num;
        }
        // The context comes from the application loader and not from a caller, so a manager can be
        // created from any code that knows only the account number.
        context = AppLoader.getApplicationLoader();
    }

    /**
     * Double-checked creation for slot 0. The unsynchronized read serves the common case where the
     * manager exists. The second read under the class lock stops two racing threads from each
     * constructing a manager. It returns the same object that getInstance(0) returns.
     */
    public static SharedPreferencesManager getDefaultInstance() {
        SharedPreferencesManager instance = Instance[0];
        if (instance == null)
            synchronized (SharedPreferencesManager.class) {
                instance = Instance[0];
                if (instance == null)
                    Instance[0] = instance = new SharedPreferencesManager(0);
            }
        return instance;
    }

    /**
     * Same lazy, lock-guarded creation as getDefaultInstance, for any slot from 0 to 11. Each slot
     * has its own cached fields, so two accounts never share cached values. They still share
     * whatever is stored in the device and UI files.
     */
    public static SharedPreferencesManager getInstance(final int num) {
        SharedPreferencesManager instance = Instance[num];
        if (instance == null)
            synchronized (SharedPreferencesManager.class) {
                instance = Instance[num];
                if (instance == null)
                    Instance[num] = instance = new SharedPreferencesManager(num);
            }
        return instance;
    }

    /**
     * Empties every slot of the static table, not only this account's slot. The next getInstance
     * or getDefaultInstance call for any account then creates a fresh manager that reloads values
     * from storage. Managers that callers already hold keep their cached fields.
     */
    public void clearCache() {
        Arrays.fill(Instance, null);
    }

    /**
     * Wipes only this manager's two per-account files, then drops all instances. The shared device
     * and UI files are left intact. Any exception is swallowed, so if the second clear fails, the
     * first one has already been applied.
     */
    public void clearAll() {
        try {
            /*
                Clear all settings
             */
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            // apply() empties the in-memory preference map immediately and writes to disk later,
            // so reads made right after this call already see an empty file.
            preferences.edit().clear().apply();

            /*
                Clear all user settings
             */
            preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            preferences.edit().clear().apply();

            /*
                Clear local cache
             */
            clearCache();
        } catch (Exception ex) {

        }
    }

    /**
     * The three hidden-chat values must be read before the clear. Afterwards their getters would
     * return the defaults: an empty passcode and types of 0. They are then written back one at a
     * time. Because apply() changes the in-memory map immediately and queues disk writes in call
     * order, the restored values end up after the clear. Every other UI key, shared by all
     * accounts, falls back to the default in its getter.
     */
    public void resetUiSettingsKeepHiddenChats() {
        String passcode = getHiddenChatsPasscode();
        int passwordType = getHiddenChatsPasswordType();
        int accessType = getHiddenChatsAccessType();
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        setHiddenChatsPasscode(passcode);
        setHiddenChatsPasswordType(passwordType);
        setHiddenChatsAccessType(accessType);
        // Dropping the instances discards cached UI fields such as roundAvatar, fontId,
        // persianDate and invisibleIconEnable, so the fresh managers reload them from the cleared
        // file.
        clearCache();
    }

    /**
     * Period in milliseconds. It defaults to 24 * 60 * 60 * 1000 = 86,400,000, which is one day,
     * when nothing is stored.
     */
    public long getDeviceConfigPeriod() {
        if (deviceConfigPeriod == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            deviceConfigPeriod = preferences.getLong("DeviceConfigPeriod", 24 * 60 * 60 * 1000L);
        }
        // This check runs on every call, not only after loading, so it also catches a non-positive
        // value placed in the cache by setDeviceConfigPeriod. A stored 0 or -5 reads back as
        // 86,400,000, while the file keeps the raw value.
        if (deviceConfigPeriod < 1)
            deviceConfigPeriod = 24 * 60 * 60 * 1000L;
        return deviceConfigPeriod;
    }

    /**
     * Stores the value without checking it, so zero or negative input reaches disk and is only
     * replaced by the one-day default when read back.
     */
    public void setDeviceConfigPeriod(long deviceConfigPeriod) {
        this.deviceConfigPeriod = deviceConfigPeriod;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("DeviceConfigPeriod", deviceConfigPeriod);
        edit.apply();
    }

    /**
     * Loaded once from the shared device file. A missing entry reads as 0, which is earlier than
     * any real timestamp.
     */
    public long getDeviceConfigTimestamp() {
        if (deviceConfigTimestamp == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            deviceConfigTimestamp = preferences.getLong("DeviceConfigTimestamp", 0);
        }
        return deviceConfigTimestamp;
    }

    public void setDeviceConfigTimestamp(long deviceConfigTimestamp) {
        this.deviceConfigTimestamp = deviceConfigTimestamp;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("DeviceConfigTimestamp", deviceConfigTimestamp);
        edit.apply();
    }

    /**
     * Written to the shared device file. getLastDisplayedPushId reads it back with no cached
     * field, so every read goes to the preference map.
     */
    public void setLastDisplayedPushId(long pushId) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastDisplayedPushId", pushId);
        edit.apply();
    }

    /**
     * Per-account value, cached after the first read. A missing entry gives 0.
     */
    public long getNativeAdClickPeriod() {
        if (nativeAdClickPeriod == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            nativeAdClickPeriod = preferences.getLong("NativeAdClickPeriod", 0);
        }
        return nativeAdClickPeriod;
    }

    public void setNativeAdClickPeriod(long nativeAdClickPeriod) {
        this.nativeAdClickPeriod = nativeAdClickPeriod;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("NativeAdClickPeriod", nativeAdClickPeriod);
        edit.apply();
    }

    /**
     * The update getters that follow read the shared device file on every call, with no cached
     * fields. Their defaults describe the state before setUpdateInfo has ever stored anything.
     */
    public String getUpdateUrl() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("update_url", "https://play.google.com/store/apps/details?id=org.vidogram.lite&hl=en");
    }

    public boolean isUpdateEnable() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("update_enable", false);
    }

    public String getUpdatePackageName() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("update_package_name", "com.android.vending");
    }

    /**
     * Falls back to the running app's own version code. Before any update info is stored, the
     * advertised version therefore equals the installed one.
     */
    public Long getUpdateVersionCode() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getLong("update_version_code", AppVersionInfo.getInstance().getVersionCode());
    }

    public boolean isForceUpdateEnable() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("force_update_enable", false);
    }

    /**
     * Uses the same fallback as getUpdateVersionCode, so with nothing stored the forced version
     * equals the installed version code.
     */
    public Long getForceUpdateVersionCode() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getLong("force_update_version_code", AppVersionInfo.getInstance().getVersionCode());
    }

    /**
     * Queues all keys in one editor and one apply(). Null strings and zero version codes count as
     * not provided and keep the earlier stored value, while both flags are always overwritten. For
     * example, setUpdateInfo(null, null, true, 0, false, 0) changes only update_enable to true and
     * force_update_enable to false.
     */
    public void setUpdateInfo(String updateUrl, String packageName, boolean updateEnable, long updateVersion, boolean forceUpdateEnable, long forceVersion) {
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        if (updateUrl != null) {
            edit.putString("update_url", updateUrl);
        }
        edit.putBoolean("update_enable", updateEnable);
        if (updateVersion != 0) {
            edit.putLong("update_version_code", updateVersion);
        }
        edit.putBoolean("force_update_enable", forceUpdateEnable);
        if (forceVersion != 0) {
            edit.putLong("force_update_version_code", forceVersion);
        }
        if (packageName != null) {
            edit.putString("update_package_name", packageName);
        }
        edit.apply();
    }

    /**
     * Returns the built-in default both when nothing is stored and when the context is null, so
     * callers always get a number.
     */
    public int getTelegramAppId() {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            return preferences.getInt("TelegramAppIdV2", 466468);
        } else {
            return 466468;
        }
    }

    /**
     * Writes the key that getTelegramAppId reads, so a stored id replaces the default on the next
     * call. No cached field is involved.
     */
    public void setTelegramAppIdV2(int appId) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("TelegramAppIdV2", appId);
        edit.apply();
    }

    /**
     * Same shape as getTelegramAppId. It returns the stored string if present and otherwise the
     * built-in default string, which is also returned when the context is null.
     */
    public String getTelegramAppHash() {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            return preferences.getString("TelegramAppHashV2", "TELEGRAM_APP_HASH_PLACEHOLDER");
        } else {
            return "TELEGRAM_APP_HASH_PLACEHOLDER";
        }
    }

    public void setTelegramAppHashV2(String appId) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("TelegramAppHashV2", appId);
        edit.apply();
    }

    /**
     * Per-account flag, false until set, cached after the first read.
     */
    public boolean isSendContactsEnable() {
        if (sendContactsEnable == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            sendContactsEnable = preferences.getBoolean("SendContactsEnable", false);
        }
        return sendContactsEnable;
    }

    /**
     * Keeps the cache and the per-account file in step, so isSendContactsEnable on this manager
     * sees the new value at once.
     */
    public void setSendContactsEnable(boolean sendContactsEnable) {
        this.sendContactsEnable = sendContactsEnable;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("SendContactsEnable", sendContactsEnable);
        edit.apply();
    }

    /**
     * Read from the shared device file on every call, with false as the default.
     */
    public boolean isPConfigEnable() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("p_configEnable", false);
    }

    public void setPConfigEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("p_configEnable", value);
        edit.apply();
    }

    /**
     * Uses TextUtils.isEmpty rather than a null check, so an empty cached value triggers another
     * read. When nothing is stored, the method returns an empty string and reads the file again on
     * each call until setRegId stores a non-empty id.
     */
    public String getRegId() {
        if (TextUtils.isEmpty(regId)) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            regId = preferences.getString("regId", "");
        }
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("regId", regId);
        edit.apply();
    }

    /**
     * Returns null when no key has been stored, so callers must handle an absent key. There is no
     * cached field, so a new value is visible on the next call.
     */
    public String getVidogramKey() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("VidogramKey", null);
    }

    public void setVidogramKey(String vidogramKey) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("VidogramKey", vidogramKey);
        edit.apply();
    }

    /**
     * Null when unset. getFullToken relies on that null to decide whether to append the device
     * token.
     */
    public String getDeviceToken() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("DeviceToken", null);
    }

    public void setDeviceToken(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("DeviceToken", value);
        edit.apply();
    }

    /**
     * Proxy settings are packed into the fields of SyncState as follows. Title holds p_List,
     * count holds p_id, hidden holds p_Enable, locked holds p_ShowInMenu, items holds the
     * p_name list, pending items holds p_connection, request holds p_custom, and period holds
     * p_period. This mapping must stay identical to setProxyConfig.
     */
    public SyncState getProxyConfig() {
        // Builds a new SyncState on every call from the shared device file. Nothing is cached, so
        // each call parses the JSON entries again.
        SyncState config = new SyncState();
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);

        config.setTitle(preferences.getString("p_List", ""));
        config.setCount(preferences.getInt("p_id", 0));
        config.setHidden(preferences.getBoolean("p_Enable", false));
        config.setLocked(preferences.getBoolean("p_ShowInMenu", false));
        // Both lists use this ErrorMessage list type. A missing or empty p_name entry, or a parse
        // failure, leaves the items null rather than an empty list.
        ArrayList<ErrorMessage> model;
        Type listType = new TypeToken<ArrayList<ErrorMessage>>() {
        }.getType();
        try {
            String serielized = preferences.getString("p_name", "");
            if (serielized != null && serielized.length() > 0) {
                model = new Gson().fromJson(serielized, listType);
            } else {
                model = null;
            }
        } catch (Exception ignored) {
            model = null;
        }
        config.setItems(model);

        // Resetting model is required. Without it, a missing or failing p_connection entry would
        // reuse the p_name list as the pending items.
        model = null;
        try {
            String serielized = preferences.getString("p_connection", "");
            if (serielized != null && serielized.length() > 0) {
                model = new Gson().fromJson(serielized, listType);
            }
        } catch (Exception ignored) {
        }
        config.setPendingItems(model);

        // This parse is not inside a try block, so malformed JSON in p_custom propagates a Gson
        // JsonSyntaxException to the caller. An absent entry reads as an empty string, for which
        // Gson returns null, so the request is then null.
        PendingRequest custom = new Gson().fromJson(preferences.getString("p_custom", ""), PendingRequest.class);
        config.setRequest(custom);
        config.setPeriod(preferences.getInt("p_period", 0));

        return config;
    }

    /**
     * Queues all eight keys in one apply(). Null lists or a null request are written as the JSON
     * text null, which getProxyConfig parses back to null. A null title is passed to putString,
     * which removes p_List, so the getter then returns an empty string.
     */
    public void setProxyConfig(SyncState item) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("p_List", item.getTitle());
        edit.putInt("p_id", item.getCount());
        edit.putBoolean("p_Enable", item.getHidden());
        edit.putBoolean("p_ShowInMenu", item.getLocked());
        edit.putString("p_name", new Gson().toJson(item.getItems()));
        edit.putString("p_connection", new Gson().toJson(item.getPendingItems()));
        edit.putString("p_custom", new Gson().toJson(item.getRequest()));
        edit.putInt("p_period", item.getPeriod());
        edit.apply();
    }

    /**
     * Reads what setLastDisplayedPushId wrote to the device file, or 0 when nothing has been
     * written.
     */
    public long getLastDisplayedPushId() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getLong("LastDisplayedPushId", 0);
    }

    /**
     * Device-wide flag. isPLoginRequest reads it back without caching, with false as the default.
     */
    public void setPLoginRequest(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("p_loginRequest", value);
        edit.apply();
    }

    public boolean isPLoginRequest() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("p_loginRequest", false);
    }

    /**
     * Takes a boxed Long that putLong unboxes, so passing null throws NullPointerException before
     * anything is queued.
     */
    public void setShowTime(Long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("show_time", value);
        edit.apply();
    }

    /**
     * Returns 0 when no show time has ever been stored.
     */
    public Long getShowTime() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getLong("show_time", 0);
    }

    /**
     * Per-account timestamp with the same unboxing rule as setShowTime: a null argument throws
     * NullPointerException.
     */
    public void setLoginConfigTimestamp(Long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LoginConfigTimestamp", value);
        edit.apply();
    }

    public Long getLoginConfigTimestamp() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getLong("LoginConfigTimestamp", 0);
    }

    /**
     * Defaults to true, so the flag is on for a new account until setShowPrivacyDialog(false) is
     * stored. It lives in the per-account file, so each account tracks it separately.
     */
    public boolean isShowPrivacyDialog() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowPrivacyDialog", true);
    }

    public void setShowPrivacyDialog(boolean check) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowPrivacyDialog", check);
        edit.apply();
    }

    /**
     * Per-account int, 0 when unset, read on every call.
     */
    public int getSpeechToTextType() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getInt("SpeechToTextType", 0);
    }

    public void setSpeechToTextType(int type) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("SpeechToTextType", type);
        edit.apply();
    }

    /**
     * Returns -1 when no interval has been stored, which keeps an unset interval distinct from a
     * stored 0.
     */
    public long getSessionInterval() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getLong("SessionInterval", -1);
    }

    public void setSessionInterval(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("SessionInterval", value);
        edit.apply();
    }

    /**
     * Per-account timestamp, 0 when unset, read on every call.
     */
    public long getSessionUpdateTime() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getLong("SessionUpdateTime", 0);
    }

    public void setSessionUpdateTime(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("SessionUpdateTime", value);
        edit.apply();
    }

    /**
     * Per-account counter, 0 when unset. It is not cached, so each read sees the latest value
     * written by setContactChange.
     */
    public int getContactChange() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getInt("ContactChange", 0);
    }

    public void setContactChange(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ContactChange", value);
        edit.apply();
    }

    /**
     * Stored as a string and returned as null when unset. No parsing happens here.
     */
    public String getContactsUpdateTime() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("ContactsUpdateTime", null);
    }

    public void setContactsUpdateTime(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("ContactsUpdateTime", value);
        edit.apply();
    }

    /**
     * Per-account id of the last saved ad, 0 when none. Full-screen ads use the separate
     * LastSavedFullScreenAdId key below.
     */
    public long getLastSavedAdId() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getLong("LastSavedAdId", 0);
    }

    public void setLastSavedAdId(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastSavedAdId", value);
        edit.apply();
    }

    /**
     * Separate from LastSavedAdId, so full-screen and regular ad ids are tracked independently. It
     * returns 0 when unset.
     */
    public long getLastSavedFullScreenAdId() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getLong("LastSavedFullScreenAdId", 0);
    }

    public void setLastSavedFullScreenAdId(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastSavedFullScreenAdId", value);
        edit.apply();
    }

    /**
     * Kept in the shared device file, unlike the saved-ad ids above, which are per account. The
     * rewarded-ad time is therefore common to all accounts.
     */
    public long getLastShowRewardedAd() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getLong("LastShowRewardedAd", 0);
    }

    public void setLastShowRewardedAd(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastShowRewardedAd", value);
        edit.apply();
    }

    /**
     * Returns the raw stored string, or an empty string when unset. Callers parse it themselves.
     */
    public String getFilterList() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("FilterList", "");
    }

    public void setFilterList(String filter) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("FilterList", filter);
        edit.apply();
    }

    /**
     * Per-account raw string, empty when unset, read on every call.
     */
    public String getNotificationServiceFeedback() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("NotificationServiceFeedback", "");
    }

    public void setNotificationServiceFeedback(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("NotificationServiceFeedback", value);
        edit.apply();
    }

    /**
     * Per-account time, cached after the first read. A missing entry gives 0, which is earlier
     * than any current clock value.
     */
    public long getNextAdBozorRequestTime() {
        if (nextAdBozorRequestTime == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            nextAdBozorRequestTime = preferences.getLong("NextAdBozorRequestTime", 0);
        }
        return nextAdBozorRequestTime;
    }

    public void setNextAdBozorRequestTime(long nextAdBozorRequestTime) {
        this.nextAdBozorRequestTime = nextAdBozorRequestTime;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("NextAdBozorRequestTime", nextAdBozorRequestTime);
        edit.apply();
    }

    /**
     * Per-account timestamp, 0 when unset, with no cached field.
     */
    public long getNotificationUpdateTime() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getLong("NotificationUpdateTime", 0);
    }

    /**
     * Writes only the NotificationUpdateTime key. It does not touch the nextAdBozorRequestTime
     * field or its key.
     */
    public void setNotificationUpdateTime(long nextAdBozorRequestTime) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("NotificationUpdateTime", nextAdBozorRequestTime);
        edit.apply();
    }

    /**
     * Uses the literal file name, which equals deviceSettingsName, so the value is shared by all
     * accounts while each manager caches its own copy.
     */
    public Long getLastShowFullScreenNativeTime() {
        if (lastShowFullScreenNativeTime == null) {
            SharedPreferences preferences = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE);
            lastShowFullScreenNativeTime = preferences.getLong("LastShowFullScreenNativeTime", 0);
        }
        return lastShowFullScreenNativeTime;
    }

    /**
     * putLong unboxes the field, so a null argument throws NullPointerException after the field
     * has already been set to null. The next getter call then reloads the stored time from the
     * file.
     */
    public void setLastShowFullScreenNativeTime(Long value) {
        this.lastShowFullScreenNativeTime = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences("vidogramLiteDeviceSetting", Context.MODE_PRIVATE).edit();
        edit.putLong("LastShowFullScreenNativeTime", lastShowFullScreenNativeTime);
        edit.apply();
    }

    public void setPUpdate(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("p_update", value);
        edit.apply();
    }

    /**
     * Defaults to true in the shared device file, so the flag reads as set until setPUpdate(false)
     * stores otherwise.
     */
    public boolean isPUpdate() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("p_update", true);
    }

    /**
     * Assigns the cache first, then persists that same value to the shared device file.
     */
    public void setCanRequestAd(boolean value) {
        canRequestAd = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("CanRequestAd", canRequestAd);
        edit.apply();
    }

    /**
     * Device-wide flag, false until set, cached after the first read.
     */
    public boolean isCanRequestAd() {
        if (canRequestAd == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            canRequestAd = preferences.getBoolean("CanRequestAd", false);
        }
        return canRequestAd;
    }

    /**
     * An absent entry reads as an empty string, for which Gson returns null. The field then stays
     * null, and the next call reads and parses again. A parse failure is swallowed with the same
     * result, so callers must handle null.
     */
    public CheckAdConfig getCheckAdConfig() {
        if (checkAdConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            try {
                checkAdConfig = new Gson().fromJson(preferences.getString("CheckAdConfig", ""), CheckAdConfig.class);
            } catch (Exception ex) {

            }
        }
        return checkAdConfig;
    }

    /**
     * A null config is serialized as the text null, which getCheckAdConfig parses back to null.
     */
    public void setCheckAdConfig(CheckAdConfig value) {
        this.checkAdConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("CheckAdConfig", new Gson().toJson(checkAdConfig));
        edit.apply();
    }

    /**
     * Device-wide time of the last ad check request, cached, and 0 when unset.
     */
    public long getLastCheckAdRequestTime() {
        if (lastCheckAdRequestTime == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            lastCheckAdRequestTime = preferences.getLong("LastCheckAdRequestTime", 0);
        }
        return lastCheckAdRequestTime;
    }

    /**
     * The boxed field is unboxed by putLong, so a null argument throws NullPointerException after
     * the cache has been set to null.
     */
    public void setLastCheckAdRequestTime(Long value) {
        this.lastCheckAdRequestTime = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastCheckAdRequestTime", lastCheckAdRequestTime);
        edit.apply();
    }

    /**
     * The force flags that follow are per-account booleans read without caching. Each returns the
     * default shown in its getter until its setter runs.
     */
    public boolean isForceCheckPrivacy() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ForceCheckPrivacy", false);
    }

    public void setForceCheckPrivacy(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ForceCheckPrivacy", value);
        edit.apply();
    }

    public boolean isForceJoinToChannel() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ForceJoinToChannel", false);
    }

    public void setForceJoinToChannel(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ForceJoinToChannel", value);
        edit.apply();
    }

     /**
      * Per-account flag, false by default, read on every call.
      */
     public boolean isPostLoginForce() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("PostLoginForce", false);
    }

    public void setPostLoginForce(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean("PostLoginForce", value);
        edit.apply();
    }

    public boolean isForceGetPromotion() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ForceGetPromotion", false);
    }

    public void setForceGetPromotion(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ForceGetPromotion", value);
        edit.apply();
    }

    /**
     * Defaults to true, so a fresh account reports a forced configuration update until
     * setConfigurationForceUpdate(false) is stored.
     */
    public boolean isConfigurationForceUpdate() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ConfigurationForceUpdate", true);
    }

    public void setConfigurationForceUpdate(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ConfigurationForceUpdate", value);
        edit.apply();
    }

    public boolean isFilterForceUpdate() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("FilterForceUpdate", false);
    }

    public void setFilterForceUpdate(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("FilterForceUpdate", value);
        edit.apply();
    }

    /**
     * Backed by the key ForceVidogramFilter1 with a default of true. The getter and setter must
     * keep using the same key string.
     */
    public boolean isForceVidogramFilter() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ForceVidogramFilter1", true);
    }

    public void setForceVidogramFilter(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ForceVidogramFilter1", value);
        edit.apply();
    }

    public boolean isNotificationForceUpdate() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("NotificationForceUpdate", false);
    }

    public void setNotificationForceUpdate(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("NotificationForceUpdate", value);
        edit.apply();
    }

    /**
     * defValue matters only on the first call for each manager. Once the state is loaded, the
     * cached field is returned and later arguments are ignored. For example, a first call with
     * true on an empty file returns true, and a later call with false still returns true.
     */
    public boolean isLastCheckAdState(boolean defValue) {
        if (lastCheckAdState == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            lastCheckAdState = preferences.getBoolean("LastCheckAdState", defValue);
        }
        return lastCheckAdState;
    }

    /**
     * Updates the cache and the shared device file together, so later isLastCheckAdState calls
     * return this value whatever default they pass.
     */
    public void setLastCheckAdState(boolean value) {
        lastCheckAdState = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("LastCheckAdState", lastCheckAdState);
        edit.apply();
    }

    /**
     * Ignores null instead of writing, so the previously stored time stays. getLastBoxRequest
     * returns 0 when nothing was ever stored.
     */
    public void setLastBoxRequest(Long value) {
        if (value == null)
            return;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastBoxRequest", value);
        edit.apply();
    }

    public Long getLastBoxRequest() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getLong("LastBoxRequest", 0);
    }

    /**
     * Missing values read as null for the URL and -1 for both times. The object is discarded and
     * null returned only when all three are absent: the URL is null or empty and both times are
     * -1. Any single present value, such as an install time of 0, keeps the object.
     */
    public ReferrerInfo getReferrerInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        ReferrerInfo referrerInfo = new ReferrerInfo();
        referrerInfo.setReferrerUrl(sharedPreferences.getString("referrer_url", null));
        referrerInfo.setAppInstallTime(sharedPreferences.getLong("app_install_time", -1));
        referrerInfo.setReferrerClickTime(sharedPreferences.getLong("referrer_click_time", -1));
        if (!(!TextUtils.isEmpty(referrerInfo.getReferrerUrl()) || referrerInfo.getAppInstallTime() != -1 || referrerInfo.getReferrerClickTime() != -1)) {
            referrerInfo = null;
        }
        return referrerInfo;
    }

    /**
     * All three keys are queued in one apply(). A null URL removes referrer_url, because putString
     * with null acts as a removal. Passing a null referrerInfo throws NullPointerException.
     */
    public void setReferrerInfo(ReferrerInfo referrerInfo) {
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("referrer_url", referrerInfo.getReferrerUrl());
        edit.putLong("app_install_time", referrerInfo.getAppInstallTime());
        edit.putLong("referrer_click_time", referrerInfo.getReferrerClickTime());
        edit.apply();
    }

    /**
     * Device-wide flag with a default of true, so the referrer update counts as pending until the
     * setter stores false.
     */
    public boolean isInstallReferrerForceUpdate() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("InstallReferrerForceUpdate", true);
    }

    public void setInstallReferrerForceUpdate(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("InstallReferrerForceUpdate", value);
        edit.apply();
    }

    /**
     * Defaults to true and is cached. setDeviceConfigurationForceUpdate keeps the cache and the
     * shared device file in step.
     */
    public boolean isDeviceConfigurationForceUpdate() {
        if (deviceConfigurationForceUpdate == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            deviceConfigurationForceUpdate = preferences.getBoolean("DeviceConfigurationForceUpdate", true);
        }
        return deviceConfigurationForceUpdate;
    }

    public void setDeviceConfigurationForceUpdate(boolean value) {
        deviceConfigurationForceUpdate = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("DeviceConfigurationForceUpdate", value);
        edit.apply();
    }

    /**
     * Same pattern as the configuration flag: true until set, cached after the first read, and
     * stored in the shared device file.
     */
    public boolean isDeviceInfoForceUpdate() {
        if (deviceInfoForceUpdate == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            deviceInfoForceUpdate = preferences.getBoolean("DeviceInfoForceUpdate", true);
        }
        return deviceInfoForceUpdate;
    }

    public void setDeviceInfoForceUpdate(boolean value) {
        deviceInfoForceUpdate = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("DeviceInfoForceUpdate", value);
        edit.apply();
    }

    /**
     * A parse failure caches an empty RemoteConfig2, so later calls skip parsing. An absent entry
     * instead yields null from Gson. That null is not cached, so the next call reads the file
     * again.
     */
    public RemoteConfig2 getInAppAdConfig() {
        if (inAppAdConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            try {
                inAppAdConfig = new Gson().fromJson(preferences.getString("InAppAdConfig", ""), RemoteConfig2.class);
            } catch (Exception ex) {
                inAppAdConfig = new RemoteConfig2();
            }
        }
        return inAppAdConfig;
    }

    /**
     * A null value is stored as the text null, which parses back to null and is then not cached.
     */
    public void setInAppAdConfig(RemoteConfig2 value) {
        inAppAdConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("InAppAdConfig", new Gson().toJson(inAppAdConfig));
        edit.apply();
    }

    /**
     * Per-account user file. A null result means no plan is stored, and it also means the next
     * call reads the file again.
     */
    public String getLastSelectedPlanId() {
        if (lastSelectedPlanId == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            lastSelectedPlanId = preferences.getString("LastSelectedPlanId", null);
        }
        return lastSelectedPlanId;
    }

    public void setLastSelectedPlanId(String value) {
        lastSelectedPlanId = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("LastSelectedPlanId", value);
        edit.apply();
    }

    /**
     * Null is ignored, so the stored value, or the built-in default in getPValue, stays in force.
     */
    public void setPValue(String value) {
        if (value == null)
            return;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("PValue", value);
        edit.apply();
    }

    /**
     * Returns the stored string, or a fixed built-in string when nothing is stored. The value is
     * handed back exactly as stored, without any transformation here.
     */
    public String getPValue() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("PValue", "cIXCkGTpM54pQY9PL21T0UkeRuLJDQSHcpNGGtCSXy1uUf6xrSbYbdWDmbgZlyWj");
    }

    /**
     * Null is ignored, like setPValue, so an earlier stored S value is never erased by this
     * setter.
     */
    public void setSValue(String value) {
        if (value == null)
            return;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("SValue", value);
        edit.apply();
    }

    /**
     * The default instance's S value is what getInviteUrl passes to CryptoHelper for decryption
     * when it builds its fallback text.
     */
    public String getSValue() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("SValue", "XhJxPl2u7nPryQHWXu6HbPZ5c7TcRhReZIEZf0PWcsb3TIUHFEqSMfNa1dkMR/yV");
    }

    /**
     * Null is ignored, so only a non-null string can replace the stored or default B value.
     */
    public void setBValue(String value) {
        if (value == null)
            return;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("BValue", value);
        edit.apply();
    }

    /**
     * Returns the stored string or a fixed built-in default, read from the shared device file on
     * every call.
     */
    public String getBValue() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("BValue", "yxvjZupTQtn1IklR3e7CLzw8NoFt4FZ0b0C2nvj7rRnf1u3hEFGvrFQm6ze5h6Bh/fbL0hhgdyAxszYkVcdJJpsjtUU73dexSNsZwLd1sTs=");
    }

    /**
     * Stored in the per-account user file, with the cache updated first so isEnableSpecialContacts
     * sees the change at once.
     */
    public void setEnableSpecialContacts(boolean value) {
        enableSpecialContacts = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("EnableSpecialContacts", value);
        edit.apply();
    }

    public boolean isEnableSpecialContacts() {
        if (enableSpecialContacts == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            enableSpecialContacts = preferences.getBoolean("EnableSpecialContacts", false);
        }
        return enableSpecialContacts;
    }

    /**
     * Per-account user setting, cached, false by default. It is independent of the special
     * contacts flag above.
     */
    public void setEnableSpecialContactBackground(boolean value) {
        enableSpecialContactBackground = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("EnableSpecialContactBackground", value);
        edit.apply();
    }

    public boolean isEnableSpecialContactBackground() {
        if (enableSpecialContactBackground == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            enableSpecialContactBackground = preferences.getBoolean("EnableSpecialContactBackground", false);
        }
        return enableSpecialContactBackground;
    }

    /**
     * Stored in the per-account user file and read back by getFullToken. A null token removes the
     * key.
     */
    public void setToken(String token) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("Token", token);
        edit.apply();
    }

    /**
     * For example, token abc with device token xyz gives abc_xyz. With no device token it gives
     * abc, and with no token it gives null even when a device token exists. The device token comes
     * from the shared device file and is read twice.
     */
    public String getFullToken() {
        SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
        String token = preferences.getString("Token", null);
        // Append the device token when both are present
        return token != null && getDeviceToken() != null ? token + "_" + getDeviceToken() : token;
    }

    /**
     * Per-account int, 0 when unset, read on every call.
     */
    public int getCurrentAppId() {
        SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
        return preferences.getInt("CurrentAppId", 0);
    }

    public void setCurrentAppId(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("CurrentAppId", value);
        edit.apply();
    }

    /**
     * String keys written with null are removed by putString. The birth-date keys are written only
     * when a birth date is present. A later save without one therefore leaves the earlier Day,
     * Month and Year in place, and getUserInfo still rebuilds that date.
     */
    public void setUserInfo(UserInfo2 userInfo) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("FirstName", userInfo.getFirstName());
        edit.putString("LastName", userInfo.getLastName());
        edit.putString("UserName", userInfo.getUsername());
        edit.putString("Number", userInfo.getNumber());
        edit.putString("TelegramId", userInfo.getTelegramUsername());
        edit.putBoolean("Premium", userInfo.getPremium());
        if (userInfo.getBirthDate() != null) {
            edit.putInt("Day", userInfo.getBirthDate().getDay());
            edit.putInt("Month", userInfo.getBirthDate().getMonth());
            edit.putInt("Year", userInfo.getBirthDate().getYear());
        }
        edit.apply();
    }

    /**
     * Builds a new object on every call. A birth date is created when any of Day, Month or Year is
     * above 0, with the other parts as 0. For example, a stored Year of 1990 alone gives
     * BirthDate(0, 0, 1990).
     */
    public UserInfo2 getUserInfo() {
        UserInfo2 userInfo = new UserInfo2();
        SharedPreferences sharedPreferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
        userInfo.setFirstName(sharedPreferences.getString("FirstName", null));
        userInfo.setLastName(sharedPreferences.getString("LastName", null));
        userInfo.setUsername(sharedPreferences.getString("UserName", null));
        userInfo.setNumber(sharedPreferences.getString("Number", null));
        userInfo.setTelegramUsername(sharedPreferences.getString("TelegramId", null));
        userInfo.setPremium(sharedPreferences.getBoolean("Premium", false));
        if (sharedPreferences.getInt("Day", 0) > 0 || sharedPreferences.getInt("Month", 0) > 0 || sharedPreferences.getInt("Year", 0) > 0)
            userInfo.setBirthDate(new BirthDate(
                    sharedPreferences.getInt("Day", 0),
                    sharedPreferences.getInt("Month", 0),
                    sharedPreferences.getInt("Year", 0)
            ));
        return userInfo;
    }

    /**
     * Coordinates are stored as decimal strings, and missing keys read as the string 0, which
     * parses to 0.0. A stored string that is not a number makes Double.parseDouble throw
     * NumberFormatException to the caller.
     */
    public GeoLocation getLocation() {
        GeoLocation location = new GeoLocation();
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        location.setLongitude(Double.parseDouble(preferences.getString("Longitude", "0")));
        location.setLatitude(Double.parseDouble(preferences.getString("Latitude", "0")));
        return location;
    }

    /**
     * String concatenation turns each coordinate into text, for example 35.7 becomes the string
     * 35.7, which is the form getLocation parses back.
     */
    public void setLocation(GeoLocation location) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("Latitude", "" + location.getLatitude());
        edit.putString("Longitude", "" + location.getLongitude());
        edit.apply();
    }

    /**
     * Shared device counter. The cache is assigned first, so getUserIntervalCount on this manager
     * returns the new count immediately.
     */
    public void setUserIntervalCount(int userIntervalCount) {
        this.userIntervalCount = userIntervalCount;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("UserIntervalCount", userIntervalCount);
        edit.apply();
    }

    /**
     * Cached after the first read and 0 when unset. It lives in the device file, so all accounts
     * see one count.
     */
    public int getUserIntervalCount() {
        if (userIntervalCount == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            userIntervalCount = preferences.getInt("UserIntervalCount", 0);
        }
        return userIntervalCount;
    }

    public void setStoryIntervalCount(int storyIntervalCount) {
        this.storyIntervalCount = storyIntervalCount;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("StoryIntervalCount", storyIntervalCount);
        edit.apply();
    }

    /**
     * Same pattern as the user interval counter: a shared device file entry, cached, 0 when unset.
     */
    public int getStoryIntervalCount() {
        if (storyIntervalCount == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            storyIntervalCount = preferences.getInt("StoryIntervalCount", 0);
        }
        return storyIntervalCount;
    }

    /**
     * Device-wide flag with a default of true, so the login event counts as pending until the
     * setter stores false.
     */
    public boolean isForceSendLoginEvent() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ForceSendLoginEvent", true);
    }

    public void setForceSendLoginEvent(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ForceSendLoginEvent", value);
        edit.apply();
    }

    /**
     * Defaults to true in the shared device file and is read on every call.
     */
    public boolean isChangeDefaultTheme() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ChangeDefaultTheme", true);
    }

    public void setChangeDefaultTheme(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ChangeDefaultTheme", value);
        edit.apply();
    }

    /**
     * Backed by the key Language. It reports false until setLanguageSelected(true) stores
     * otherwise.
     */
    public boolean isLanguageSelected() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("Language", false);
    }

    public void setLanguageSelected(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("Language", value);
        edit.apply();
    }

    /**
     * Returns -1 when no first version has been stored, which keeps the unset state distinct from
     * any real version code.
     */
    public int getFirstVersion() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getInt("FirstVersion", -1);
    }

    public void setFirstVersion(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("FirstVersion", value);
        edit.apply();
    }

    /**
     * The feature toggles from here on live in the shared UI file. resetUiSettingsKeepHiddenChats
     * clears them, after which each returns the default written in its getter.
     */
    public boolean isDrawingFeature() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("DrawingFeature", false);
    }

    public void setDrawingFeature(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("DrawingFeature", value);
        edit.apply();
    }

    /**
     * Defaults to true, unlike most UI toggles here, so the feature is on until explicitly stored
     * as false.
     */
    public boolean isSpeechToTextFeature() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("SpeechToTextFeature", true);
    }

    public void setSpeechToTextFeature(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("SpeechToTextFeature", value);
        edit.apply();
    }

    /**
     * Also defaults to true. It is a separate key from SpeechToTextFeature, and each must be
     * switched off on its own.
     */
    public boolean isSpeechToTextFeatureEnable() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("SpeechToTextFeatureEnable", true);
    }

    public void setSpeechToTextFeatureEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("SpeechToTextFeatureEnable", value);
        edit.apply();
    }

    public boolean isAdsDialogEnable() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("AdsDialogEnable", false);
    }

    public void setAdsDialogEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("AdsDialogEnable", value);
        edit.apply();
    }

    public boolean isGifEnable() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("GifEnable", false);
    }

    public void setGifEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("GifEnable", value);
        edit.apply();
    }

    public boolean isGifFullScreen() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("GifFullScreen", false);
    }

    public void setGifFullScreen(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("GifFullScreen", value);
        edit.apply();
    }

    public boolean isGifAsVideo() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("GifAsVideo", false);
    }

    public void setGifAsVideo(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("GifAsVideo", value);
        edit.apply();
    }

    public boolean isOpenProfileEnable() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("OpenProfileEnable", false);
    }

    public void setOpenProfileEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("OpenProfileEnable", value);
        edit.apply();
    }

    public boolean isStickerEnable() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("StickerEnable", false);
    }

    public void setStickerEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("StickerEnable", value);
        edit.apply();
    }

    /**
     * Defaults to true, so the icon flag is on until explicitly turned off.
     */
    public boolean isTelegramCallIconEnable() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("TelegramCallIconEnable", true);
    }

    public void setTelegramCallIconEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("TelegramCallIconEnable", value);
        edit.apply();
    }

    public boolean isVoiceEnable() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("VoiceEnable", false);
    }

    public void setVoiceEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("VoiceEnable", value);
        edit.apply();
    }

    /**
     * Returns 48000 when nothing is stored. The value is read from the shared UI file on every
     * call.
     */
    public int getVoiceValue() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getInt("VoiceValue", 48000);
    }

    public void setVoiceValue(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("VoiceValue", value);
        edit.apply();
    }

    /**
     * Device-wide and cached. Because null also marks the cache as not loaded, an unset URL makes
     * every call read the file again until setTranslateUrl stores one.
     */
    public String getTranslateUrl() {
        if (translateUrl == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            translateUrl = preferences.getString("TranslateUrl", null);
        }
        return translateUrl;
    }

    public void setTranslateUrl(String translateUrl) {
        this.translateUrl = translateUrl;

        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("TranslateUrl", translateUrl);
        edit.apply();
    }

    /**
     * UI file, shared by accounts, returning null when no language has been chosen.
     */
    public String getTranslateLanguageCode() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("TranslateLanguageCode", null);
    }

    public void setTranslateLanguageCode(String languageCode) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("TranslateLanguageCode", languageCode);
        edit.apply();
    }

    /**
     * UI int, 0 when unset, read on every call.
     */
    public int getVoiceType() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getInt("VoiceType", 0);
    }

    public void setVoiceType(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("VoiceType", value);
        edit.apply();
    }

    /**
     * Device-wide type, cached after the first read, and 0 when unset.
     */
    public int getConnectionType() {
        if (connectionType == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            connectionType = preferences.getInt("ConnectionType", 0);
        }
        return connectionType;
    }

    public void setConnectionType(int value) {
        connectionType = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ConnectionType", value);
        edit.apply();
    }

    /**
     * The invite channel values are per-account settings. Each is read on every call, with no
     * cached field.
     */
    public String getInviteChannelUsername() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("invite_channel_username", null);
    }

    public void setInviteChannelUsername(String username) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("invite_channel_username", username);
        edit.apply();
    }

    /**
     * Returns 0 when no message id has been stored for this account.
     */
    public int getInviteChannelMessageId() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getInt("invite_channel_message_id", 0);
    }

    public void setInviteChannelMessageId(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("invite_channel_message_id", value);
        edit.apply();
    }

    public String getInviteText() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("invite_text", null);
    }

    public void setInviteText(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("invite_text", value);
        edit.apply();
    }

    /**
     * The fallback is computed on every call, even when invite_url is stored. The default
     * instance's S value is decrypted with CryptoHelper and prefixed with the text Website and a
     * colon. If decryption throws, the fallback is just that prefix. A stored invite_url is
     * returned instead whenever present.
     */
    public String getInviteUrl() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        String defaultValue = "";
        try {
            defaultValue = CryptoHelper.getInstance().decryptString(getDefaultInstance().getSValue());
        } catch (Exception ex) {
        }
        return preferences.getString("invite_url", "Website: " + defaultValue);
    }

    public void setInviteUrl(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("invite_url", value);
        edit.apply();
    }

    /**
     * Returns a new empty list when the key is missing or cannot be parsed. Stored JSON null,
     * written when setAiBotButtonTexts got null, parses to null, so callers can still receive
     * null.
     */
    public List getAiBotButtonTexts() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        List result = new ArrayList<String>();
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        try {
            String serielized = preferences.getString("AiBotButtonTexts", "");
            if (!TextUtils.isEmpty(serielized)) {
                result = new Gson().fromJson(serielized, listType);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Serializes the list with Gson into the per-account settings file. A null list is stored as
     * the text null.
     */
    public void setAiBotButtonTexts(List value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("AiBotButtonTexts", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * Per-account username, empty when unset, read on every call.
     */
    public String getAiBotUsername() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("AiBotUsername", "");
    }

    public void setAiBotUsername(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("AiBotUsername", value);
        edit.apply();
    }

    /**
     * Per-account flag, false by default, cached after the first read.
     */
    public boolean isInvisibleEnable() {
        if (invisibleEnable == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            invisibleEnable = preferences.getBoolean("InvisibleEnable", false);
        }
        return invisibleEnable;
    }

    /**
     * Does not touch the cached field. clearCache instead drops every manager, so the next
     * getInstance call builds one that reloads invisibleEnable, invisibleAvailableCache and
     * invisibleMode. A manager reference already held keeps its old cached values.
     */
    public void setInvisibleEnable(boolean invisibleEnable) {
        clearCache();
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("InvisibleEnable", invisibleEnable);
        edit.apply();
    }

    /**
     * Per-account flag, false by default, with no cache.
     */
    public boolean isQrLoginDisable() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("QrLoginDisable", false);
    }

    public void setQrLoginDisable(boolean QrLoginDisable) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("QrLoginDisable", QrLoginDisable);
        edit.apply();
    }

    /**
     * Computed once per manager as the icon flag AND the enable flag, then cached. For example,
     * icon true (its default) with enable false gives false. A change reaches this value only
     * through a new manager created after clearCache.
     */
    public boolean isInvisibleAvailable() {
        if (invisibleAvailableCache == null) {
            invisibleAvailableCache = isInvisibleIconEnable() && isInvisibleEnable();
        }
        return invisibleAvailableCache;
    }

    /**
     * UI file, so shared by all accounts. Defaults to true and is cached.
     */
    public boolean isInvisibleIconEnable() {
        if (invisibleIconEnable == null) {
            SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
            invisibleIconEnable = preferences.getBoolean("InvisibleIconEnable", true);
        }
        return invisibleIconEnable;
    }

    /**
     * Like setInvisibleEnable, it relies on clearCache instead of updating the cache. Fresh
     * managers then recompute availability with the new icon setting.
     */
    public void setInvisibleIconEnable(boolean invisibleIconEnable) {
        clearCache();
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("InvisibleIconEnable", invisibleIconEnable);
        edit.apply();
    }

    /**
     * The stored mode is consulted only when invisible is available. Otherwise false is cached
     * without reading the file, so a stored true stays hidden until both flags allow it.
     */
    public boolean isInvisibleMode() {
        if (invisibleMode == null) {
            if (!isInvisibleAvailable()) {
                invisibleMode = false;
            } else {
                SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
                invisibleMode = preferences.getBoolean("InvisibleMode", false);
            }
        }
        return invisibleMode;
    }

    /**
     * Clears the cache to null instead of storing the argument. The next isInvisibleMode call then
     * recomputes it through the availability check, so storing true while invisible is unavailable
     * still reads back as false.
     */
    public void setInvisibleMode(boolean invisibleMode) {
        this.invisibleMode = null;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("InvisibleMode", invisibleMode);
        edit.apply();
    }

    /**
     * UI file flag, false by default, cached after the first read.
     */
    public boolean isPersianDate() {
        if (persianDate == null) {
            SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
            persianDate = preferences.getBoolean("PersianDate", false);
        }
        return persianDate;
    }

    public void setPersianDate(boolean persianDate) {
        this.persianDate = persianDate;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("PersianDate", persianDate);
        edit.apply();
    }

    /**
     * Device-wide flag, false by default, cached after the first read.
     */
    public boolean isAutoSwitchProxyEnable() {
        if (autoSwitchProxyEnable == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            autoSwitchProxyEnable = preferences.getBoolean("AutoSwitchProxyEnable", false);
        }
        return autoSwitchProxyEnable;
    }

    /**
     * Per-account flag, false by default, read on every call.
     */
    public boolean isConversationForceUpdate() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ConversationForceUpdate", false);
    }

    public void setConversationForceUpdate(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ConversationForceUpdate", value);
        edit.apply();
    }

    /**
     * The two AI bot flags are separate per-account booleans, both false until set.
     */
    public boolean isSendOpenAiBot() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("SendOpenAiBot", false);
    }

    public void setSendOpenAiBot(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("SendOpenAiBot", value);
        edit.apply();
    }

    public boolean isSendStartAiBot() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("SendStartAiBot", false);
    }

    public void setSendStartAiBot(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("SendStartAiBot", value);
        edit.apply();
    }


    /**
     * Per-account user file. A missing or unparsable entry leaves the field null, so the next call
     * parses again and callers must handle null.
     */
    public PremiumStatus getUserPremiumInfo() {
        if (userPremiumInfo == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            try {
                userPremiumInfo = new Gson().fromJson(preferences.getString("UserPremiumInfo", ""), PremiumStatus.class);
            } catch (Exception ex) {

            }
        }
        return userPremiumInfo;
    }

    /**
     * A null status is serialized as the text null, which getUserPremiumInfo parses back to null.
     */
    public void setUserPremiumInfo(PremiumStatus value) {
        userPremiumInfo = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("UserPremiumInfo", new Gson().toJson(userPremiumInfo));
        edit.apply();
    }

    /**
     * Per-account user file time, cached, and 0 when unset.
     */
    public long getLastGetUserPremiumTime() {
        if (lastGetUserPremiumTime == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            lastGetUserPremiumTime = preferences.getLong("LastGetUserPremiumTime", 0);
        }
        return lastGetUserPremiumTime;
    }

    public void setLastGetUserPremiumTime(long value) {
        this.lastGetUserPremiumTime = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastGetUserPremiumTime", value);
        edit.apply();
    }

    /**
     * Per-account user file time, 0 when unset, cached after the first read.
     */
    public long getLastShowRenewDialogTime() {
        if (lastShowRenewDialogTime == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            lastShowRenewDialogTime = preferences.getLong("LastShowRenewDialogTime", 0);
        }
        return lastShowRenewDialogTime;
    }

    public void setLastShowRenewDialogTime(long value) {
        this.lastShowRenewDialogTime = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastShowRenewDialogTime", value);
        edit.apply();
    }

    /**
     * Per-account user file. A missing or unparsable entry leaves the field null and triggers a
     * new read on the next call.
     */
    public VasResponse getVasConfig() {

        if (vasConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            try {
                vasConfig = new Gson().fromJson(preferences.getString("VasConfig", ""), VasResponse.class);
            } catch (Exception ignored) {
            }

        }
        return vasConfig;
    }

    /**
     * Stored in the per-account settings file, while the VAS config itself is in the per-account
     * user file. clearAll wipes both.
     */
    public boolean isVasEnable() {
        if (vasEnable == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            vasEnable = preferences.getBoolean("VasEnable", false);
        }
        return vasEnable;
    }

    public void setVasConfig(VasResponse value) {
        this.vasConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("VasConfig", new Gson().toJson(vasConfig));
        edit.apply();
    }

    public void setVasEnable(boolean value) {
        this.vasEnable = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("VasEnable", value);
        edit.apply();
    }

    /**
     * There are three outcomes. A stored valid config is parsed and cached. A missing entry parses
     * to null and is replaced by a new empty AdRequest3, which is cached. A parse failure returns
     * null without caching, so the next call tries again.
     */
    public AdRequest3 getAdBozorConfig() {

        if (adBozorConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            try {
                adBozorConfig = new Gson().fromJson(preferences.getString("AdBozorConfig", ""), AdRequest3.class);
            } catch (Exception ignored) {
                return null;
            }

            if (adBozorConfig == null) {
                adBozorConfig = new AdRequest3();
            }

        }
        return adBozorConfig;
    }

    /**
     * Passing null stores the text null. The getter parses that back to null and then replaces it
     * with a new empty AdRequest3.
     */
    public void setAdBozorConfig(AdRequest3 value) {
        this.adBozorConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName,
                Context.MODE_PRIVATE).edit();
        edit.putString("AdBozorConfig", new Gson().toJson(adBozorConfig));
        edit.apply();
    }

    /**
     * getLong throws ClassCastException when the key holds an int. The catch reads it as an int,
     * rewrites it as a long so later calls take the first path, and returns it.
     */
    public long getPlaylistChannelId() {
        SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
        try {
            return preferences.getLong("PlaylistChannelId", 0);
        } catch (Exception ex) {
            // Older versions stored the id as an int
            int playlistChannelId = preferences.getInt("PlaylistChannelId", 0);
            setPlaylistChannelId(playlistChannelId);
            return playlistChannelId;
        }

    }

    public void setPlaylistChannelId(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("PlaylistChannelId", value);
        edit.apply();
    }

    /**
     * The St values are per-account user settings, each cached after its first read.
     */
    public void setStForce(boolean force) {
        this.stForce = force;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean("StForce", force);
        edit.apply();
    }

    public boolean isStForce() {
        if (stForce == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            stForce = preferences.getBoolean("StForce", false);
        }
        return stForce;
    }

    public void setStValue(long value) {
        stValue = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName,
                Context.MODE_PRIVATE).edit();
        edit.putLong("StValue", value);
        edit.apply();
    }

    /**
     * Returns -1 when no value has been stored, which keeps the unset state distinct from a stored
     * 0.
     */
    public long getStValue() {
        if (stValue == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            stValue = preferences.getLong("StValue", -1);
        }
        return stValue;
    }

    public void setStTimestamp(long value) {
        stTimestamp = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName,
                Context.MODE_PRIVATE).edit();
        edit.putLong("StTimestamp", value);
        edit.apply();
    }

    /**
     * Also defaults to -1 when unset, matching getStValue.
     */
    public long getStTimestamp() {
        if (stTimestamp == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            stTimestamp = preferences.getLong("StTimestamp", -1);
        }
        return stTimestamp;
    }


    /**
     * Returns a boxed Long from the per-account user file, 0 when unset, cached after the first
     * read.
     */
    public Long getNextVasTimestamp() {
        if (nextVasTimestamp == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            nextVasTimestamp = preferences.getLong("NextVasTimestamp", 0);
        }
        return nextVasTimestamp;
    }

    public void setNextVasTimestamp(long value) {
        this.nextVasTimestamp = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("NextVasTimestamp", value);
        edit.apply();
    }

    /**
     * Per-account user flag. The cache is assigned first, then persisted.
     */
    public void setStartNewPremium(boolean value) {
        startNewPremium = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("StartNewPremium", value);
        edit.apply();
    }

    public boolean isStartNewPremium() {
        if (startNewPremium == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            startNewPremium = preferences.getBoolean("StartNewPremium", false);
        }
        return startNewPremium;
    }

    /**
     * Per-account user flag, false by default, with cache and file kept in step.
     */
    public void setForceGetVasConfig(boolean forceGetVasConfig) {
        this.forceGetVasConfig = forceGetVasConfig;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ForceGetVasConfig", forceGetVasConfig);
        edit.apply();
    }

    public boolean isForceGetVasConfig() {
        if (forceGetVasConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
            forceGetVasConfig = preferences.getBoolean("ForceGetVasConfig", false);
        }
        return forceGetVasConfig;
    }

    /**
     * Backed by the key IPTVEnable with a default of true, read on every call.
     */
    public boolean isIptvEnable() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("IPTVEnable", true);
    }

    public void setIptvEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("IPTVEnable", value);
        edit.apply();
    }

    /**
     * Device-wide flag, false by default, cached after the first read.
     */
    public boolean isForceGetRemoteString() {
        if (forceGetRemoteString == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            forceGetRemoteString = preferences.getBoolean("ForceGetRemoteString", false);
        }
        return forceGetRemoteString;
    }

    public void setForceGetRemoteString(boolean forceGetRemoteString) {
        this.forceGetRemoteString = forceGetRemoteString;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ForceGetRemoteString", forceGetRemoteString);
        edit.apply();
    }

    /**
     * Parsed on every call, not cached. An absent entry gives null from Gson, and a parse failure
     * also gives null through the catch.
     */
    public PrivacyConfig getPrivacyConfig() {

        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        Type listType = new TypeToken<PrivacyConfig>() {
        }.getType();
        try {
            String serielized = preferences.getString("PrivacyConfig", "");
            return new Gson().fromJson(serielized, listType);
        } catch (Exception e) {
            return null;
        }

    }

    public void setPrivacyConfig(PrivacyConfig value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("PrivacyConfig", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * The field is set to an empty list before parsing, so a missing entry or a parse failure
     * caches that empty list and the file is not read again. Stored JSON null, written by
     * setRemoteStringHashList(null), parses to null. That leaves the field null and causes a new
     * read on every call.
     */
    public ArrayList getRemoteStringHashList() {
        if (remoteStringHashList == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            remoteStringHashList = new ArrayList<LanguageHash>();
            Type listType = new TypeToken<ArrayList<LanguageHash>>() {
            }.getType();
            try {
                String serielized = preferences.getString("RemoteStringHashList", "");
                if (!TextUtils.isEmpty(serielized)) {
                    remoteStringHashList = new Gson().fromJson(serielized, listType);
                }
            } catch (Exception ignored) {
            }
        }
        return remoteStringHashList;
    }

    /**
     * The caller's list becomes the cache itself. Later changes to it show up in
     * getRemoteStringHashList without being saved until this setter runs again.
     */
    public void setRemoteStringHashList(ArrayList value) {
        remoteStringHashList = value;

        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("RemoteStringHashList", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * Per-account settings file, cached. A missing or unparsable entry leaves null and is read
     * again on the next call.
     */
    public PremiumSettings getPremiumConfig() {
        if (premiumConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            try {
                premiumConfig = new Gson().fromJson(preferences.getString("PremiumConfig", ""), PremiumSettings.class);
            } catch (Exception ex) {

            }
        }
        return premiumConfig;
    }

    public void setPremiumConfig(PremiumSettings value) {
        this.premiumConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("PremiumConfig", new Gson().toJson(premiumConfig));
        edit.apply();
    }

    /**
     * Per-account int, 0 when unset, cached after the first read.
     */
    public int getServerPremiumConfigVersion() {
        if (serverPremiumConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            serverPremiumConfigVersion = preferences.getInt("ServerPremiumConfigVersion", 0);
        }
        return serverPremiumConfigVersion;
    }

    public void setServerPremiumConfigVersion(int value) {
        serverPremiumConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerPremiumConfigVersion", value);
        edit.apply();
    }

    /**
     * UI file flag with a default of true, read on every call.
     */
    public boolean isVidothemeEnabled() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("VidothemeEnabled", true);
    }

    public void setVidothemeEnabled(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("VidothemeEnabled", value);
        edit.apply();
    }

    /**
     * Per-account user file value, 0 when unset, with no cache.
     */
    public long getPlaylistVersion() {
        SharedPreferences preferences = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE);
        return preferences.getLong("PlaylistVersion", 0);
    }

    public void setPlaylistVersion(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(userSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("PlaylistVersion", value);
        edit.apply();
    }

    /**
     * Device-wide int stored under p_version, cached, and 0 when unset.
     */
    public int getPVersion() {

        if (pVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            pVersion = preferences.getInt("p_version", 0);
        }
        return pVersion;
    }

    public void setPVersion(int vPolicyVersion) {

        pVersion = vPolicyVersion;

        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("p_version", vPolicyVersion);
        edit.apply();
    }

    /**
     * Builds a new list on every call. It is empty when the key is missing or unparsable, and null
     * when the stored text is JSON null.
     */
    public List<ChannelMuteInfo> getVidogramChannelConfig() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        List<ChannelMuteInfo> result = new ArrayList<ChannelMuteInfo>();
        Type listType = new TypeToken<ArrayList<ChannelMuteInfo>>() {
        }.getType();
        try {
            String serielized = preferences.getString("VidogramChannelConfig", "");
            if (!TextUtils.isEmpty(serielized)) {
                result = new Gson().fromJson(serielized, listType);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public void setVidogramChannelConfig(List value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("VidogramChannelConfig", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * Per-account settings, cached after a successful parse. A missing entry leaves null, and the
     * file is read again next time.
     */
    public LanvoVioConfig getLanvoVioConfig() {
        if (lanvoVioConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            try {
                lanvoVioConfig = new Gson().fromJson(preferences.getString("LanvoVioConfig", ""), LanvoVioConfig.class);
            } catch (Exception ex) {

            }
        }
        return lanvoVioConfig;
    }

    public void setLanvoVioConfig(LanvoVioConfig value) {
        this.lanvoVioConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("LanvoVioConfig", new Gson().toJson(lanvoVioConfig));
        edit.apply();
    }

    /**
     * The pending flag, job id, result image URL, fullscreen path and check period are separate
     * per-account keys, each read without caching. Each setter queues its own apply(), so they are
     * not saved as one unit.
     */
    public boolean isLanvoVioPending() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("LanvoVioPending", false);
    }

    public void setLanvoVioPending(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("LanvoVioPending", value);
        edit.apply();
    }

    public String getLanvoVioPendingJobId() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("LanvoVioPendingJobId", null);
    }

    public void setLanvoVioPendingJobId(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("LanvoVioPendingJobId", value);
        edit.apply();
    }

    public String getLanvoVioPendingResultImageUrl() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("LanvoVioPendingResultImageUrl", null);
    }

    public void setLanvoVioPendingResultImageUrl(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("LanvoVioPendingResultImageUrl", value);
        edit.apply();
    }

    public String getLanvoVioPendingFullscreenPath() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getString("LanvoVioPendingFullscreenPath", null);
    }

    public void setLanvoVioPendingFullscreenPath(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("LanvoVioPendingFullscreenPath", value);
        edit.apply();
    }

    public long getLanvoVioPendingCheckPeriod() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getLong("LanvoVioPendingCheckPeriod", 0);
    }

    public void setLanvoVioPendingCheckPeriod(long value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LanvoVioPendingCheckPeriod", value);
        edit.apply();
    }

    /**
     * Kept in the shared UI file, so marking the intro shown applies to all accounts.
     * resetUiSettingsKeepHiddenChats resets it to false.
     */
    public boolean isLanvoVioIntroShown() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("LanvoVioIntroShown", false);
    }

    public void setLanvoVioIntroShown(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("LanvoVioIntroShown", value);
        edit.apply();
    }

    /**
     * The app, ad and string config version counters that follow are cached ints in the shared
     * device file, 0 when unset.
     */
    public int getServerAppConfigVersion() {
        if (serverAppConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            serverAppConfigVersion = preferences.getInt("ServerAppConfigVersion", 0);
        }
        return serverAppConfigVersion;
    }

    public void setServerAppConfigVersion(int value) {
        serverAppConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerAppConfigVersion", value);
        edit.apply();
    }


    public int getServerAdConfigVersion() {
        if (serverAdConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            serverAdConfigVersion = preferences.getInt("ServerAdConfigVersion", 0);
        }
        return serverAdConfigVersion;
    }

    public void setServerAdConfigVersion(int value) {
        serverAdConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerAdConfigVersion", value);
        edit.apply();
    }

    public int getServerStringConfigVersion() {
        if (serverStringConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            serverStringConfigVersion = preferences.getInt("ServerStringConfigVersion", 0);
        }
        return serverStringConfigVersion;
    }

    public void setServerStringConfigVersion(int value) {
        serverStringConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerStringConfigVersion", value);
        edit.apply();
    }

    /**
     * Local counterpart of the server app config version. Both default to 0, so they start equal.
     */
    public int getAppConfigVersion() {
        if (appConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            appConfigVersion = preferences.getInt("AppConfigVersion", 0);
        }
        return appConfigVersion;
    }

    public void setAppConfigVersion(int value) {
        appConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("AppConfigVersion", value);
        edit.apply();
    }

    public int getStringConfigVersion() {
        if (stringConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            stringConfigVersion = preferences.getInt("StringConfigVersion", 0);
        }
        return stringConfigVersion;
    }

    public void setStringConfigVersion(int value) {
        stringConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("StringConfigVersion", value);
        edit.apply();
    }

    /**
     * The user ad, app, info and AI version counters from here on are per account. They are cached
     * ints in the settings file, 0 when unset.
     */
    public int getServerUserAdConfigVersion() {
        if (serverUserAdConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            serverUserAdConfigVersion = preferences.getInt("ServerUserAdConfigVersion", 0);
        }
        return serverUserAdConfigVersion;
    }

    public void setServerUserAdConfigVersion(int value) {
        serverUserAdConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerUserAdConfigVersion", value);
        edit.apply();
    }

    public int getServerUserAppConfigVersion() {
        if (serverUserAppConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            serverUserAppConfigVersion = preferences.getInt("ServerUserAppConfigVersion", 0);
        }
        return serverUserAppConfigVersion;
    }

    public void setServerUserAppConfigVersion(int value) {
        serverUserAppConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerUserAppConfigVersion", value);
        edit.apply();
    }

    public int getServerUserInfoConfigVersion() {
        if (serverUserInfoConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            serverUserInfoConfigVersion = preferences.getInt("ServerUserInfoConfigVersion", 0);
        }
        return serverUserInfoConfigVersion;
    }

    public void setServerUserInfoConfigVersion(int value) {
        serverUserInfoConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerUserInfoConfigVersion", value);
        edit.apply();
    }

    public int getServerUserAIConfigVersion() {
        if (serverUserAIConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            serverUserAIConfigVersion = preferences.getInt("ServerUserAIConfigVersion", 0);
        }
        return serverUserAIConfigVersion;
    }

    public void setServerUserAIConfigVersion(int value) {
        serverUserAIConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("ServerUserAIConfigVersion", value);
        edit.apply();
    }

    /**
     * Local counterpart of the server user ad config version. Both start at 0 for a new account.
     */
    public int getUserAdConfigVersion() {
        if (userAdConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            userAdConfigVersion = preferences.getInt("UserAdConfigVersion", 0);
        }
        return userAdConfigVersion;
    }

    public void setUserAdConfigVersion(int value) {
        userAdConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("UserAdConfigVersion", value);
        edit.apply();
    }

    public int getUserAppConfigVersion() {
        if (userAppConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            userAppConfigVersion = preferences.getInt("UserAppConfigVersion", 0);
        }
        return userAppConfigVersion;
    }

    public void setUserAppConfigVersion(int value) {
        userAppConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("UserAppConfigVersion", value);
        edit.apply();
    }

    public int getUserInfoConfigVersion() {
        if (userInfoConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            userInfoConfigVersion = preferences.getInt("UserInfoConfigVersion", 0);
        }
        return userInfoConfigVersion;
    }

    public void setUserInfoConfigVersion(int value) {
        userInfoConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("UserInfoConfigVersion", value);
        edit.apply();
    }

    public int getUserAIConfigVersion() {
        if (userAIConfigVersion == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            userAIConfigVersion = preferences.getInt("UserAIConfigVersion", 0);
        }
        return userAIConfigVersion;
    }

    public void setUserAIConfigVersion(int value) {
        userAIConfigVersion = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("UserAIConfigVersion", value);
        edit.apply();
    }

    /**
     * The cache holds the caller's object, but the stored JSON comes from serializeAdMetrics,
     * which writes a snapshot. A null model writes an empty string.
     */
    public void setAdMetricsData1(AdMetricsConfig model) {
        adMetricsData1 = model;

        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("AdMetricsData1", serializeAdMetrics(model));
        edit.apply();
    }

    /**
     * Reads the AdMetricsData1 key written by setAdMetricsData1. An empty string yields null,
     * which is not cached.
     */
    public AdMetricsConfig getAdMetricsData() {
        if (adMetricsData1 == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            try {
                adMetricsData1 = new Gson().fromJson(preferences.getString("AdMetricsData1", ""), AdMetricsConfig.class);
            } catch (Exception ex) {

            }
        }
        return adMetricsData1;
    }

    /**
     * Uses the separate TempAdMetricsData1 key in the same device file, serialized through the
     * same snapshot routine.
     */
    public void setTempAdMetricsData1(AdMetricsConfig model) {
        tempAdMetricsData1 = model;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("TempAdMetricsData1", serializeAdMetrics(tempAdMetricsData1));
        edit.apply();
    }

    /**
     * Same loading rule as getAdMetricsData, applied to the temporary key.
     */
    public AdMetricsConfig getTempAdMetricsData() {
        if (tempAdMetricsData1 == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            try {
                tempAdMetricsData1 = new Gson().fromJson(preferences.getString("TempAdMetricsData1", ""), AdMetricsConfig.class);
            } catch (Exception ex) {

            }
        }
        return tempAdMetricsData1;
    }

    /**
     * Boxed device-wide time, 0 when unset, cached after the first read.
     */
    public Long getLastSendAdMetricsTime1() {
        if (lastSendAdMetricsTime1 == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            lastSendAdMetricsTime1 = preferences.getLong("LastSendAdMetricsTime1", 0);
        }
        return lastSendAdMetricsTime1;
    }

    public void setLastSendAdMetricsTime1(long value) {
        lastSendAdMetricsTime1 = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putLong("LastSendAdMetricsTime1", value);
        edit.apply();
    }

    /**
     * The key is spelled AITextConfig, with capital AI. The getter and setter must use the same
     * spelling.
     */
    public AiTextConfig getAiTextConfig() {
        if (aiTextConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            try {
                aiTextConfig = new Gson().fromJson(preferences.getString("AITextConfig", ""), AiTextConfig.class);
            } catch (Exception ex) {

            }
        }
        return aiTextConfig;
    }

    public void setAiTextConfig(AiTextConfig value) {
        this.aiTextConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("AITextConfig", new Gson().toJson(aiTextConfig));
        edit.apply();
    }

    /**
     * Key spelled AIVoiceConfig. It is cached after a successful parse and stays null when missing
     * or unparsable.
     */
    public AiVoiceConfig getAiVoiceConfig() {
        if (aiVoiceConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            try {
                aiVoiceConfig = new Gson().fromJson(preferences.getString("AIVoiceConfig", ""), AiVoiceConfig.class);
            } catch (Exception ex) {

            }
        }
        return aiVoiceConfig;
    }

    public void setAiVoiceConfig(AiVoiceConfig value) {
        this.aiVoiceConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("AIVoiceConfig", new Gson().toJson(aiVoiceConfig));
        edit.apply();
    }

    /**
     * UI file flag, false by default, cached after the first read.
     */
    public boolean isShowHiddenChatsNotifications() {
        if (showHiddenChatsNotifications == null) {
            SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
            showHiddenChatsNotifications = preferences.getBoolean("ShowHiddenChatsNotifications", false);
        }
        return showHiddenChatsNotifications;
    }

    public void setShowHiddenChatsNotifications(boolean value) {
        this.showHiddenChatsNotifications = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowHiddenChatsNotifications", value);
        edit.apply();
    }

    /**
     * The hidden-chat and tab toggles that follow are UI file booleans read on every call. Each
     * falls back to the default shown in its getter.
     */
    public boolean isShowHiddenContactChange() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowHiddenContactChange", false);
    }

    public void setShowHiddenContactChange(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowHiddenContactChange", value);
        edit.apply();
    }

    public boolean isHiddenChatAdvancedForwardTab() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("HiddenChatAdvancedForwardTab", false);
    }

    public void setHiddenChatAdvancedForwardTab(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("HiddenChatAdvancedForwardTab", value);
        edit.apply();
    }

    /**
     * Defaults to true, so the dialog flag is on until stored as false.
     */
    public boolean isShowChooseSpeechLanguageDialog() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowChooseSpeechLanguageDialog", true);
    }

    public void setShowChooseSpeechLanguageDialog(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowChooseSpeechLanguageDialog", value);
        edit.apply();
    }

    public boolean isShowTabsUnreadCount() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowTabsUnreadCount", true);
    }

    public void setShowTabsUnreadCount(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowTabsUnreadCount", value);
        edit.apply();
    }

    public boolean isShowAiButton() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowAiButton", true);
    }

    public void setShowAiButton(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowAiButton", value);
        edit.apply();
    }

    public boolean isShowFolderIcon() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowFolderIcon", true);
    }

    public void setShowFolderIcon(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowFolderIcon", value);
        edit.apply();
    }


    /**
     * The key is reverseTimeline, starting with a lowercase r, and it defaults to true.
     */
    public boolean isReverseTimeline() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("reverseTimeline", true);
    }

    public void setReverseTimeline(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("reverseTimeline", value);
        edit.apply();
    }


    /**
     * An empty string is returned both for a null source and on failure. The getters read that
     * empty string back as null.
     */
    private String serializeAdMetrics(AdMetricsConfig source) {
        if (source == null) {
            return "";
        }

        try {
            // Serialize a copy so the list is not modified while being written
            AdMetricsConfig snapshot = new AdMetricsConfig();
            // The snapshot takes only the version and the metric list from the source. Its other
            // fields keep whatever a new AdMetricsConfig starts with.
            snapshot.setVersion(source.getVersion());

            List sourceMetrics = source.getAdMetrics();
            // A null list becomes an empty one, so the JSON always contains a list. The ArrayList
            // copy holds the same element objects as the source.
            List copiedMetrics = sourceMetrics == null ? new ArrayList<>() : new ArrayList<>(sourceMetrics);
            snapshot.setAdMetrics(copiedMetrics);

            Gson gson = new Gson();
            return gson.toJson(snapshot);
        } catch (Exception exception) {
            // Failures are reported to Crashlytics rather than thrown, so the setter always
            // completes its apply().
            FirebaseCrashlytics.getInstance().recordException(exception);
            return "";
        }
    }

    /**
     * UI file flag, true by default, cached after the first read.
     */
    public boolean isRoundAvatar() {
        if (roundAvatar == null) {
            SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
            roundAvatar = preferences.getBoolean("RoundAvatar", true);
        }
        return roundAvatar;
    }

    public void setRoundAvatar(boolean value) {
        this.roundAvatar = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("RoundAvatar", value);
        edit.apply();
    }

    /**
     * Parsed on every call. It returns null for a missing entry or a parse failure.
     */
    public AnimatedTheme getVodActionBarConfig() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        try {
            return new Gson().fromJson(preferences.getString("VODActionBarConfig", ""), AnimatedTheme.class);
        } catch (Exception ex) {
            return null;
        }
    }

    public void setVodActionBarConfig(AnimatedTheme value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("VODActionBarConfig", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * Same rule as getVodActionBarConfig: no cache, and null when missing or unparsable.
     */
    public ThemeTab getVodMenuConfig() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        try {
            ThemeTab result = new Gson().fromJson(preferences.getString("VODMenuConfig", ""), ThemeTab.class);
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    public void setVodMenuConfig(ThemeTab value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("VODMenuConfig", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * Per-account settings, cached after a successful parse. A missing entry leaves null, and the
     * file is read again.
     */
    public AdvertiseActionBarConfig getAdvertiseActionBarConfig() {
        if (advertiseActionBarConfig == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            try {
                advertiseActionBarConfig = new Gson().fromJson(preferences.getString("AdvertiseActionBarConfig", ""), AdvertiseActionBarConfig.class);
            } catch (Exception ex) {

            }
        }
        return advertiseActionBarConfig;
    }

    public void setAdvertiseActionBarConfig(AdvertiseActionBarConfig value) {
        this.advertiseActionBarConfig = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("AdvertiseActionBarConfig", new Gson().toJson(advertiseActionBarConfig));
        edit.apply();
    }

    /**
     * Device-wide int, 0 when unset, cached after the first read.
     */
    public int getLastAppVersionCode() {
        if (lastAppVersionCode == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            lastAppVersionCode = preferences.getInt("LastAppVersionCode", 0);
        }
        return lastAppVersionCode;
    }

    public void setLastAppVersionCode(int value) {
        this.lastAppVersionCode = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("LastAppVersionCode", value);
        edit.apply();
    }

    /**
     * Per-account flag, false by default, read on every call.
     */
    public boolean isAiFeatureEnable() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("AiFeatureEnable", false);
    }

    public void setAiFeatureEnable(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("AiFeatureEnable", value);
        edit.apply();
    }

    /**
     * Returns true on every call without reading any preference.
     */
    public boolean isFeatureAvailable() {

        return true;
    }

    /**
     * -1 marks the cache as not loaded, and a missing stored font gives 0. If setFontId(-1) is
     * called, the file is read again on every call and returns -1.
     */
    public int getFontId() {
        if (fontId == -1) {
            SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
            fontId = preferences.getInt("FontId", 0);
        }
        return fontId;
    }

    public void setFontId(int value) {
        fontId = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("FontId", value);
        edit.apply();
    }

    /**
     * These three UI keys are the ones resetUiSettingsKeepHiddenChats saves before its clear and
     * writes back afterwards.
     */
    public int getHiddenChatsAccessType() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getInt("HiddenChatsAccessType", 0);
    }

    public void setHiddenChatsAccessType(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("HiddenChatsAccessType", value);
        edit.apply();
    }

    /**
     * Returns an empty string when no passcode is stored, read from the shared UI file.
     */
    public String getHiddenChatsPasscode() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("HiddenChatsPasscode", "");
    }

    public void setHiddenChatsPasscode(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("HiddenChatsPasscode", value);
        edit.apply();
    }

    public int getHiddenChatsPasswordType() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getInt("HiddenChatsPasswordType", 0);
    }

    public void setHiddenChatsPasswordType(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("HiddenChatsPasswordType", value);
        edit.apply();
    }

    /**
     * Device-wide flag, false by default, read on every call.
     */
    public boolean isShowJoinChannelDialog() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowJoinChannelDialog", false);
    }

    public void setShowJoinChannelDialog(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowJoinChannelDialog", value);
        edit.apply();
    }

    /**
     * Builds a new list on every call. It is empty when the key is missing or unparsable, and null
     * when JSON null was stored.
     */
    public ArrayList getJoinChannelErrorMessages() {
        SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
        ArrayList<ErrorMessage> model = new ArrayList<>();
        Type listType = new TypeToken<ArrayList<ErrorMessage>>() {
        }.getType();
        try {
            String serielized = preferences.getString("JoinChannelErrorMessages", "");
            if (!TextUtils.isEmpty(serielized)) {
                model = new Gson().fromJson(serielized, listType);
            }
        } catch (Exception ignored) {
        }
        return model;
    }

    public void setJoinChannelErrorMessages(List value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("JoinChannelErrorMessages", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * The key is removeChannelList, holding channel ids as longs. It is in the shared UI file, so
     * all accounts see one list.
     */
    public ArrayList getRemovedChannelList() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        ArrayList<Long> model = new ArrayList<>();
        Type listType = new TypeToken<ArrayList<Long>>() {
        }.getType();
        try {
            String serielized = preferences.getString("removeChannelList", "");
            if (!TextUtils.isEmpty(serielized)) {
                model = new Gson().fromJson(serielized, listType);
            }
        } catch (Exception ignored) {
        }
        return model;
    }

    public void setRemovedChannelList(ArrayList value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("removeChannelList", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * Only a stored null counts as nothing stored. In that case the defaults are saved and the
     * same list object is returned. Stored text is parsed element by element with optString. A
     * JSON parse failure returns whatever was collected before the exception, possibly an empty
     * list, and does not fall back to the defaults.
     */
    public ArrayList getSentences(ArrayList defaultSentences) {
        String serielized = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).getString("SentenceJson", null);
        ArrayList result = new ArrayList<>();
        if (serielized != null) {
            try {
                JSONArray array = new JSONArray(serielized);
                for (int i = 0; i < array.length(); i++) {
                    result.add(array.optString(i));
                }
            } catch (JSONException ignored) {
            }
            return result;
        }
        // Nothing stored yet: store and return the given defaults
        setSentences(defaultSentences);
        return defaultSentences;
    }

    /**
     * An empty list writes null, and putString with null removes SentenceJson. The next
     * getSentences call therefore stores and returns that call's defaults. A null argument throws
     * NullPointerException.
     */
    public void setSentences(ArrayList sentences) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        JSONArray array = new JSONArray();
        for (int i = 0; i < sentences.size(); i++) {
            array.put(sentences.get(i));
        }
        if (!sentences.isEmpty()) {
            edit.putString("SentenceJson", array.toString());
        } else {
            edit.putString("SentenceJson", null);
        }
        edit.apply();
    }

    /**
     * Passes an empty default, so with nothing stored the sentence becomes the only entry. For
     * example, adding hi to an empty store saves the JSON array containing just hi.
     */
    public void addSentence(String sentence) {
        ArrayList sentences = getSentences(new ArrayList<>());
        sentences.add(sentence);
        setSentences(sentences);
    }

    /**
     * Calls remove with an int index, so an index outside the list throws
     * IndexOutOfBoundsException. Removing the last sentence leaves an empty list, which
     * setSentences stores as a removal.
     */
    public void removeSentence(int index) {
        ArrayList sentences = getSentences(new ArrayList<>());
        if (sentences != null) {
            sentences.remove(index);
        }
        setSentences(sentences);
    }

    /**
     * Per-account int with a default of 10 when unset.
     */
    public int getTimelineLoadCount() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getInt("TimelineLoadCount", 10);
    }

    public void setTimelineLoadCount(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("TimelineLoadCount", value);
        edit.apply();
    }

    /**
     * Shared UI file value with a default of en when unset.
     */
    public String getSpeechToTextLanguageCode() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getString("speechToTextLanguageCode", "en");
    }

    public void setSpeechToTextLanguageCode(String value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("speechToTextLanguageCode", value);
        edit.apply();
    }

    /**
     * Defaults to true in the shared UI file.
     */
    public boolean isBlockAd() {
        SharedPreferences preferences = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("BlockAd", true);
    }

    public void setBlockAd(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("BlockAd", value);
        edit.apply();
    }

    /**
     * Writes BlockVidogramChannel to the shared UI file, so the value applies to all accounts.
     */
    public void setBlockVidogramChannel(boolean value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(uiSettingsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean("BlockVidogramChannel", value);
        edit.apply();
    }

    /**
     * The field is set to an empty map first, so a missing entry or a parse failure caches that
     * empty map. Gson writes the Integer keys as JSON strings and converts them back to Integer
     * through the HashMap<Integer, Long> type token. For example, the stored text with key 3 and
     * value 1700 reads back as 3 mapped to 1700L.
     */
    public HashMap getNextShowNativeAdTimes() {
        if (nextShowNativeAdTimes == null) {
            SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
            nextShowNativeAdTimes = new HashMap<Integer, Long>();
            try {
                Type listType = new TypeToken<HashMap<Integer, Long>>() {
                }.getType();
                String serielized = preferences.getString("NextShowNativeAdTimes", "");
                if (!TextUtils.isEmpty(serielized)) {
                    nextShowNativeAdTimes = new Gson().fromJson(serielized, listType);
                }
            } catch (Exception e) {

            }
        }
        return nextShowNativeAdTimes;
    }

    /**
     * The caller's map becomes the cache, so later changes to it are visible to the getter but are
     * saved only by calling this setter again.
     */
    public void setNextShowNativeAdTimes(HashMap nextShowNativeAdTimes) {
        this.nextShowNativeAdTimes = nextShowNativeAdTimes;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putString("NextShowNativeAdTimes", new Gson().toJson(nextShowNativeAdTimes));
        edit.apply();
    }

    /**
     * The returned list is the cached field itself. Changes made through it show up in later calls
     * on this manager but reach storage only through setFileDeletionQueue. A missing entry or a
     * parse failure gives an empty list.
     */
    public List getFileDeletionQueue() {
        if (fileDeletionQueue == null) {
            SharedPreferences preferences = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE);
            fileDeletionQueue = new ArrayList<String>();
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                String src = preferences.getString("FileDeletionQueue", "");
                if (!TextUtils.isEmpty(src)) {
                    fileDeletionQueue = new Gson().fromJson(src, listType);
                }
            } catch (Exception ignored) {
            }
        }
        return fileDeletionQueue;
    }

    /**
     * Queue entries are kept in the shared device file, so pending deletions are common to all
     * accounts.
     */
    public void setFileDeletionQueue(List value) {
        this.fileDeletionQueue = value;
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(deviceSettingsName, Context.MODE_PRIVATE).edit();
        edit.putString("FileDeletionQueue", new Gson().toJson(value));
        edit.apply();
    }

    /**
     * Returns -1 when unset, which keeps the unset state distinct from a stored credit of 0.
     */
    public int getAiVoiceTranscribeCostDismissedCredit() {
        SharedPreferences preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return preferences.getInt("AiVoiceTranscribeCostDismissedCredit", -1);
    }

    public void setAiVoiceTranscribeCostDismissedCredit(int value) {
        //Save data
        SharedPreferences.Editor edit = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE).edit();
        edit.putInt("AiVoiceTranscribeCostDismissedCredit", value);
        edit.apply();
    }
}
