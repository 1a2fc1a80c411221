/*
 * Sends video-catalogue and playlist requests for one account through ApiEndpoints and hands back
 * decrypted, Gson-parsed replies. Each method builds a request model carrying the account token
 * from AppSettings and returns without sending, or answering anyone, when that token is null.
 * Otherwise it enqueues an asynchronous Retrofit call. Replies reach the caller either through a
 * ResultCallback or as a NotificationCenter event tagged with the caller's guid, so screens
 * listening to the same event can pick out their own answers. A 401 reply triggers
 * ConfigManager.refreshConfig(true) before the error is reported, and loadPlaylists also keeps the
 * playlist caches and stored version in step with the server.
 */
package app.api;

import android.text.Editable;

import app.db.cache.PlaylistCache;
import app.db.cache.PlaylistChangeCache;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import types.SortOrder;
import app.config.ConfigManager;
import okhttp3.ResponseBody;
import app.net.AesCrypto;
import app.net.ApiEndpoints;
import n2.AppSettings;
import app.vod.HomeLayout;
import app.vod.ItemDetails;
import app.vod.ItemId;
import app.vod.PageTypeItem;
import app.vod.SearchQuery;
import app.vod.VodItem;
import app.vod.VodPage;

import com.google.gson.Gson;

import evvator.Vidofilm.Models.FeedbackItem;
import evvator.Vidofilm.Models.MessageFolder;
import evvator.Vidofilm.Models.Playlist;
import evvator.Vidofilm.Models.PlaylistChangesResponse;
import evvator.Vidofilm.Models.PlaylistsResponse;
import evvator.Vidofilm.Models.TokenBase;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;

