/*
 * Holds the backend's relative endpoint paths and turns request data into Retrofit calls. Each
 * helper serializes its data object with Gson, encrypts the JSON through CryptoHelper into Base64
 * text and gets a service from ApiClient. It uses the default client, or the timed one when a
 * timeout is passed, and returns an unexecuted Call that the caller executes or enqueues. The
 * paths are passed as @Url values, so they resolve against whatever base URL ApiClient holds when
 * the service is created.
 */
package app.network;

import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public abstract class ApiRoutes {

    /**
     * Paths have no leading slash, so Retrofit resolves each one against the full base URL path
     * rather than the host root; callers pass them as the path argument of the helpers below.
     */
    private static String versionsPath = "v2/config/versions/";
    private static String adPath = "v2/config/ad/";
    private static String stringPath = "v2/config/string/";
    private static String appPath = "v2/config/app/";
    private static String packagesPath = "v2/config/packages/";
    private static String premiumInfoPath = "v2/config/premium_info/";
    private static String premiumRegisterPath = "v2/config/premium_register/";
    private static String userVersionsPath = "v2/config/user/versions/";
    private static String userAdPath = "v2/config/user/ad/";
    private static String userAppPath = "v2/config/user/app/";
    private static String userInfoPath = "v2/config/user/info/";
    private static String devicePath = "v2/device/";
    private static String userPath = "v2/user/";
    private static String logoutPath = "v2/logout/";
    private static String setChPath = "v2/set_ch/";
    private static String demoPath = "v2/demo/";
    private static String vasPath = "v2/config/vas/";
    private static String popupInfoPath = "v2/config/popup_info/";
    private static String promotionPath = "v2/config/promotion/";
    private static String updateInfo2Path = "v2/update_info2/";
    private static String configVersionPath = "v2/config/version/";
    private static String updateCsPath = "v2/update_cs/";
    private static String updateNotificationsPath = "v2/update_notifications/";
    private static String sendFeedbackPath = "v2/send_feedback/";
    private static String flPath = "v2/fl/";
    private static String mainFormatPath = "v2/vod/main_format/";
    private static String subsetPath = "v2/vod/get_subset/";
    private static String searchPath = "v2/vod/search/";
    private static String streamLinkPath = "v2/vod/get_stream_link/";
    private static String playPath = "v2/vod/play/";
    private static String itemPath = "v2/vod/get_item/";
    private static String setSsPath = "v2/set_ss/";
    private static String refPath = "v2/ref/";
    /**
     * This path and the ai paths below sit outside the v2 prefix.
     */
    private static String dataMediaPath = "data/m/";
    private static String feedbackPath = "v2/vod/feedback/";
    private static String sendThemePath = "v2/vod/send_theme/";
    private static String addPlaylistPath = "v2/vod/add_playlist/";
    private static String updatePlaylistPath = "v2/vod/update_playlist/";
    private static String playlistChannelsPath = "v2/vod/get_playlist_channels/";
    private static String aiBotStartPath = "v2/ai_bot_start/";
    private static String aiLanvoVioPath = "ai/profile_maker/";
    private static String aiUserConfigPath = "ai/user/config/";
    private static String aiBalancePath = "ai/balance/";
    private static String aiSendTextPath = "ai/send_text/";

    /**
     * No field is reassigned in this class, so each getter returns its field's initializer value.
     */
    public static String getVersionsPath() {
        return versionsPath;
    }

    public static String getAdPath() {
        return adPath;
    }

    public static String getStringPath() {
        return stringPath;
    }

    public static String getAppPath() {
        return appPath;
    }

    public static String getPackagesPath() {
        return packagesPath;
    }

    public static String getPremiumInfoPath() {
        return premiumInfoPath;
    }

    public static String getPremiumRegisterPath() {
        return premiumRegisterPath;
    }

    public static String getUserVersionsPath() {
        return userVersionsPath;
    }

    public static String getUserAdPath() {
        return userAdPath;
    }

    public static String getUserAppPath() {
        return userAppPath;
    }

    public static String getUserInfoPath() {
        return userInfoPath;
    }

    public static String getDevicePath() {
        return devicePath;
    }

    public static String getUserPath() {
        return userPath;
    }

    public static String getLogoutPath() {
        return logoutPath;
    }

    public static String getSetChPath() {
        return setChPath;
    }

    public static String getDemoPath() {
        return demoPath;
    }

    public static String getVasPath() {
        return vasPath;
    }

    public static String getPopupInfoPath() {
        return popupInfoPath;
    }

    public static String getPromotionPath() {
        return promotionPath;
    }

    public static String getUpdateInfo2Path() {
        return updateInfo2Path;
    }

    public static String getConfigVersionPath() {
        return configVersionPath;
    }

    public static String getUpdateCsPath() {
        return updateCsPath;
    }

    public static String getUpdateNotificationsPath() {
        return updateNotificationsPath;
    }

    public static String getSendFeedbackPath() {
        return sendFeedbackPath;
    }

    public static String getFlPath() {
        return flPath;
    }

    public static String getMainFormatPath() {
        return mainFormatPath;
    }

    public static String getSubsetPath() {
        return subsetPath;
    }

    public static String getSearchPath() {
        return searchPath;
    }

    public static String getStreamLinkPath() {
        return streamLinkPath;
    }

    public static String getPlayPath() {
        return playPath;
    }

    public static String getItemPath() {
        return itemPath;
    }

    public static String getSetSsPath() {
        return setSsPath;
    }

    public static String getRefPath() {
        return refPath;
    }

    public static String getDataMediaPath() {
        return dataMediaPath;
    }

    public static String getFeedbackPath() {
        return feedbackPath;
    }

    public static String getSendThemePath() {
        return sendThemePath;
    }

    public static String getAddPlaylistPath() {
        return addPlaylistPath;
    }

    public static String getUpdatePlaylistPath() {
        return updatePlaylistPath;
    }

    public static String getPlaylistChannelsPath() {
        return playlistChannelsPath;
    }

    public static String getAiBotStartPath() {
        return aiBotStartPath;
    }

    public static String getAiLanvoVioPath() {
        return aiLanvoVioPath;
    }

    public static String getAiUserConfigPath() {
        return aiUserConfigPath;
    }

    public static String getAiBalancePath() {
        return aiBalancePath;
    }

    public static String getAiSendTextPath() {
        return aiSendTextPath;
    }

    /**
     * This works although its field is declared below, because all static initializers run when
     * the class is loaded, before any getter can be called.
     */
    public static String getAiSendVoicePath() {
        return aiSendVoicePath;
    }

    private static String aiSendVoicePath = "ai/send_voice/";

    /**
     * Sends a two-part multipart POST: a text/plain part named data holding the encrypted JSON of
     * data, and the file under fieldName with its own file name and the given mimeType. If
     * serializing or encrypting throws, the data part is sent as an empty string.
     */
    public static Call<ResponseBody> uploadFile(Object data, File file, String mimeType, String fieldName, String path, int timeoutSeconds) {
        ApiService service = (ApiService) ApiClient.getTimeoutRetrofit(timeoutSeconds).create(ApiService.class);
        Gson gson = new Gson();
        String dataJson = null;
        try {
            dataJson = CryptoHelper.getInstance().encryptString(gson.toJson(data));
        } catch (Exception ignored) {
        }

        RequestBody dataBody = RequestBody.create(MediaType.get("text/plain"), dataJson != null ? dataJson : "");
        // MediaType.get throws IllegalArgumentException for a malformed mimeType, so the failure
        // comes before any request is built.
        RequestBody fileReq = RequestBody.create(MediaType.get(mimeType), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData(fieldName, file.getName(), fileReq);

        return service.uploadMultipart(dataBody, multipartBody, path);
    }



    /**
     * Posts the encrypted JSON of data as the body to path on the default client. Because only the
     * Gson converter is registered, the String body is written as a JSON string literal that wraps
     * the Base64 text.
     */
    public static Call<ResponseBody> postFieldsJson(Object data, String path) {
        ApiService service = (ApiService) ApiClient.getRetrofit().create(ApiService.class);
        Gson gson = new Gson();
        String json = null;
        try {
            json = CryptoHelper.getInstance().encryptString(gson.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service.postFields(json, path);
    }

    /**
     * Same as postFieldsJson but built on the timed client; a timeoutSeconds of 0 or less falls
     * back to the default client.
     */
    public static Call<ResponseBody> postFieldsWithTimeout(Object data, String path, int timeoutSeconds) {
        ApiService service = (ApiService) ApiClient.getTimeoutRetrofit(timeoutSeconds).create(ApiService.class);
        Gson gson = new Gson();
        String json = null;
        try {
            json = CryptoHelper.getInstance().encryptString(gson.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service.postFields(json, path);
    }

    /**
     * Plain GET of a caller-given URL: an absolute URL replaces the base URL, and a relative one
     * resolves against it. The whole response body is buffered before the call returns.
     */
    public static Call<ResponseBody> fetchUrl(String url) {
        ApiService service = (ApiService) ApiClient.getRetrofit().create(ApiService.class);
        return service.fetchUrl(url);
    }

    public static Call<ResponseBody> streamUrl(String url) {
        ApiService service = (ApiService) ApiClient.getRetrofit().create(ApiService.class);
        return service.streamUrl(url);
    }

    /**
     * Adds page and l query parameters to the encrypted post; page 2 with code en gives
     * path?page=2&l=en.
     */
    public static Call<ResponseBody> postPagedWithLanguage(Object data, String path, int page, String languageCode) {
        ApiService service = (ApiService) ApiClient.getRetrofit().create(ApiService.class);
        Gson gson = new Gson();
        String json = null;
        try {
            json = CryptoHelper.getInstance().encryptString(gson.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service.postPagedWithLanguage(json, path, page, languageCode);
    }

    /**
     * Works like postPagedWithLanguage, but with only the l query parameter.
     */
    public static Call<ResponseBody> postWithLanguage(Object data, String path, String languageCode) {
        ApiService service = (ApiService) ApiClient.getRetrofit().create(ApiService.class);
        Gson gson = new Gson();
        String json = null;
        try {
            json = CryptoHelper.getInstance().encryptString(gson.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service.postWithLanguage(json, path, languageCode);
    }
}
