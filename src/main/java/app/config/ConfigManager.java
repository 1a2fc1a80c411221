/*
 * Handles an account's registration with the backend and applies the configuration it returns.
 * refreshConfig chooses the work: registerDevice when there is no token or the refresh is forced,
 * otherwise fetchConfig when the force flag is set or the config period has passed. A successful
 * registration stores the returned token and calls fetchConfig. fetchConfig parses the server
 * config on a new thread into AppSettings, then clears the force flag and broadcasts
 * "loadConfiguration", which BlockFilter listens for. Next to that, fetchServerConfigs pulls
 * versioned ad, app and AI configs. Server push entries newer than the last shown id become system
 * notifications.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.ads.AdsManager;
import app.ads.ConsentManager;
import app.ads3.AdDialogManager;
import n2.AppContext;
import n2.AppSettings;
import app.core.NotificationBuilder;
import app.db.cache.AdDialogStore;
import app.db.cache.ChannelCache;
import app.db.cache.ContactStore;
import app.db.cache.PhoneContactCache;
import app.db.cache.PlaylistCache;
import app.db.cache.PlaylistChangeCache;
import app.db.cache.SavedMessagesCache;
import app.db.cache.SpecialContactActionCache;
import app.db.cache.SpecialContactCache;
import app.db.cache.SpecificContactCache;
import app.db.cache.VidogramContactsCache;
import browser.LinkOpener;
import app.net.AesCrypto;
import app.net.ApiEndpoints;
import app.net.NoInternetException;
import app.network.ApiRoutes;
import cache.MessageCache;
import cache.NotificationServiceCache;

import evvator.Vidofilm.Models.AppConfig;
import evvator.Vidofilm.Models.CheckAdConfig;
import evvator.Vidofilm.Models.ExtraToken;
import evvator.Vidofilm.Models.IntentData;
import evvator.Vidofilm.Models.LanvoVioConfig;
import evvator.Vidofilm.Models.PushNotification;
import evvator.Vidofilm.Models.RegisterRequest;
import evvator.Vidofilm.Models.RemoteConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.Models.ServerConfig;
import evvator.Vidofilm.Models.TimestampedToken;
import evvator.Vidofilm.Models.UpdateConfig;
import evvator.Vidofilm.Models.UserInfo;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.LaunchActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

/**
 * Keeps one instance per account slot; slots run 0 to 11, and any other index throws from the array
 * access.
 */
