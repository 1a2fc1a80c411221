/*
 * Manages the media files and click actions of ads. Media URLs are recorded in a persisted
 * deletion queue by cacheAdMedia, cacheItemMedia and addToCacheList. startMissingDownloads and
 * startItemDownloads fetch them into the app files directory through downloadFile, whose static
 * pendingUrls list keeps one download per URL in flight, and a CacheDownloadTask writes each body
 * to disk off the main thread. clearCachedFiles later deletes queued files that the ad caches of
 * activated accounts no longer reference. On a click, handleClick acts on the action type and then
 * pings the tracking URLs, while buildIntents turns the same type codes into Intents; type 7 goes
 * through requestPopup, showActionDialog and DialogCallback, which share the static
 * progressDialog.
 */
package app.ads;

import app.assistant.AiBotController;
import app.args.FragmentArgs;
import app.config.ConfigManager;
import app.data.AdCache;
import app.data.AdDialogCache;
import app.musicplaylist.MusicLibraryFragment;
import app.network.ApiRoutes;
import app.network.ProxyConfig;
import app.network.ApiClient;
import app.network.CryptoHelper;
import browser.LinkOpener;
import app.stickers.VodFragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import evvator.Vidofilm.Models.AdBozorFeature;
import evvator.Vidofilm.Models.AdBozorFullScreenAd;
import evvator.Vidofilm.Models.AdBozorNativeAd;
import evvator.Vidofilm.Models.AdDialogInfo;
import evvator.Vidofilm.Models.AdFeature;
import evvator.Vidofilm.Models.AdItem;
import evvator.Vidofilm.Models.BaseModel;
import evvator.Vidofilm.Models.ClickAction;
import evvator.Vidofilm.Models.IntentPayload;
import evvator.Vidofilm.Models.MediaItem;
import evvator.Vidofilm.Models.PopupAd;
import evvator.Vidofilm.Models.PopupConfig;
import app.net.NoInternetException;
import evvator.Vidofilm.SharedPreferencesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.telegram.VidofilmPackages.Ad.NativeAd.NativeAdManager;
import org.telegram.VidofilmPackages.Proxy.ProxyApi;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.la_2;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PremiumPreviewFragment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every member is static, so callers use the class directly instead of creating an instance.
 */
public abstract class AdHelper {

    public enum AdStyle {
        DialogNative,
        Banner,
        ChatNative
    }

    public enum AdFormat {
        AppOpen,
        Interstitial,
        FullScreenNative
    }

    /**
     * Guards requestPopup: it is set to Requesting before the popup request is sent and reset to
     * Ready in both callbacks, so a second call made while one is in flight returns at once; its
     * initial null does not count as Requesting.
     */
    private static DialogState dialogState;

    /**
     * Shared progress dialog, package-visible so DialogCallback can dismiss it; requestPopup or
     * the positive-button handler creates it lazily with type 3, and each finished request
     * dismisses it and sets it to null, so the next request builds a fresh one.
     */
    static AlertDialog progressDialog;

    /**
     * URLs whose download is in flight; the URL leaves the list on failure, on an unsuccessful
     * response, or after CacheDownloadTask finishes writing.
     */
    private static List<String> pendingUrls;

    static {
        pendingUrls = new ArrayList();
    }

    /**
     * Deletes the cached video, image and icon of an ad plus its per-feature files, using getFile
     * for PopupAd features and getSubtitle for AdBozorFullScreenAd features, the same set that
     * cacheItemMedia queues and startItemDownloads fetches.
     */
    public static void deleteItemFiles(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        AdHelper.deleteFile(adItem.getVideoUrl());
        AdHelper.deleteFile(adItem.getImageUrl());
        AdHelper.deleteFile(adItem.getIconUrl());
        if (adItem instanceof PopupAd) {
            List<AdFeature> features = ((PopupAd)adItem).getFeatures();
            if (features != null) {
                for (AdFeature f : features) {
                    AdHelper.deleteFile(f.getFile());
                }
            }
        } else if (adItem instanceof AdBozorFullScreenAd) {
            List<AdBozorFeature> features = ((AdBozorFullScreenAd) adItem).getFeatureList();
            if (features != null) {
                for (AdBozorFeature f : features) {
                    AdHelper.deleteFile(f.getSubtitle());
                }
            }
        }
    }

