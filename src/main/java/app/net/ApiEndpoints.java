/*
 * Holds the relative API paths and the helpers that send requests to them through the shared
 * Retrofit client. Each post helper turns the given object into JSON with Gson and encrypts it
 * with AesCrypto into a Base64 string. It passes that string as the request body, with the path as
 * the target URL resolved against the configured base address. Callers pick a path from the
 * getters, then enqueue or execute the returned Call themselves; nothing is sent until they do.
 */
package app.net;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ApiEndpoints {
    /**
     * Paths have no leading slash, so Retrofit resolves them below the base URL's own path rather
     * than from the host root.
     */
    private static String deviceConfigPath = "v2/config/device/";
    private static String userConfigPath = "v2/config/user/";
    private static String devicePath = "v2/device/";
    private static String userPath = "v2/user/";
    private static String logoutPath = "v2/logout/";
    private static String setChannelPath = "v2/set_ch/";
    private static String demoPath = "v2/demo/";
    private static String updateInfoPath = "v2/update_info2/";
    private static String versionConfigPath = "v2/config/version/";
    private static String updateCsPath = "v2/update_cs/";
    private static String updateNotificationsPath = "v2/update_notifications/";
    private static String sendFeedbackPath = "v2/send_feedback/";
    private static String flPath = "v2/fl/";
    private static String vodMainFormatPath = "v2/vod/main_format/";
    private static String vodSubsetPath = "v2/vod/get_subset/";
    private static String vodSearchPath = "v2/vod/search/";
    private static String vodItemPath = "v2/vod/get_item/";
    private static String setSsPath = "v2/set_ss/";
    private static String refPath = "v2/ref/";
    private static String vodFeedbackPath = "v2/vod/feedback/";
    private static String vodSendThemePath = "v2/vod/send_theme/";
    private static String vodAddPlaylistPath = "v2/vod/add_playlist/";
    private static String vodUpdatePlaylistPath = "v2/vod/update_playlist/";
    private static String vodPlaylistChannelsPath = "v2/vod/get_playlist_channels/";

    public static Call<ResponseBody> postPayload(Object payloadObjet, String version) {
        // A fresh ApiService proxy is created on each call, but it shares the cached Retrofit
        // instance and its interceptor.
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        String payload = null;
        try {
            payload = AesCrypto.getInstance().encryptString(new Gson().toJson(payloadObjet));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service.postPayload(payload, version);
    }

    public static Call<ResponseBody> postWithLanguage(Object payloadObjet, String version, String l) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        String payload = null;
        try {
            payload = AesCrypto.getInstance().encryptString(new Gson().toJson(payloadObjet));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // l is added as a query parameter, so l "en" appends "?l=en" to the path.
        return service.postWithLanguage(payload, version, l);
    }

    public static Call<ResponseBody> postPaged(Object payloadObjet, String version, int page, String l) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        String payload = null;
        try {
            payload = AesCrypto.getInstance().encryptString(new Gson().toJson(payloadObjet));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With page 2 and l "en" the URL ends in "?page=2&l=en".
        return service.postPaged(payload, version, page, l);
    }

    public static Call<ResponseBody> getByUrl(String url) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // Sends no body. A full URL replaces the base address, while a relative one is resolved
        // against it.
        return service.getByUrl(url);
    }

    /**
     * The getters return the fixed path strings; nothing in this class reassigns the fields.
     */
    public static String getDeviceConfigPath() {
        return deviceConfigPath;
    }

    public static String getUserConfigPath() {
        return userConfigPath;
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

    public static String getSetChannelPath() {
        return setChannelPath;
    }

    public static String getDemoPath() {
        return demoPath;
    }

    public static String getUpdateInfoPath() {
        return updateInfoPath;
    }

    public static String getVersionConfigPath() {
        return versionConfigPath;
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

    public static String getVodMainFormatPath() {
        return vodMainFormatPath;
    }

    public static String getVodSearchPath() {
        return vodSearchPath;
    }

    public static String getVodSubsetPath() {
        return vodSubsetPath;
    }

    public static String getVodItemPath() {
        return vodItemPath;
    }

    public static String getVodSendThemePath() {
        return vodSendThemePath;
    }

    public static String getSetSsPath() {
        return setSsPath;
    }

    public static String getRefPath() {
        return refPath;
    }

    public static String getVodFeedbackPath() {
        return vodFeedbackPath;
    }

    public static String getVodAddPlaylistPath() {
        return vodAddPlaylistPath;
    }

    public static String getVodUpdatePlaylistPath() {
        return vodUpdatePlaylistPath;
    }

    public static String getVodPlaylistChannelsPath() {
        return vodPlaylistChannelsPath;
    }
}