public class VodRequestManager {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed instance
     * under double-checked locking.
     */
    private static volatile VodRequestManager Instance;
    private VodRequestManager() {

    }
    /**
     * The field is read into a local once, so the common already-created path costs a single
     * volatile read. The second check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static VodRequestManager getInstance() {
        VodRequestManager localInstance = Instance;
        if (localInstance == null) {
            synchronized(VodRequestManager.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new VodRequestManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Copies the playlist's name, cover, channel, message ids and order into a MessageFolder with
     * id 0 and posts it. On success the callback gets the Playlist parsed from the decrypted body,
     * or null if decryption or parsing throws. An HTTP error passes its status code, and a
     * transport failure passes 0.
     */
    public void saveItem(int currentAccount, Playlist playlist, ResultCallback callback) {
        final MessageFolder saveModel = new MessageFolder();
        saveModel.setName(playlist.getName());
        saveModel.setCoverPhotoId(playlist.getCoverPhotoId());
        saveModel.setChannelId(playlist.getChannelId());
        saveModel.setMessageIds(playlist.getMessageIds());
        saveModel.setId(0L);
        saveModel.setOrder(playlist.getOrder());
        saveModel.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(saveModel.getToken()==null)
            return;

        // The call is enqueued, so saveItem returns before either callback method runs.
        ApiEndpoints.postPayload(saveModel, ApiEndpoints.getVodAddPlaylistPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if(callback!=null){
                        Playlist responseModel = null;
                        try {
                            // response.body() is read inside the try, so a null body or a read
                            // error falls into the empty catch and leaves responseModel null.
                            String message = AesCrypto.getInstance().decryptString(response.body().string());
                            Gson gson=new Gson();
                            responseModel = gson.fromJson(message,Playlist.class);
                        } catch (Exception e) {
                        }
                        callback.onSuccess(responseModel);
                    }
                } else {
                    // A 401 refreshes the account config first, and the callback still receives
                    // 401.
                    if(response.code()==401)
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                    if(callback!=null)
                        callback.onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback!=null)
                    callback.onError(0);
            }

        });
    }

    /**
     * Asks for the home layout of the given pageType in the current app language. Once the call is
     * sent, every outcome posts mainFormatLoaded carrying the layout or null, plus guid.
     */
    public void loadMainFormat(int currentAccount, int guid, int pageType){
        final PageTypeItem pageTypeItem = new PageTypeItem();
        pageTypeItem.setToken(AppSettings.getAccountInstance(currentAccount).getToken());
        pageTypeItem.setPageType(pageType);
        if(pageTypeItem.getToken()==null)
            return;

        ApiEndpoints.postWithLanguage(pageTypeItem, ApiEndpoints.getVodMainFormatPath(),
                LocaleController.getInstance().getLanguage()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Starts as an empty HomeLayout, so listeners receive that empty layout when
                    // decryption or parsing throws.
                    HomeLayout responseModel = new HomeLayout();
                    try {
                        String message = AesCrypto.getInstance().decryptString(response.body().string());
                        Gson gson=new Gson();
                        responseModel = gson.fromJson(message,HomeLayout.class);
                    } catch (Exception e) {
                    }
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainFormatLoaded, responseModel, guid);
                }else{
                    // Both branches post the same null result; the 401 branch only adds the config
                    // refresh.
                    if(response.code()==401){
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainFormatLoaded, null, guid);
                    }
                    else{
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainFormatLoaded, null, guid);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainFormatLoaded, null, guid);
            }
        });

    }

    /**
     * Fetches a single number from the playlist-channels endpoint and passes it to onSuccess boxed
     * as a Long.
     */
    public void loadVodCount(int currentAccount, ResultCallback callback) {
        final TokenBase saveModel = new TokenBase();
        saveModel.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(saveModel.getToken()==null)
            return;

        ApiEndpoints.postPayload(saveModel, ApiEndpoints.getVodPlaylistChannelsPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if(callback!=null){
                        long responseModel = 0;
                        try {
                            String message = AesCrypto.getInstance().decryptString(response.body().string());
                            Gson gson=new Gson();
                            // Gson yields a Long; if it is null, unboxing into the primitive
                            // throws inside the try, so the callback gets 0. The same 0 arrives
                            // when decryption or parsing fails. Example: a body decrypting to 42
                            // gives onSuccess(42L).
                            responseModel = gson.fromJson(message, Long.class);
                        } catch (Exception e) {
                        }
                        callback.onSuccess(responseModel);
                    }
                } else {
                    if(response.code()==401)
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                    if(callback!=null)
                        callback.onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback!=null)
                    callback.onError(0);
            }

        });
    }

    /**
     * Loads one catalogue item by id and posts VODItemLoaded with itemId, the VodItem, guid and
     * false. The VodItem is an empty one if parsing throws and null for HTTP errors and transport
     * failures.
     */
    public void loadVodItem(int currentAccount,long itemId,int guid) {
        final ItemId model = new ItemId();
        model.setItemId(itemId);
        model.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(model.getToken()==null)
            return;

        ApiEndpoints.postWithLanguage(model, ApiEndpoints.getVodItemPath(),
                LocaleController.getInstance().getLanguage()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    VodItem responseModel = new VodItem();
                    try {
                        String message = AesCrypto.getInstance().decryptString(response.body().string());
                        Gson gson=new Gson();
                        responseModel = gson.fromJson(message,VodItem.class);
                    } catch (Exception e) {
                    }
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemLoaded,
                            itemId,responseModel, guid, false);
                }else{
                    if(response.code()==401){
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemLoaded,
                                itemId,null, guid, false);
                    }
                    else {
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemLoaded,
                                itemId,null, guid, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemLoaded,
                        itemId,null, guid, false);
            }
        });
    }

    /**
     * Requests one page of the children of itemId. Results and errors go out as VODItemsLoaded
     * with a trailing false, the same event that searchVodItems posts with true, so listeners use
     * that flag to tell a browse page from a search page.
     */
    public void loadVodItems(int currentAccount, int page, long itemId, int guid) {
        final ItemId model = new ItemId();
        model.setItemId(itemId);
        model.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(model.getToken()==null)
            return;

        // The page number goes to postPaged separately from the request model, together with the
        // current app language.
        ApiEndpoints.postPaged(model, ApiEndpoints.getVodSubsetPath(), page,
                LocaleController.getInstance().getLanguage()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    VodPage responseModel = new VodPage();
                    try {
                        String message = AesCrypto.getInstance().decryptString(response.body().string());
                        Gson gson=new Gson();
                        responseModel = gson.fromJson(message,VodPage.class);
                    } catch (Exception e) {
                    }
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                            itemId,responseModel, guid, false);
                }else{
                    if(response.code()==401){
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                                itemId,null, guid, false);
                    }
                    else {
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                                itemId,null, guid, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                        itemId,null, guid, false);
            }
        });
    }

    /**
     * Searches for searchTerm under parent itemId, one page per call. Every VODItemsLoaded post
     * carries true to mark the result as a search, and itemId and guid are echoed back unchanged.
     */
    public void searchVodItems(int currentAccount, int page, long itemId, int guid, String searchTerm) {
        final SearchQuery model = new SearchQuery();
        model.setParentId(itemId);
        model.setTerm(searchTerm);
        model.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(model.getToken()==null)
            return;

        ApiEndpoints.postPaged(model, ApiEndpoints.getVodSearchPath(), page,
                LocaleController.getInstance().getLanguage()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    VodPage responseModel = new VodPage();
                    try {
                        String message = AesCrypto.getInstance().decryptString(response.body().string());
                        Gson gson=new Gson();
                        responseModel = gson.fromJson(message,VodPage.class);
                    } catch (Exception e) {
                    }
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                            itemId,responseModel, guid, true);
                }else{
                    if(response.code()==401){
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                                itemId,null, guid, true);
                    }
                    else {
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                                itemId,null, guid, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODItemsLoaded,
                        itemId,null, guid, true);
            }
        });
    }

    /**
     * Sends an ItemDetails in which year fills the author field and the description text fills the
     * link field. Success calls onSuccess(null) because the reply body is never read.
     */
    public void updateVodDescription(int currentAccount,String name,String year,
                                     Editable description, ResultCallback callback) {
        final ItemDetails model = new ItemDetails();
        model.setName(name);
        model.setAuthor(year);
        // description must be non-null. toString() is taken here, before the token check, so later
        // edits to the Editable do not change what is sent.
        model.setLink(description.toString());
        model.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(model.getToken()==null)
            return;

        ApiEndpoints.postPayload(model, ApiEndpoints.getVodSendThemePath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if(callback!=null)
                        callback.onSuccess(null);
                } else {
                    if(response.code()==401)
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                    if(callback!=null)
                        callback.onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback!=null)
                    callback.onError(0);
            }

        });
    }

    /**
     * Posts a FeedbackItem for id, with parentId in the item-type field and the SortOrder's
     * ordinal as the feedback type. Reordering the SortOrder constants therefore changes the
     * number sent; for example, the third constant is sent as 2.
     */
    public void updateVodOrder(int currentAccount, long id, int parentId,
                               SortOrder order, int value, ResultCallback callback) {
        final FeedbackItem model = new FeedbackItem();
        model.setId(id);
        model.setItemType(parentId);
        model.setFeedbackType(order.ordinal());
        model.setValue(value);
        model.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(model.getToken()==null)
            return;

        ApiEndpoints.postPayload(model, ApiEndpoints.getVodFeedbackPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Applied state changed, so every open catalogue list reloads.
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.VODPageRefresh);
                    if(callback!=null)
                        callback.onSuccess(null);
                } else {
                    if(response.code()==401)
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                    if(callback!=null)
                        callback.onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback!=null)
                    callback.onError(0);
            }

        });
    }


    /**
     * Sends the stored playlist version plus every pending change from PlaylistChangeCache, then
     * applies the server's reply to the local caches and the stored version.
     */
    public void loadPlaylists(int currentAccount, ResultCallback callback) {
        final PlaylistChangesResponse model = new PlaylistChangesResponse();
        model.setVersion(AppSettings.getAccountInstance(currentAccount).getPlaylistVersion());
        model.setPlaylistChanges(PlaylistChangeCache.getInstance(currentAccount).getAll());
        model.setToken(AppSettings.getAccountInstance(currentAccount).getToken());

        if(model.getToken()==null)
            return;

        ApiEndpoints.postPayload(model, ApiEndpoints.getVodUpdatePlaylistPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    List<Playlist> playlists = null;
                    try {
                        String message = AesCrypto.getInstance().decryptString(response.body().string());
                        Gson gson = new Gson();

                        PlaylistsResponse responseModel = gson.fromJson(message, PlaylistsResponse.class);
                        // A null responseModel skips all cache and version work, and the callback
                        // then gets onSuccess(null).
                        if (responseModel != null) {
                            // Each id the server lists is removed from the pending-change cache,
                            // so the next call does not send it again.
                            if(responseModel.getPlaylistChangeIds()!=null) {
                                for (long changeId : responseModel.getPlaylistChangeIds()) {
                                    PlaylistChangeCache.getInstance(currentAccount).deleteById(changeId);
                                }
                            }

                            playlists = responseModel.getPlaylists();
                            // A null list leaves the cached playlists untouched. A non-null list,
                            // even an empty one, replaces the whole cache and tells listeners to
                            // reload. Example: a reply holding two playlists clears the cache and
                            // inserts exactly those two.
                            if(playlists!=null) {
                                PlaylistCache.getInstance(currentAccount).deleteAll();
                                for (Playlist p : playlists) {
                                    PlaylistCache.getInstance(currentAccount).insert(p);
                                }
                                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.playlistsNeedReload);
                            }

                            // The version is saved only after the caches are updated, and it is
                            // the value sent on the next call.
                            AppSettings.getAccountInstance(currentAccount).setPlaylistVersion(responseModel.getVersion());

                        }
                    } catch (Exception e) {
                        // The early return keeps onSuccess from also firing after onError.
                        if(callback!=null)
                            callback.onError(0);
                        return;
                    }
                    // Decryption, parse or cache failures report onError with 0.
                    if(callback!=null)
                        callback.onSuccess(playlists);
                } else {
                    if(response.code()==401)
                        ConfigManager.getInstance(currentAccount).refreshConfig(true);
                    if(callback!=null)
                        callback.onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if(callback!=null)
                        callback.onError(0);
                }

        });
    }


    /**
     * onError receives the HTTP status for a non-success reply, or 0 when the call failed without
     * a response or, for loadPlaylists, when the reply could not be handled. onSuccess may receive null.
     */
    public interface ResultCallback{
        /**
         * The result type depends on the caller: saveItem passes a Playlist, loadVodCount a Long,
         * and loadPlaylists a List of Playlist. updateVodDescription and updateVodOrder pass null.
         */
        void onSuccess(Object result);
        void onError(int code);
    }
}