    /**
     * Maps the URL to its cache file and deletes it when present; an empty URL yields no file and
     * any exception is swallowed, so callers can pass absent fields without checks.
     */
    private static void deleteFile(String url) {
        try {
            File f = AdHelper.getCacheFile(url);
            if (f != null) {
                if (f.exists()) {
                    f.delete();
                    return;
                }
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    /**
     * Starts from the persisted deletion queue, strips every URL still referenced by an ad in
     * AdCache or AdDialogCache of an activated account among slots 0 to 11, deletes the files of
     * what remains, then empties the queue. Example: the queue holds a.mp4 and b.jpg and an active
     * dialog ad still uses a.mp4, so only b.jpg is deleted, yet both leave the queue.
     */
    public static void clearCachedFiles() {
        List<String> cacheList = SharedPreferencesManager.getDefaultInstance().getFileDeletionQueue();
        for (int account = 0; account < 12; ++account) {
            // Ads of inactive accounts are not consulted, so they do not keep their files from
            // being deleted.
            if (!UserConfig.getInstance((int)account).isClientActivated()) continue;
            for (AdBozorNativeAd dialogAd : AdCache.getInstance((int)account).getAds()) {
                cacheList.remove(dialogAd.getVideo());
                cacheList.remove(dialogAd.getImage());
            }
            for (AdBozorFullScreenAd adItemV3 : AdDialogCache.getInstance((int)account).getAds()) {
                cacheList.remove(adItemV3.getImageUrl());
                cacheList.remove(adItemV3.getVideoUrl());
                cacheList.remove(adItemV3.getIconUrl());
                List<AdBozorFeature> features = adItemV3.getFeatureList();
                // This continue moves on to the next dialog ad, not the next account.
                if (features == null) continue;
                for (AdBozorFeature f : features) {
                    cacheList.remove(f.getSubtitle());
                }
            }
        }
        for (String url : cacheList) {
            AdHelper.deleteFile(url);
        }
        // The queue is emptied rather than rewritten, so URLs still in use are forgotten here
        // until something queues them again.
        SharedPreferencesManager.getDefaultInstance().setFileDeletionQueue(new ArrayList());
    }

    /**
     * Builds a dialog from server-sent AdDialogInfo, adding the title, message and each button
     * only when its text is non-empty. The positive button sends a request to info's URL and shows
     * the shared progress dialog; DialogCallback then reports the result and dismisses it.
     */
    private static void showActionDialog(BaseFragment fragment, AdDialogInfo info) {
        if (fragment == null || info == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        if (!TextUtils.isEmpty(info.getTitle())) {
            builder.E(info.getTitle());
        }
        if (!TextUtils.isEmpty(info.getMessage())) {
            builder.u(info.getMessage());
        }
        if (!TextUtils.isEmpty(info.getPositiveButton())) {
            builder.C(info.getPositiveButton(), (dialog, which) -> {
                // With no URL, the positive button sends nothing.
                if (TextUtils.isEmpty(info.getUrl())) {
                    return;
                }
                String path = info.getUrl();
                String baseUrl = null;
                // An absolute URL is split into a base of protocol plus authority and a path from
                // getFile, which keeps the query string. A relative value throws
                // MalformedURLException, leaving baseUrl null and path as the raw string.
                try {
                    URL url = new URL(info.getUrl());
                    baseUrl = url.getProtocol() + "://" + url.getAuthority();
                    path = url.getFile();
                } catch (MalformedURLException e) {
                }
                retrofit2.Call call;
                // Absolute URLs go through a dedicated client, relative paths through the app's API
                if (!TextUtils.isEmpty(baseUrl)) {
                    ProxyApi api = createRetrofit(baseUrl).create(ProxyApi.class);
                    call = info.isPost() ? api.post(path) : api.get(path);
                } else if (info.isPost()) {
                    // POSTs to the app API carry the selected account's full token in a BaseModel
                    // body; the absolute-URL branch passes only the path.
                    BaseModel body = new BaseModel();
                    body.setToken(SharedPreferencesManager.getInstance(UserConfig.selectedAccount).getFullToken());
                    call = ApiRoutes.postFieldsJson(body, path);
                } else {
                    call = ApiRoutes.fetchUrl(path);
                }
                // Reused if one is still showing; since it is nulled after each request, a new one
                // is usually built.
                if (progressDialog == null) {
                    progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
                }
                progressDialog.show();
                // DialogCallback gets the fragment and info so it can show info's success or error
                // message there.
                call.enqueue(new DialogCallback(fragment, info));
            });
        }
        if (!TextUtils.isEmpty(info.getNegativeButton())) {
            builder.w(info.getNegativeButton(), null);
        }
        fragment.showDialog(builder.c());
    }

    /**
     * Queues a MediaItem's video and image URLs for later cleanup by clearCachedFiles;
     * addToCacheList drops empty and duplicate entries.
     */
    public static void cacheAdMedia(MediaItem info) {
        if (info == null) {
            return;
        }
        ArrayList<String> itemList = new ArrayList<String>();
        itemList.add(info.getVideo());
        itemList.add(info.getImage());
        AdHelper.addToCacheList(itemList);
    }

    /**
     * Queues the same URLs that startItemDownloads may fetch: video, image, icon and the subtype's
     * feature files.
     */
    public static void cacheItemMedia(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        ArrayList<String> itemList = new ArrayList<String>();
        itemList.add(adItem.getVideoUrl());
        itemList.add(adItem.getImageUrl());
        itemList.add(adItem.getIconUrl());
        if (adItem instanceof PopupAd) {
            List<AdFeature> features = ((PopupAd)adItem).getFeatures();
            if (features != null) {
                for (AdFeature adFeature : features) {
                    itemList.add(adFeature.getFile());
                }
            }
        } else if (adItem instanceof AdBozorFullScreenAd) {
            List<AdBozorFeature> features = ((AdBozorFullScreenAd) adItem).getFeatureList();
            if (features != null) {
                for (AdBozorFeature bFeature : features) {
                    itemList.add(bFeature.getSubtitle());
                }
            }
        }
        AdHelper.addToCacheList(itemList);
    }

    /**
     * Appends each non-empty URL not already in the persisted deletion queue and saves the whole
     * list back. Example: queue [a] and input [a, "", b, b] give [a, b]; the second b is skipped
     * because the first was just added to the same list.
     */
    public static void addToCacheList(List fileUrls) {
        List<String> cacheList = SharedPreferencesManager.getDefaultInstance().getFileDeletionQueue();
        for (String url : (List<String>) fileUrls) {
            if (TextUtils.isEmpty(url) || cacheList.stream().filter(acceptedProperty -> acceptedProperty.equals(url)).collect(Collectors.toList()).size() != 0) continue;
            cacheList.add(url);
        }
        SharedPreferencesManager.getDefaultInstance().setFileDeletionQueue(cacheList);
    }

    /**
     * Sends a GET to a tracking URL with the WebView user agent; the outcome is ignored, a
     * response is only closed so its connection is released, and failures are dropped.
     */
    private static void pingUrl(String pingUrl) {
        Request request = new Request.Builder().header("User-Agent", AdHelper.getUserAgent()).url(pingUrl).build();
        ProxyConfig.createClient().newCall(request).enqueue(new Callback() {

            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * Starts downloads for a MediaItem's video and image when they are missing or fail the hash
     * check, using getSubtitle as the video's expected hash and getLink as the image's. Returns
     * true when a download was requested, even if downloadFile then skipped it as already pending.
     */
    public static boolean startMissingDownloads(MediaItem info) {
        if (info == null) {
            return false;
        }
        boolean usedDownload = false;
        if (AdHelper.needsDownload(info.getVideo(), info.getSubtitle())) {
            AdHelper.downloadFile(info.getVideo());
            usedDownload = true;
        }
        if (AdHelper.needsDownload(info.getImage(), info.getLink())) {
            AdHelper.downloadFile(info.getImage());
            usedDownload = true;
        }
        return usedDownload;
    }

    /**
     * Same for an AdItem: video and image are checked against their hashes, while the icon and
     * feature files are checked only for presence because a null hash is passed.
     */
    public static boolean startItemDownloads(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        boolean usedDownload = false;
        if (AdHelper.needsDownload(adItem.getVideoUrl(), adItem.getVideoHash())) {
            AdHelper.downloadFile(adItem.getVideoUrl());
            usedDownload = true;
        }
        if (AdHelper.needsDownload(adItem.getImageUrl(), adItem.getImageHash())) {
            AdHelper.downloadFile(adItem.getImageUrl());
            usedDownload = true;
        }
        if (AdHelper.needsDownload(adItem.getIconUrl(), null)) {
            AdHelper.downloadFile(adItem.getIconUrl());
            usedDownload = true;
        }
        if (adItem instanceof PopupAd) {
            List<AdFeature> features = ((PopupAd)adItem).getFeatures();
            if (features != null) {
                for (AdFeature adFeature : features) {
                    if (!AdHelper.needsDownload(adFeature.getFile(), null)) continue;
                    AdHelper.downloadFile(adFeature.getFile());
                    usedDownload = true;
                }
            }
        } else if (adItem instanceof AdBozorFullScreenAd) {
            List<AdBozorFeature> features = ((AdBozorFullScreenAd) adItem).getFeatureList();
            if (features != null) {
                for (AdBozorFeature adFeature : features) {
                    if (AdHelper.needsDownload(adFeature.getSubtitle(), null)) {
                        AdHelper.downloadFile(adFeature.getSubtitle());
                        usedDownload = true;
                    }
                }
            }
        }
        return usedDownload;
    }

    /**
     * Starts an asynchronous stream download unless the URL is empty or already pending; a
     * successful response goes to CacheDownloadTask, which writes the cache file and then clears
     * the pending entry.
     */
    private static void downloadFile(final String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        for (String pendingUrl : pendingUrls) {
            if (!fileUrl.equals(pendingUrl)) continue;
            return;
        }
        // Added before the call is queued, so a repeat call during the request returns early in
        // the loop above.
        pendingUrls.add(fileUrl);
        ApiRoutes.streamUrl(fileUrl).enqueue(new retrofit2.Callback<ResponseBody>() {

            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                pendingUrls.remove(fileUrl);
            }

            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The URL stays pending until the background write completes, so a request for
                    // the same URL in the meantime is skipped.
                    new CacheDownloadTask(fileUrl).execute(new ResponseBody[]{(ResponseBody)response.body()});
                } else {
                    pendingUrls.remove(fileUrl);
                }
            }
        });
    }

    /**
     * Returns the MD5 of the file's bytes, read in 1 KB chunks, as Base64 with flag 0, which
     * appends a line break; returns null when the file is null, missing or cannot be read.
     */
    private static String md5Base64(File file) {
        String checksum = null;
        if (file != null) {
            if (file.exists()) {
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    InputStream is = new FileInputStream(file.getPath());
                    int read = 0;
                    byte[] buffer = new byte[1024];
                    while ((read = is.read(buffer)) != -1) {
                        digest.update(buffer, 0, read);
                    }
                    checksum = Base64.encodeToString(digest.digest(), 0);
                    is.close();
                }
                catch (Exception e) {
                    checksum = null;
                }
            }
        }
        return checksum;
    }

    /**
     * Decodes the cached file for a URL into a Drawable; returns null when the URL is empty or the
     * file has not been downloaded yet.
     */
    public static Drawable loadDrawable(String url) {
        File file = getCacheFile(url);
        if (file != null && file.exists()) {
            return Drawable.createFromPath(file.getPath());
        }
        return null;
    }

    /**
     * Converts a ClickAction into a list holding at most one IntentPayload, using the same type
     * codes as handleClick. Type 0 with a URL yields a VIEW intent; type 0 without one and types 1
     * to 5, 7 and 8 target LaunchActivity with a per-type action string; type 6 builds an SMS
     * intent. A null action, an unknown type or a type 6 failure gives an empty list.
     */
    public static ArrayList buildIntents(ClickAction action) {
        ArrayList<IntentPayload> list = new ArrayList<>();
        if (action == null) {
            return list;
        }
        switch (action.getType()) {
            case 0: {
                if (!TextUtils.isEmpty(action.getUrl())) {
                    list.add(new IntentPayload());
                    String url = action.getUrl();
                    String fullUrl = !url.startsWith("https://") && !url.startsWith("http://") ? "http://" + url : url;
                    list.get(0).setIntent(new Intent("android.intent.action.VIEW", Uri.parse(fullUrl)));
                    return list;
                }
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                // Math.random() makes the action string differ on every call.
                intent.setAction("com.tmessages.VOD.service" + Math.random() + "2147483647");
                intent.setFlags(32768);
                intent.putExtra("item_id", action.getItemId());
                list.get(0).setIntent(intent);
                return list;
            }
            case 1: {
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.UserSelectorInviteBottomSheet" + Math.random() + "2147483647");
                intent.setFlags(32768);
                list.get(0).setIntent(intent);
                return list;
            }
            case 2: {
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.OpenVODActivity" + Math.random() + "2147483647");
                intent.setFlags(32768);
                list.get(0).setIntent(intent);
                return list;
            }
            case 3: {
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.OpenVidothemeActivity" + Math.random() + "2147483647");
                intent.setFlags(32768);
                list.get(0).setIntent(intent);
                return list;
            }
            case 4: {
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.OpenMusicActivity" + Math.random() + "2147483647");
                intent.setFlags(32768);
                list.get(0).setIntent(intent);
                return list;
            }
            case 5: {
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.OpenAiBot" + Math.random() + "2147483647");
                intent.setFlags(32768);
                list.get(0).setIntent(intent);
                return list;
            }
            case 6:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // When no default SMS app is set, the package is null and the intent is not
                    // bound to a package.
                    intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                    if (!TextUtils.isEmpty(action.getPhoneNumber())) {
                        intent.setData(Uri.parse("smsto:" + action.getPhoneNumber()));
                    } else {
                        intent.setData(Uri.parse("sms:"));
                    }
                    intent.putExtra("sms_body", action.getSmsBody());
                    list.add(new IntentPayload());
                    list.get(0).setIntent(intent);
                } catch (Exception e) {
                }
                // Unlike the other cases, this one breaks and returns after the switch, so the
                // list is empty if building the intent threw.
                break;
            case 7: {
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.LoadPopup" + Math.random() + "2147483647");
                intent.setFlags(32768);
                intent.putExtra("popup_id", action.getPopupId());
                list.get(0).setIntent(intent);
                return list;
            }
            case 8: {
                list.add(new IntentPayload());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.OpenVidogramPremiumActivity" + Math.random() + "2147483647");
                intent.setFlags(32768);
                list.get(0).setIntent(intent);
                return list;
            }
            default:
                break;
        }
        return list;
    }

    // Cached files are stored in the app's files dir under the last path segment of their URL
    public static File getCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Everything after the last '/' becomes the file name, query string included; two URLs
        // ending in the same segment share one file, and a URL without '/' is used whole.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        return new File(ApplicationLoader.getFilesDirFixed(), fileName);
    }

    /**
     * Builds a Retrofit bound to the given base URL with Gson conversion over the proxy-aware
     * client; each call creates a new client.
     */
    private static synchronized Retrofit createRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = ProxyConfig.createClientBuilder();
        builder.addInterceptor(chain -> {
            // Failing with NoInternetException while offline lets DialogCallback show the network
            // error instead of the generic one.
            if (!ApiClient.isNetworkAvailable()) {
                throw new NoInternetException();
            }
            Request request = chain.request();
            return chain.proceed(request.newBuilder().method(request.method(), request.body()).build());
        });
        OkHttpClient client = builder.build();
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(client).build();
    }