public class ConfigManager {
    private static volatile ConfigManager[] Instance = new ConfigManager[12];
    private final int account;
    private final Context context;
    /**
     * Epoch millis before which registerDevice returns at once; 0 lets the next call go out
     * immediately.
     */
    private long nextRetryTime = 0;
    /**
     * Exponent of the registerDevice backoff; it is reset to 1 after a successful registration.
     */
    private long retryCount = 1;
    private ConfigManager(int account) {
        this.account = account;

        // Application context; used for the package name in registration and for the local
        // broadcast at the end of config parsing.
        context = AppContext.getApplicationLoader();

    }
    public static ConfigManager getInstance(int num) {
        ConfigManager localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (ConfigManager.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new ConfigManager(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Null-aware inequality: both null gives false, exactly one null gives true, otherwise it
     * compares with equals. For example ("a", null) gives true, (null, null) gives false and ("a",
     * "a") gives false.
     */
    private boolean differs(String oldUsername , String newUsername){
        if (oldUsername==null && newUsername!=null)
            return true;
        if (newUsername==null && oldUsername!=null)
            return true;
        // Reaching here with newUsername null means both are null.
        if (newUsername==null )
            return false;
        return !oldUsername.equals(newUsername);
    }

    /**
     * Builds the new UserInfo and compares it with the stored one. A missing stored info or a
     * changed username stores it and forces re-registration. A change in number, Telegram
     * username, names or premium does the same. With nothing changed it only runs an unforced
     * refresh, which may still fetch config if the period has passed. Any exception also falls
     * back to an unforced refresh and is recorded.
     */
    public void saveUserSettings(String firstName, String lastName, String username, String number, String telegramUsername, boolean premium) {
        try {
            UserInfo info = new UserInfo();
            info.setFirstName(firstName);
            info.setLastName(lastName);
            info.setUsername(username);
            info.setNumber(number);
            info.setTelegramUsername(telegramUsername);
            info.setPremium(premium);
            UserInfo oldInfo = AppSettings.getAccountInstance(account).getUserInfo();
            if (oldInfo == null || differs(oldInfo.getUsername(), info.getUsername())) {
                AppSettings.getAccountInstance(account).setUserInfo(info);
                refreshConfig(true);
            }else {
                if (differs(oldInfo.getNumber() , info.getNumber())||
                        differs(oldInfo.getTelegramUsername() , info.getTelegramUsername())||
                        differs(oldInfo.getFirstName() , info.getFirstName())||
                        differs(oldInfo.getLastName() , info.getLastName())||
                        oldInfo.getPremium() != info.getPremium()) {
                    AppSettings.getAccountInstance(account).setUserInfo(info);
                    refreshConfig(true);
                }else {//nothing changed, no forced refresh
                    refreshConfig(false);
                }
            }
        }catch (Exception e) {
            refreshConfig(false);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns whatever UserInfo is stored for the account, which may be null.
     */
    public UserInfo getUserSettings(Context context) {
        return AppSettings.getAccountInstance(account).getUserInfo();
    }

    /**
     * reportStatus runs first, so it reads the account token before any of the clearing calls. One
     * exception stops every clear after it and is swallowed.
     */
    public void initManagers() {
        try {
            reportStatus();
            AppSettings.getAccountInstance(account).clearAll();
            AdDialogStore.getInstance(account).clearAll();
            ContactStore.getInstance(account).clearAll();
            NotificationServiceCache.getInstance(account).deleteAll();
            MessageCache.getInstance(account).clearAll();
            ChannelCache.getInstance(account).clearAll();
            PhoneContactCache.getInstance(account).clearAll();
            PlaylistChangeCache.getInstance(account).deleteAll();
            PlaylistCache.getInstance(account).deleteAll();
            SavedMessagesCache.getInstance(account).deleteAll();
            SpecialContactActionCache.getInstance(account).deleteAll();
            SpecialContactCache.getInstance(account).deleteAll();
            SpecificContactCache.getInstance(account).clearAll();
            VidogramContactsCache.getInstance(account).deleteAll();

        }catch (Exception e){

        }
    }
    /**
     * Sends the token and the server-synced time to the logout path. Without a token nothing is
     * sent. The response is ignored. Only failures other than NoInternetException ask
     * BoxDataManager for box data.
     */
    private void reportStatus(){
        TimestampedToken token = new TimestampedToken();
        token.setToken(AppSettings.getAccountInstance(account).getToken());
        if (token.getToken()==null)
            return;
        token.setTimestamp(ConnectionsManager.getInstance(account).getCurrentTime());
        ApiEndpoints.postPayload(token , ApiEndpoints.getLogoutPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof NoInternetException))
                    BoxDataManager.getInstance().requestBoxData();//failed update box data
            }
        });

    }

    /**
     * Synchronized on the instance so the choice between registering and fetching is not
     * interleaved; the requests themselves run asynchronously. For example, with a period of
     * 3600000, a last update at 1000 and a current time of 3601500, the gap is 3600500, which
     * exceeds the period, so fetchConfig runs.
     */
    public void refreshConfig(boolean forceUpdate) {
        synchronized (ConfigManager.this) {
            if (AppSettings.getAccountInstance(account).getToken()==null || forceUpdate) {
                registerDevice(context);
            }else {
                if (AppSettings.getAccountInstance(account).isConfigurationForceUpdate()) {
                    fetchConfig();
                }else {
                    long currentTime = ConnectionsManager.getInstance(account).getCurrentTimeMillis();
                    long lastConfigUpdateTime = AppSettings.getAccountInstance(account).getLoginConfigTimestamp();
                    if (currentTime - lastConfigUpdateTime > AppSettings.getDefaultInstance().getDeviceConfigPeriod()) {
                        fetchConfig();
                    }
                }
            }
        }
    }

    /**
     * Registers this install with the backend. It posts the logged-in account ids, the user info,
     * the signature hash, the package name and a token. A success stores the new account token and
     * fetches config. Error codes 426, 401 and 406 each lead to update-config or box-data
     * handling.
     */
    private void registerDevice(Context context) {
        AppSettings appSettings = AppSettings.getAccountInstance(account);
        // A missing device token forces a box refresh; registration then goes on in the same call.
        if (appSettings.getDeviceToken()==null){
            BoxDataManager.getInstance().refreshBox(true);
        }
        if (System.currentTimeMillis() < nextRetryTime)
            return;
        // The window is set before the early returns below, so a call that stops there still uses
        // up its slot. With retryCount at 1 it waits 2 s; each sent request raises retryCount, up
        // to 8, giving 4 s, 8 s … and at most 256 s. A successful registration starts it over.
        nextRetryTime = System.currentTimeMillis()+((long) Math.pow(2 , retryCount))*1000;//retry time in milli second
        String phoneToken = appSettings.getToken();
        try {
            if (phoneToken!=null){
                // The stored token is split on "_". A single part means there is no device part.
                // Two parts, such as "abc_def", supply "def" as the default device token when none
                // is stored yet.
                String[] splitToken = phoneToken.split("_");
                if (splitToken.length==1) {
                    //a token without a device part is cleared and a new FCM token is requested
                    AppSettings.getAccountInstance(account).setToken(null);
                    try {
                        // Deletes the Firebase installation and then asks for a new FCM token;
                        // handleTokenResult takes the result later.
                        FirebaseInstallations.getInstance().delete();
                        FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> handleTokenResult(task));
                    }catch (Exception ignore){}
                    // No registration request goes out in this round; it waits for the new FCM
                    // token and box refresh.
                    return;
                }else {
                    if (TextUtils.isEmpty(AppSettings.getDefaultInstance().getDeviceToken())){
                        if (splitToken.length==2){
                            AppSettings.getDefaultInstance().setDeviceToken(splitToken[1]);
                        }
                    }
                }
            }
        }catch (Exception ignore){}
        RegisterRequest request = new RegisterRequest();
        ArrayList<String> accIds = new ArrayList<>();

        // Gathers client user ids from every account slot, not only this one; slots with id 0 are
        // skipped.
        for (int i=0; i<UserConfig.MAX_ACCOUNT_COUNT ; i++){
            UserConfig userConfig = UserConfig.getInstance(i);
            if (userConfig!=null && userConfig.getClientUserId()!=0) {
                accIds.add("" + userConfig.getClientUserId());
            }
        }

        String token = null;

        // The full account token is preferred, and the device token is used only when the account
        // has none.
        if (phoneToken != null)
            token = phoneToken;
        else
            token = appSettings.getDeviceToken();

        String packageName = context.getPackageName();
        request.setTimestamp(ConnectionsManager.getInstance(account).getCurrentTime());
        request.setAccountIds(accIds);
        request.setUserInfo(getUserSettings(context));
        request.setSignatureHash(BoxDataManager.getSignatureHash());
        request.setPackageName(packageName);
        request.setToken(token);
        if (request.getPayload().getId()==null) {
            return; //return without change state of register fields
        }else {
            if (retryCount<8)
                retryCount++;
        }
        // On success it decrypts the body and reads "token". If decryption or parsing fails, the
        // empty object has no "token", the lookup throws, and the outer catch drops the response,
        // so the token and backoff stay as they were.
        ApiEndpoints.postPayload(request , ApiEndpoints.getUserPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()){
                        JsonObject jsonObject = new JsonObject();
                        try {
                            String json = AesCrypto.getInstance().decryptString(response.body().string());
                            Gson gson = new Gson();
                            jsonObject = gson.fromJson(json, JsonObject.class);
                        }catch (Exception e){
                        }
                        AppSettings.getAccountInstance(account).setToken(jsonObject.get("token").getAsString());
                        retryCount = 1;
                        nextRetryTime = 0;
                        fetchConfig();
                    } else if (response.code()==426){
                        AppSettings.getDefaultInstance().saveUpdateConfig(null , null ,
                                false , 0 , true , BoxDataManager.getAppVersionCode()+10);
                    }else if (response.code()==401){
                        BoxDataManager.getInstance().refreshBox(true);
                    }else if (response.code()==406){
                        // On 406 the stored key is cleared before the forced box refresh.
                        AppSettings.getDefaultInstance().setVidogramKey(null);
                        BoxDataManager.getInstance().refreshBox(true);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof NoInternetException))
                    BoxDataManager.getInstance().requestBoxData();//failed update box data
            }
        });
    }

    /**
     * A failed task is ignored. Otherwise the FCM token becomes the device registration id and a
     * box refresh is forced.
     */
    private static void handleTokenResult(Task<String> job) {
        if (!job.isSuccessful())
            return;
        String firebaseToken = job.getResult();
        AppSettings.getDefaultInstance().setRegId(firebaseToken);
        BoxDataManager.getInstance().refreshBox(true);

    }

    /**
     * Does nothing without a token. The force flag is set before the request and cleared only at
     * the end of parseConfigThread. So if the request fails or the body cannot be parsed, the flag
     * stays set and the next refreshConfig fetches again.
     */
    public void fetchConfig() {
        ExtraToken request =  new ExtraToken();
        request.setToken(AppSettings.getAccountInstance(account).getToken());
        if (request.getToken()==null)
            return;
        AppSettings.getAccountInstance(account).setConfigurationForceUpdate(true);
        request.setExtra(1);
        ApiEndpoints.postPayload(request , ApiEndpoints.getUserConfigPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {

                        // Hands the response to a new thread so reading, decrypting and storing
                        // run off the callback thread.
                        parseConfigThread(response);

                    } else if (response.code()==426){
                        AppSettings.getDefaultInstance().saveUpdateConfig(null , null ,
                                false , 0 , true , BoxDataManager.getAppVersionCode()+10);
                    }else if (response.code()==406){
                        AppSettings.getDefaultInstance().setVidogramKey(null);
                        BoxDataManager.getInstance().refreshBox(true);
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof NoInternetException))
                    BoxDataManager.getInstance().requestBoxData();//failed update box data
            }

        });
        // Starts right after the main request is enqueued, not after it answers, and uses the same
        // token request.
        fetchServerConfigs(request);
    }

    /**
     * The ad and app configs when the server's version differs from the stored one (the ad config also when none
     * is stored), the account's ad check config likewise, then the account's AI config and the update info.
     */
    private void fetchServerConfigs(ExtraToken request) {
        SharedPreferencesManager device = SharedPreferencesManager.getDefaultInstance();
        SharedPreferencesManager user = SharedPreferencesManager.getInstance(account);
        // Each follow-up fetch starts only after the versions answer arrives. A version number is
        // stored only after its config is saved, so a failed fetch is retried next time. For
        // example, with stored ad version 3 and server version 4, the ad config is fetched, and
        // only then does the stored version become 4.
        fetch(request, ApiRoutes.getVersionsPath(), RemoteConfig.class, versions -> {
            if (versions.getAd() != device.getServerAdConfigVersion() || device.getInAppAdConfig() == null)
                fetch(request, ApiRoutes.getAdPath(), RemoteConfig2.class, ad -> {
                    device.setInAppAdConfig(ad);
                    device.setServerAdConfigVersion(versions.getAd());
                    AdsManager.onAdConfigChanged();
                });
            if (versions.getApp() != device.getServerAppConfigVersion())
                fetch(request, ApiRoutes.getAppPath(), AppConfig.class, app -> {
                    // Only the AI part of the app config is kept, split across three user
                    // settings.
                    user.setAiFeatureEnable(app.getAiConfig().isAiEnable());
                    user.setAiBotUsername(app.getAiConfig().getBotUsername());
                    user.setAiBotButtonTexts(app.getAiConfig().getButtonTexts());
                    device.setServerAppConfigVersion(versions.getApp());
                });
        });
        fetch(request, ApiRoutes.getUserVersionsPath(), RemoteConfig.class, versions -> {
            if (versions.getAd() != user.getServerUserAdConfigVersion() || user.getCheckAdConfig() == null)
                fetch(request, ApiRoutes.getUserAdPath(), CheckAdConfig.class, check -> {
                    user.setCheckAdConfig(check);
                    user.setServerUserAdConfigVersion(versions.getAd());
                    ConsentManager.reset();
                    // the ads re-init refreshes the consent, which asks the new check URL
                    AdsManager.onAdConfigChanged();
                });
        });
        // These two are fetched on every call, with no version check.
        fetch(request, ApiRoutes.getAiUserConfigPath(), LanvoVioConfig.class, user::setLanvoVioConfig);
        fetch(request, ApiEndpoints.getUpdateInfoPath(), UpdateConfig.class, update -> AppSettings.getDefaultInstance().saveUpdateConfig(
                update.getUpdateInfo().getUpdateUrl(), update.getUpdateInfo().getUpdatePackageName(),
                update.getUpdateInfo().isUpdateEnabled(), update.getVersion(), false, 0));
    }

    /** Posts the token to a config path; a successful answer, decrypted and parsed, goes to use. */
    private <T> void fetch(ExtraToken request, String path, Class<T> type, Consumer<T> use) {
        ApiEndpoints.postPayload(request, path).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Non-success answers are dropped silently. A decryption, parsing or consumer
                    // exception is recorded. The consumer runs inside the response callback.
                    if (response.isSuccessful())
                        use.accept(new Gson().fromJson(AesCrypto.getInstance().decryptString(response.body().string()), type));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    /**
     * The timestamp is written before parsing, so even an unreadable body resets the period
     * checked by refreshConfig. In that case the early return leaves the force flag set, so the
     * next refreshConfig still fetches. Each section has its own try, so a bad section does not
     * stop the ones after it.
     */
    private void parseConfigThread(Response<ResponseBody> reqResponse) {
        new Thread(()->{
            AppSettings.getAccountInstance(account).setLoginConfigTimestamp(ConnectionsManager.getInstance(account)
                    .getCurrentTimeMillis());

            String json = null;
            ServerConfig serverConfig = null;
            try {
                String encryptedJson = reqResponse.body().string();
                json = AesCrypto.getInstance().decryptString(encryptedJson);
                Gson gson = new Gson();
                serverConfig = gson.fromJson(json, ServerConfig.class);
            }catch (Exception e) {
            }

            if (serverConfig==null)
                return;
            try {
                if (serverConfig.getInviteInfo() != null) {
                    AppSettings.getAccountInstance(account).setInviteChannelUsername(serverConfig.getInviteInfo().getChannelUsername());
                    AppSettings.getAccountInstance(account).setInviteChannelMessageId(serverConfig.getInviteInfo().getChannelMessageId());
                }
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                if (serverConfig.getInfoConfig() != null) {
                    AppSettings.getAccountInstance(account).setSessionInterval(serverConfig.getInfoConfig().getInterval());
                }
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            try {
                if (serverConfig.getVidogramFeatures() != null){
                    AppSettings.getAccountInstance(account).setNotificationForceUpdate(serverConfig.getVidogramFeatures().isServiceEnable());
                    AppSettings.getAccountInstance(account).setFilterForceUpdate(serverConfig.getVidogramFeatures().isFilterEnable());
                    AppSettings.getAccountInstance(account).setInvisibleEnable(serverConfig.getVidogramFeatures().isInvisibleEnable());
                    // Makes sure the filter exists. Its constructor registers the broadcast
                    // receiver and loads rules, and fetches them if the flag just set at 653 is
                    // true.
                    BlockFilter.getInstance(account);
                    // Only disabling goes through setEnabled. Enabling relies on the flag set
                    // above and on the broadcast at the end, which reloads the rules, and that
                    // fetch happens because the flag is set.
                    if (!serverConfig.getVidogramFeatures().isFilterEnable()) {
                        BlockFilter.getInstance(account).setEnabled(serverConfig.getVidogramFeatures().isFilterEnable());
                    }
                    AppSettings.getAccountInstance(account).setTimelineLoadCount(serverConfig.getVidogramFeatures().getTimelineLoadCount());
                    AppSettings.getAccountInstance(account).setVidothemeEnabled(!serverConfig.getVidogramFeatures().isVidothemeDisable());
                    AppSettings.getAccountInstance(account).setQrLoginDisable(serverConfig.getVidogramFeatures().isQrDisable());
                    SharedPreferencesManager.getInstance(account).setVasEnable(serverConfig.getVidogramFeatures().isVasEnable());

                    NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.invisibleModeChanged);

                }
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);}
            try {
                if (serverConfig.getSpeechConfig() != null) {
                    AppSettings.getAccountInstance(account).setSpeechToTextType(serverConfig.getSpeechConfig().getType());
                    // A type of -1 turns both speech flags off. Any other type turns them on only
                    // when the feature is currently off.
                    if (serverConfig.getSpeechConfig().getType()==-1){
                        AppSettings.getAccountInstance(account).setSpeechToTextFeature(false);
                        AppSettings.getAccountInstance(account).setSpeechToTextFeatureEnable(false);
                    }else if (!AppSettings.getAccountInstance(account).isSpeechToTextFeatureEnable()){
                        AppSettings.getAccountInstance(account).setSpeechToTextFeature(true);
                        AppSettings.getAccountInstance(account).setSpeechToTextFeatureEnable(true);
                    }
                }
            }catch (Exception ignore){}
            try {
                // A present channel config turns on forced joining, and an absent one turns it
                // off; the privacy config below works the same way.
                if (serverConfig.getChannelConfig() != null) {
                    AppSettings.getAccountInstance(account).setVidogramChannelConfig(serverConfig.getChannelConfig());
                    AppSettings.getAccountInstance(account).setForceJoinToChannel(true);
                }else {
                    AppSettings.getAccountInstance(account).setForceJoinToChannel(false);
                }
            }catch (Exception ignore){}
            try {
                if (serverConfig.getPrivacyConfig() != null) {
                    AppSettings.getAccountInstance(account).setPrivacyConfig(serverConfig.getPrivacyConfig());
                    AppSettings.getAccountInstance(account).setForceCheckPrivacy(true);
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.receivedPrivacyConfig);
                }else {
                    AppSettings.getAccountInstance(account).setForceCheckPrivacy(false);
                }
            }catch (Exception ignore){}

            try {
                // Stored even when null, and listeners are notified either way.
                AppSettings.getAccountInstance(account).setAdvertiseActionBarConfig(serverConfig.getAdvertiseConfig());
                NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.advertiseConfigChanged);
            }catch (Exception ignore){}

            try {
                if (serverConfig.getPushList() != null && serverConfig.getPushList().size() > 0) {
                    for (PushNotification push : serverConfig.getPushList()) {
                        // Each shown push raises the last displayed id, so later entries in the
                        // same list compare against the new value. With entries 7 then 5 and a
                        // last id of 4, entry 7 is shown, and entry 5 is then skipped because 5 is
                        // not greater than 7.
                        if (push.getId() > AppSettings.getDefaultInstance().getLastDisplayedPushId()) {
                            ConfigManager.this.showNotification(ApplicationLoader.applicationContext, push);
                        }
                    }
                }
            }catch (Exception ignore) {}

            try {
                if (serverConfig.getNativeAdList() != null && serverConfig.getNativeAdList().size() > 0) {
                    AdDialogManager.getInstance(account).scheduleAdNotifications(serverConfig.getNativeAdList(), ApplicationLoader.applicationContext, false);
                }
            }catch (Exception ignore) {}
            // Cleared only after every section ran. The broadcast makes BlockFilter reload its
            // rules from the settings just written.
            AppSettings.getAccountInstance(account).setConfigurationForceUpdate(false);
            Intent intent = new Intent("loadConfiguration");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }).start();
    }

    /**
     * Unlike saveUserSettings, this stores the info and forces re-registration without comparing
     * it with the stored info.
     */
    public void saveAndRefresh(String first , String last , String user , String number, String telegram, boolean premium){
        UserInfo userInfo = new UserInfo();
        userInfo.setFirstName(first);
        userInfo.setLastName(last);
        userInfo.setUsername(user);
        userInfo.setNumber(number);
        userInfo.setTelegramUsername(telegram);
        userInfo.setPremium(premium);
        AppSettings.getAccountInstance(account).setUserInfo(userInfo);
        refreshConfig(true);
    }

    @SuppressLint("WrongConstant")
    private void showNotification(Context context, PushNotification push) {
        List<IntentData> sendIntents = new ArrayList<>();
        String smallIconUrl = push.getBigImageUrl();
        String bigIconUrl = push.getImageUrl();
        String message = push.getMessage();
        String title = push.getTitle();

        String url = push.getIntentUrl();
        String url1 = push.getIntent1Url();
        String url2 = push.getIntent2Url();
        String url3 = push.getIntent3Url();
        String appName    = push.getIntentApp();
        String appName1    = push.getIntent1App();
        String appName2    = push.getIntent2App();
        String appName3    = push.getIntent3App();

        long time = System.currentTimeMillis();
        if (push.getTime()!=null) {
            time = push.getTime();
        }
        long vodId = 0;
        if (push.getVodId()!=null)
            vodId = push.getVodId();

        int msgId = 5;
        if (push.getNotificationId()!=null)
            msgId = push.getNotificationId();
        int pageType = 0;
        if (push.getPageType()!=null)
            pageType = push.getPageType();
        boolean showIcon = push.isShowIcon();

        if(TextUtils.isEmpty(url)){
            sendIntents.add(new IntentData());

            Intent buttonIntent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
            // The random part makes the action differ between notifications, so Android does not
            // treat two such intents as the same.
            buttonIntent.setAction("com.tmessages.VOD.service" + Math.random() + Integer.MAX_VALUE);
            buttonIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            buttonIntent.putExtra("item_id", vodId);
            buttonIntent.putExtra("page_type", pageType);

            sendIntents.get(0).setIntent(buttonIntent);

        }else {
            for (int i=0;i< 4;i++){
                sendIntents.add(new IntentData());
            }
            sendIntents.get(1).setAction(push.getIntent1Name());
            sendIntents.get(2).setAction(push.getIntent2Name());
            sendIntents.get(3).setAction(push.getIntent3Name());


            if (url==null){
                Intent intent = new Intent(context, LaunchActivity.class);
                intent.putExtra("message" , message);
                sendIntents.get(0).setIntent(intent);
            }else {
                url = (url.startsWith("https://") || url.startsWith("http://")) ? url : "http://" + url;
                sendIntents.get(0).setIntent(LinkOpener.buildIntent(appName ,url));
            }

            if (url1!=null) {
                url1 = (url1.startsWith("https://") || url1.startsWith("http://")) ? url1 : "http://" + url1;
                sendIntents.get(1).setIntent(LinkOpener.buildIntent(appName1 ,url1));
            }
            if (url2!=null) {
                url2 = (url2.startsWith("https://") || url2.startsWith("http://")) ? url2 : "http://" + url2;
                sendIntents.get(2).setIntent(LinkOpener.buildIntent(appName2 ,url2));
            }

            if (url3!=null) {
                url3 = (url3.startsWith("https://") || url3.startsWith("http://")) ? url3 : "http://" + url3;
                sendIntents.get(3).setIntent(LinkOpener.buildIntent(appName3 ,url3));
            }
        }

        new NotificationBuilder(context).show(title, message, time, sendIntents, bigIconUrl, smallIconUrl, showIcon, msgId, true);
        // Recorded after showing, so parseConfigThread skips this push and older ones next time.
        AppSettings.getDefaultInstance().setLastDisplayedPushId(push.getId());

    }
}
