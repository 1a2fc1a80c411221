/*
 * Manages one account's ad conversations. Ads arrive as a JSON list in a push payload and are
 * saved in AdDialogStore, and some are shown as system notifications. In the chat list they appear
 * as messages marked by toTlMessage and recognised by isAdMessage. Opening one in onAdClicked
 * routes the user to an in-app item, an external app or a browser, fires the tracking URLs, then
 * lowers the click budget or removes the ad. A view ping that fails leaves its URL on the stored
 * ad, and the next getAdDialogById sends it again. Each removal also cancels the ad's
 * notification, updates the badge and reloads the dialog list.
 */
package app.ads3;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import evvator.Vidofilm.Models.AdDialog;
import evvator.Vidofilm.Models.IntentData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import n2.AppSettings;
import app.core.NotificationBuilder;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.e1_2;
import org.telegram.tgnet.wl;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import browser.LinkOpener;

import app.db.cache.AdDialogStore;
import app.stickers.VodFragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdDialogManager {
    /**
     * Holds one manager per account index, so getInstance with an index outside 0..11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile AdDialogManager[] Instance = new AdDialogManager[12];

    /**
     * Stays null until getAds first runs loadAds, which is why every removal path checks it before
     * calling remove.
     */
    private List<AdDialog> ads;
    private final int accountId;

    private AdDialogManager(int accountId){
        this.accountId = accountId;
    }

    /**
     * Substitutes the account's ad id for the {{ad_id}} placeholder, or an empty string when none
     * is set. Only the untouched url is kept as pending, so a retry substitutes whatever ad id is
     * current at that time.
     */
    private void pingAdUrl(AdDialog adDialog, String url){
        String requestUrl = url.replace("{{ad_id}}", TextUtils.isEmpty(AppSettings.getInstance(accountId).getAdId()) ? "" : AppSettings.getInstance(accountId).getAdId());

        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(requestUrl)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call c = client.newCall(request);
        c.enqueue(new Callback() {
            @Override
            public void onResponse(Call d, Response r) {
                // isSuccessful reads only the status code, so it still works after the body is
                // closed. A 404, for example, stores the URL as pending.
                r.close();
                // keep the url so the view is reported again later
                if(!r.isSuccessful()){
                    adDialog.setPendingUrl(url);
                    AdDialogStore.getInstance(accountId).update(adDialog);
                }
            }

            @Override
            public void onFailure(Call d, IOException e) {
                adDialog.setPendingUrl(url);
                AdDialogStore.getInstance(accountId).update(adDialog);
            }

        });

    }

    /**
     * Fire-and-forget: a failure or a non-2xx reply is dropped and never retried, unlike
     * pingAdUrl.
     */
    private void pingTrackingUrl(String url){
        url = url.replace("{{ad_id}}", TextUtils.isEmpty(AppSettings.getInstance(accountId).getAdId()) ? "" : AppSettings.getInstance(accountId).getAdId());

        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call c = client.newCall(request);
        c.enqueue(new Callback() {
            @Override
            public void onResponse(Call d, Response r) {
                r.close();
            }

            @Override
            public void onFailure(Call d, IOException e) {
            }

        });

    }

    /**
     * Double-checked creation: the second read inside the lock stops two threads from each
     * building a manager for the same account slot.
     */
    public static AdDialogManager getInstance(final int account) {

        AdDialogManager localInstance = Instance[account];
        if (localInstance == null) {

            synchronized (AdDialogManager.class) {

                localInstance = Instance[account];
                if (localInstance == null) {

                    localInstance = Instance[account] = new AdDialogManager(account);

                }
            }
        }

        return localInstance;
    }

    /**
     * Builds a throwaway WebView on every call just to read the default user agent. Any exception
     * gives an empty User-Agent value instead.
     */
    private String getUserAgent(){

        try{

            WebView webView = new WebView(ApplicationLoader.applicationContext.getApplicationContext());
            WebSettings webSettings = webView.getSettings();
            return webSettings.getUserAgentString();

        }catch (Exception e){

            return "";

        }

    }

    /**
     * With preserveClicks true, 3 remaining clicks become 2 and the ad is saved, while 1 or 0
     * removes the ad. A negative count, or preserveClicks false, removes the ad only once its
     * expire time has passed. The in-memory list is matched with AdDialog.equals, since the object
     * comes fresh from the store.
     */
    private void updateAdAfterView(AdDialog adDialog, boolean preserveClicks){
        if(preserveClicks && adDialog.getRemainingClicks() > 1){
            adDialog.setRemainingClicks(adDialog.getRemainingClicks() - 1);
            AdDialogStore.getInstance(accountId).update(adDialog);
        }else if(preserveClicks && adDialog.getRemainingClicks() >= 0){
            AdDialogStore.getInstance(accountId).delete(adDialog.getId());
            if(ads != null) ads.remove(adDialog);
            cancelNotification(adDialog.getNotificationId());
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            refreshDialogs();
        }else if(adDialog.getExpireTime() < System.currentTimeMillis()){
            AdDialogStore.getInstance(accountId).delete(adDialog.getId());
            if(ads != null) ads.remove(adDialog);
            cancelNotification(adDialog.getNotificationId());
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            refreshDialogs();
        }
    }

    private void loadAds() {

        try{
            // Notifications are cancelled before deleteExpired, because the expired rows and their
            // notification ids are gone once it runs.
            for(AdDialog adDialog : AdDialogStore.getInstance(accountId).getExpired()){
                cancelNotification(adDialog.getNotificationId());
            }

            AdDialogStore.getInstance(accountId).deleteExpired();
            // If anything above throws, ads keeps its previous value, possibly null.
            ads = AdDialogStore.getInstance(accountId).getAll();
        }catch (Exception ex){
        }
    }

    private void refreshDialogs(){
        // Sorting runs on the calling thread, and only the reload event is posted to the UI
        // thread.
        MessagesController.getInstance(accountId).sortDialogs(null);
        AndroidUtilities.runOnUIThread(new Runnable(){
            @Override
            public void run() {
                NotificationCenter.getGlobalInstance().postNotificationName(org.telegram.messenger.NotificationCenter.AdDialogsNeedReload);
            }
        });
    }

    public AdDialog getAdDialogById(long id){

        AdDialog adDialog = AdDialogStore.getInstance(accountId).getById(id);
        if(adDialog != null){

            // The pending URL is cleared and saved before the ping. A success therefore leaves
            // nothing to retry, and a failure writes it back through pingAdUrl's callback.
            if(!TextUtils.isEmpty(adDialog.getPendingUrl())){
                String url = adDialog.getPendingUrl();
                adDialog.setPendingUrl(null);
                AdDialogStore.getInstance(accountId).update(adDialog);
                pingAdUrl(adDialog, url);
            }
            return adDialog;
        }

        // an id with no stored ad conversation has nothing to open: adDialog is null here
        return adDialog;
    }

    // builds a message marked with 9707 so it can be recognised as an ad by isAdMessage
    public wl toTlMessage(AdDialog adDialog){

        wl message = new wl();
        // Fields h, a and o all receive the same marker, and isAdMessage requires all three. The
        // ad id goes into p, which onAdClicked reads back.
        message.h = 9707;
        message.a = 9707;
        message.p = adDialog.getId();
        message.o = 9707;
        return message;

    }

    public List<AdDialog> getAds(){
        // Reloads from the store on every call and returns the cached list itself, so changes a
        // caller makes to it also affect later removals.
        loadAds();
        if(ads == null) ads = new ArrayList<>();
        return ads;
    }

    public int getAdCount(){
        // Counts rows in the store directly, without going through loadAds or the cached list.
        return AdDialogStore.getInstance(accountId).getCount();
    }

    public boolean isAdMessage(e1_2 message) {
        return message.a == 9707 && message.h == 9707 && message.o == 9707;
    }

    public void onAdClicked(BaseFragment fragment, int account, e1_2 message) {

        // A missing ad makes the click a no-op: no navigation, no tracking and no click update.
        AdDialog adDialog = getAdDialogById(message.p);
        if(adDialog == null) return;

        if(TextUtils.isEmpty(adDialog.getLink())){

            Bundle args = new Bundle();
            // The long item id is narrowed to int here, so ids outside the int range wrap around.
            args.putInt("item_id", (int) adDialog.getItemId());

            VodFragment fragment1 = new VodFragment(args);
            fragment.presentFragment(fragment1, false, false);
        }else{
            if(TextUtils.isEmpty(adDialog.getAppPackage())){
                LinkOpener.openUrl(fragment.S0(), adDialog.getLink());
            }else{

                // When no app intent resolves for the package, the link falls back to the same
                // browser path as an ad with no package.
                Intent appIntent = LinkOpener.getAppIntent(adDialog.getAppPackage(), adDialog.getLink());
                if(appIntent != null){
                    ApplicationLoader.applicationContext.startActivity(appIntent);
                }else{
                    LinkOpener.openUrl(fragment.S0(), adDialog.getLink());
                }

            }
        }

        if(adDialog.getTrackingUrls() != null){
            try{
                // Tracking URLs are separated by CRLF, so "a\r\nb" gives two pings.
                // Request.Builder.url throws IllegalArgumentException on a malformed URL, and the
                // catch below then skips the trackers that follow.
                String[] trackers = adDialog.getTrackingUrls().split("\r\n");
                if(trackers != null){
                    for(String tracker : trackers){
                        pingTrackingUrl(tracker);
                    }
                }
            }catch (Exception ignored){}
        }

        // The click budget changes only when the connection state is not 2. Otherwise the ad stays
        // as it is.
        if(ConnectionsManager.getInstance(accountId).getConnectionState() != 2){
            updateAdAfterView(adDialog, true);
        }
    }

    /**
     * Uses the same click and expiry rules as updateAdAfterView with preserveClicks true, but
     * finds the ad by its dialog id.
     */
    public void dismissAdDialog(int dialogId){
        AdDialog adDialog = AdDialogStore.getInstance(accountId).findByDialogId(dialogId);
        if(adDialog == null) return;

        if(adDialog.getRemainingClicks() > 1){
            adDialog.setRemainingClicks(adDialog.getRemainingClicks() - 1);
            AdDialogStore.getInstance(accountId).update(adDialog);
        }else if(adDialog.getRemainingClicks() >= 0){
            AdDialogStore.getInstance(accountId).delete(adDialog.getId());
            if(ads != null) ads.remove(adDialog);
            cancelNotification(adDialog.getNotificationId());
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            refreshDialogs();
        }else if(adDialog.getExpireTime() < System.currentTimeMillis()){
            AdDialogStore.getInstance(accountId).delete(adDialog.getId());
            if(ads != null) ads.remove(adDialog);
            cancelNotification(adDialog.getNotificationId());
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            refreshDialogs();
        }
    }

    public void scheduleAdNotifications(List<AdDialog> adDialogs, Context context, boolean ignoreIdCheck){
        try{
            for(AdDialog adDialog : adDialogs){

                // Ads are handled in list order and lastAdId takes each accepted id. With lastAdId
                // 2, a list with ids 5 then 3 accepts both and ends with lastAdId 3. ignoreIdCheck
                // bypasses the comparison, so an ad can be inserted again.
                if(adDialog.getId() > AppSettings.getInstance(accountId).getLastAdId() || ignoreIdCheck){

                    AppSettings.getInstance(accountId).setLastAdId(adDialog.getId());
                    AdDialogStore.getInstance(accountId).insert(adDialog);

                    // Stored ads with a notification id of 0 or less, or already past expiry, are
                    // saved but get no notification.
                    if(adDialog.getNotificationId() > 0 && adDialog.getExpireTime() > System.currentTimeMillis()){

                        ArrayList<IntentData> intents = new ArrayList<>();
                        if(TextUtils.isEmpty(adDialog.getLink())){

                            intents.add(new IntentData());
                            Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                            // Math.random makes each action string different, so
                            // Intent.filterEquals treats intents built for separate ads as
                            // distinct.
                            intent.setAction("com.tmessages.VOD.service" + Math.random() + "" + Integer.MAX_VALUE);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("item_id", adDialog.getItemId());
                            intent.putExtra("notification_id", adDialog.getNotificationId());
                            intents.get(0).setIntent(intent);

                        }else{
                            intents.add(new IntentData());

                            String url = adDialog.getLink();
                            if(!url.startsWith("https://") && !url.startsWith("http://")){
                                url = "http://" + url;
                            }

                            intents.get(0).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }

                        NotificationBuilder nm = new NotificationBuilder(context);
                        nm.show(adDialog.getTitle(), adDialog.getMessage(), System.currentTimeMillis(), intents, adDialog.getImageUrl(), adDialog.getIconUrl(), false, adDialog.getNotificationId(), true);
                    }
                }
            }

            // An exception anywhere in the loop skips the remaining ads as well as this badge
            // update and list refresh.
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            refreshDialogs();
        }catch (Exception e){}
    }

    public void onPushAds(Map<String, String> data, Context context, boolean ignoreIdCheck){

        try{
            String dataStr = data.get("data");
            // Expects a JSON array of ads under the "data" key. A missing key returns quietly, and
            // a parse failure is swallowed by the catch.
            if(dataStr == null) return;
            Type listType = new TypeToken<ArrayList<AdDialog>>() {}.getType();
            List<AdDialog> adDialogs = new Gson().fromJson(dataStr, listType);
            this.scheduleAdNotifications(adDialogs, context, ignoreIdCheck);
        }catch (Exception e){
        }
    }

    public void cancelNotification(int id){
        // Only negative ids are skipped, so id 0 is still passed to cancel.
        if(id < 0) return;
        try{
            NotificationManager mNotificationManager = (NotificationManager)ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.cancel(id);
            }
        }catch (Exception e){}
    }

}