    /**
     * Creates a temporary WebView to read its default user agent; any exception yields an empty
     * string.
     */
    public static String getUserAgent() {
        try {
            return new WebView(ApplicationLoader.applicationContext.getApplicationContext()).getSettings()
                    .getUserAgentString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fetches popup dialog info for popupId and shows it through showActionDialog. It returns
     * early while a request is running or when the selected account has no token. The body is a
     * PopupConfig with token and id, and the response is decrypted with CryptoHelper and parsed as
     * AdDialogInfo. Both callbacks reset dialogState to Ready and dismiss the shared progress
     * dialog.
     */
    public static void requestPopup(BaseFragment fragment, int popupId) {
        if (dialogState == DialogState.Requesting) {
            return;
        }
        PopupConfig config = new PopupConfig();
        config.setToken(SharedPreferencesManager.getInstance(UserConfig.selectedAccount).getFullToken());
        if (config.getToken() == null) {
            return;
        }
        config.setPopupId(popupId);
        // Set only after the token check, so a missing token cannot leave the state stuck at
        // Requesting.
        dialogState = DialogState.Requesting;
        if (progressDialog == null) {
            progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
        }
        progressDialog.show();
        ApiRoutes.postFieldsJson(config, ApiRoutes.getPopupInfoPath()).enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                dialogState = DialogState.Ready;
                if (!(t instanceof NoInternetException)) {
                    la_2.Y0(fragment).L(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).Y();
                    // On a failure other than being offline, the selected account's config is also
                    // fetched again.
                    ConfigManager.getInstance(UserConfig.selectedAccount).fetchConfig();
                } else {
                    la_2.Y0(fragment).L(LocaleController.getString("NetworkError", R.string.NetworkError)).Y();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dialogState = DialogState.Ready;
                if (response.isSuccessful()) {
                    try {
                        String json = CryptoHelper.getInstance().decryptString(((ResponseBody) response.body()).string());
                        AdDialogInfo info = new Gson().fromJson(json, AdDialogInfo.class);
                        showActionDialog(fragment, info);
                    } catch (Exception e) {
                    }
                } else {
                    la_2.Y0(fragment).L(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).Y();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Performs a ClickAction inside the given fragment by type: 0 opens the URL, through the named
     * package's app intent when one is found and otherwise through LinkOpener, or opens a
     * VodFragment for the item id when there is no URL; 1 shows the invite sheet; 2 and 3 open
     * VodFragment pages; 4 the music library; 5 the AI bot contact; 6 the SMS app; 7 a server
     * popup; 8 the premium preview. Tracking URLs are pinged after every type, unknown ones
     * included.
     */
    public static void handleClick(int account, BaseFragment fragment, ClickAction action) {
        if (fragment == null || action == null) {
            return;
        }
        switch (action.getType()) {
            case 0: {
                if (!TextUtils.isEmpty(action.getUrl())) {
                    if (TextUtils.isEmpty(action.getPackageName())) {
                        LinkOpener.openUrl(fragment.getParentActivity(), action.getUrl());
                        break;
                    }
                    Intent intent = LinkOpener.getAppIntent(action.getPackageName(), action.getUrl());
                    if (intent != null) {
                        ApplicationLoader.applicationContext.startActivity(intent);
                        break;
                    }
                    LinkOpener.openUrl(fragment.getParentActivity(), action.getUrl());
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("item_id", (int) action.getItemId());
                fragment.presentFragment(new VodFragment(bundle), false, false);
                break;
            }
            case 1:
                NativeAdManager.showInviteSheet();
                break;
            case 2:
                fragment.presentFragment(new VodFragment(FragmentArgs.create(account)));
                break;
            case 3: {
                Bundle bundle = new Bundle();
                bundle.putString("title", LocaleController.getString("Vidotheme", R.string.Vidotheme));
                bundle.putInt("page_type", 1);
                fragment.presentFragment(new VodFragment(bundle));
                break;
            }
            case 4:
                fragment.presentFragment(new MusicLibraryFragment(null));
                break;
            case 5:
                AiBotController.getInstance(account).openSavedContact(fragment);
                break;
            case 6:
                try {
                    if (fragment.getParentActivity() != null) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                        if (!TextUtils.isEmpty(action.getPhoneNumber())) {
                            intent.setData(Uri.parse("smsto:" + action.getPhoneNumber()));
                        } else {
                            intent.setData(Uri.parse("sms:"));
                        }
                        intent.putExtra("sms_body", action.getSmsBody());
                        fragment.getParentActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                }
                break;
            case 7:
                requestPopup(fragment, action.getPopupId());
                break;
            case 8:
                fragment.presentFragment(new PremiumPreviewFragment(5, "settings"));
                break;
            default:
                break;
        }
        // Tracking URLs are separated by CRLF and each one is pinged
        if (action.getTrackingUrls() != null) {
            // Each segment goes to pingUrl, which builds its request at once; a segment OkHttp
            // cannot parse throws, and this catch ends the loop, so later URLs are not pinged.
            try {
                String[] urls = action.getTrackingUrls().split("\r\n");
                if (urls != null) {
                    for (String url : urls) {
                        pingUrl(url);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counterpart of cacheAdMedia: deletes the cached video and image of a MediaItem.
     */
    public static void deleteMediaFiles(MediaItem info) {
        if (info == null) {
            return;
        }
        AdHelper.deleteFile(info.getVideo());
        AdHelper.deleteFile(info.getImage());
    }

    /**
     * Writes one downloaded body to its URL's cache file on a background thread, then on the main
     * thread removes the URL from pendingUrls whether or not the write succeeded.
     */
    private static class CacheDownloadTask
    extends AsyncTask<ResponseBody, Void, Boolean> {
        private String url;

        public CacheDownloadTask(String cacheAssetUrl) {
            this.url = cacheAssetUrl;
        }

        protected Boolean doInBackground(ResponseBody... responseBodies) {
            File cacheFile = AdHelper.getCacheFile(this.url);
            // Only an empty URL gives no file, and downloadFile returns before creating a task for
            // one.
            if (cacheFile == null) {
                return false;
            }
            return AdHelper.writeBodyToFile(responseBodies[0], cacheFile.getPath());
        }

        protected void onPostExecute(Boolean downloadResult) {
            this.onDownloadFinished(downloadResult);
        }

        protected void onDownloadFinished(Boolean downloadResult) {
            AdHelper.pendingUrls.remove(this.url);
        }
    }

    /**
     * Copies the response stream to filePath in 4 KB chunks and returns true only when copy and
     * flush both finished. IOExceptions are reported to Crashlytics. A failure while closing also
     * makes the result false, and on any failure the file is deleted, so needsDownload treats it
     * as missing.
     */
    private static boolean writeBodyToFile(ResponseBody responseBody, String filePath) {
        boolean result = false;
        try {
            byte[] array;
            int read;
            File downloadFile = new File(filePath);
            InputStream fileStream = null;
            OutputStream output = null;
            try {
                array = new byte[4096];
                fileStream = responseBody.byteStream();
                output = new FileOutputStream(downloadFile);
                while ((read = fileStream.read(array)) != -1) {
                    output.write(array, 0, read);
                }
                output.flush();
                result = true;
            }
            catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            finally {
                if (fileStream != null) {
                    fileStream.close();
                }
                if (output != null) {
                    output.close();
                }
            }
        }
        catch (IOException e2) {
            FirebaseCrashlytics.getInstance().recordException(e2);
            result = false;
        }
        if (!result) {
            new File(filePath).delete();
        }
        return result;
    }

    // True when the file is not cached yet or its MD5 does not match the expected hash
    private static boolean needsDownload(String fileUrl, String hash) {
        try {
            if (TextUtils.isEmpty(fileUrl)) {
                return false;
            }
            File file = AdHelper.getCacheFile(fileUrl);
            if (file != null) {
                if (file.exists()) {
                    // Without an expected hash, presence alone counts, as for icons and feature
                    // files.
                    if (TextUtils.isEmpty(hash)) {
                        return false;
                    }
                    // startsWith tolerates the line break that md5Base64's encoding appends; if
                    // hashing fails and returns null, this throws, and the catch answers true so
                    // the file is fetched again.
                    return !AdHelper.md5Base64(file).startsWith(hash);
                }
            }
            return true;
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Values of the dialogState guard used by requestPopup.
     */
    public enum DialogState {
        Requesting,
        Ready;
    }
}
