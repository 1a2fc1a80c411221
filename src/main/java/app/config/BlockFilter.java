/*
 * Decides, per account, whether a Telegram chat may be opened, and shows a warning dialog when it
 * may not. The rules come from a JSON list stored in the account's settings. loadRules parses that
 * list into id and username maps and two substring lists. It runs at construction, on every local
 * "loadConfiguration" broadcast, and after a successful fetch. When the account's filter
 * force-update flag is set, loadRules also calls fetchRules, which posts the token, decrypts the
 * answer, stores it, clears the flag and reloads. setEnabled is the switch ConfigManager drives
 * from server features, and showBlockedWarning is the public entry point.
 */
package app.config;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import evvator.Vidofilm.Models.ContactFilter;
import evvator.Vidofilm.Models.TokenBase;

import java.util.ArrayList;
import java.util.HashMap;

import n2.AppSettings;
import app.net.AesCrypto;
import app.net.ApiEndpoints;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class BlockFilter {
    /**
     * One lazily built instance per account slot, 0 to 11; any other index throws from the array
     * access.
     */
    private static volatile BlockFilter[] Instance = new BlockFilter[12];
    private BroadcastReceiver configReceiver;
    /**
     * Used as sets: isBlocked only checks keys, so the stored values do not matter.
     */
    private HashMap<String, String> blockedUsernames;
    private HashMap<Long, String> blockedIds;
    /**
     * Substrings matched against the chat title; blockedUsernameWords does the same for the
     * username.
     */
    private ArrayList<String> blockedTitleWords;
    private ArrayList<String> blockedUsernameWords;
    private final int account;

    /**
     * The receiver is registered before the first load, so a broadcast arriving after construction
     * reloads rules read from the latest stored list.
     */
    private BlockFilter(int account) {
        this.account = account;
        registerReceiver(ApplicationLoader.applicationContext);
        loadRules();
    }

    /**
     * Tests in order: exact id, exact username, title substring, username substring; the first
     * match returns true. Matching uses String.contains, so it is case-sensitive: the word "news"
     * blocks the title "Daily news" but not "Daily News". A null chat is never blocked.
     */
    private boolean isBlocked(TLRPC.Chat chat) {

        if (chat==null)
            return false;

        if (blockedIds!=null && blockedIds.size()>0) {
            // chat.id is boxed to Long here, matching the Long keys put in by loadRules.
            if (blockedIds.containsKey(chat.id)) {

                return true;
            }
        }

        if (blockedUsernames!=null && blockedUsernames.size()>0) {
            if (blockedUsernames.containsKey(chat.username)) {

                return true;
            }
        }

        if (blockedTitleWords!=null && blockedTitleWords.size()>0){
            if (chat.title!=null && chat.title.length()>0){
                for (String word : blockedTitleWords){
                    if (chat.title.contains(word)){
                        return true;
                    }
                }
            }
        }

        if (blockedUsernameWords!=null && blockedUsernameWords.size()>0){
            if (chat.username!=null && chat.username.length()>0){
                for (String word : blockedUsernameWords){
                    if (chat.username.contains(word)){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The second read inside the lock stops two threads that both saw null from building two
     * instances for the same slot.
     */
    public static BlockFilter getInstance(int num) {
        BlockFilter localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (BlockFilter.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new BlockFilter(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Exceptions inside onReceive are swallowed, so a bad stored list cannot crash the broadcast
     * delivery.
     */
    private void registerReceiver(Context context) {
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent != null && intent.getAction() != null && intent.getAction().equals("loadConfiguration")) {
                        loadRules();
                    }
                } catch (Exception ignore) {
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(configReceiver,
                new IntentFilter("loadConfiguration"));
    }
    /**
     * Every collection is replaced with an empty one first, so an empty or unparseable list leaves
     * no rules at all rather than stale ones.
     */
    private void loadRules(){
        blockedUsernames = new HashMap<>();
        blockedIds = new HashMap<>();
        blockedTitleWords = new ArrayList<>();
        blockedUsernameWords = new ArrayList<>();
        String listBody = AppSettings.getAccountInstance(account).getFilterList();
        // An empty stored list skips parsing; disabling the filter stores "" to reach this case.
        if (listBody.length()>0){
            try {
                ContactFilter contactFilter = new Gson().fromJson(listBody, ContactFilter.class);
                // Both word lists are replaced by the parsed ones. Entries put into the maps
                // before a parse error stay in them.
                blockedUsernameWords = contactFilter.getUsernameContain();
                blockedTitleWords = contactFilter.getNameContain();
                for (Long id : contactFilter.getIds()){
                    blockedIds.put(id, "" + id);
                }
                for (String username : contactFilter.getUsernames()){
                    blockedUsernames.put(username, username);
                }
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // Checked even when the list was empty or failed to parse, so a forced update still
        // fetches a fresh list.
        if (AppSettings.getAccountInstance(account).isFilterForceUpdate()) {
            fetchRules();
        }
    }
    /**
     * Does nothing without an account token. Otherwise it posts the token and, on success, stores
     * the decrypted list and reloads. A 401 forces ConfigManager to re-register the device. A
     * network failure is ignored and leaves the flag set, so the next loadRules fetches again.
     */
    private void fetchRules() {
        TokenBase request =  new TokenBase();
        request.setToken(AppSettings.getAccountInstance(account).getToken());
        if (request.getToken()==null)
            return;
        ApiEndpoints.postPayload(request, ApiEndpoints.getFlPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String json = "";
                        try {
                            String encryptedJson = response.body().string();
                            json = AesCrypto.getInstance().decryptString(encryptedJson);
                        } catch (Exception e) {
                            return;
                        }
                        // A failed read or decryption keeps the stored list and the flag. The flag
                        // is cleared before loadRules, so that reload does not trigger yet another
                        // fetch.
                        AppSettings.getAccountInstance(account).setFilterList(json);
                        AppSettings.getAccountInstance(account).setFilterForceUpdate(false);
                        loadRules();
                    }else if (response.code()==401){
                        ConfigManager.getInstance(account).refreshConfig(true);
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Enabling sets the force flag and fetches at once. Disabling clears the flag and the stored
     * list, then reloads, which leaves every rule empty.
     */
    public void setEnabled(boolean isEnabled){
        AppSettings.getAccountInstance(account).setFilterForceUpdate(isEnabled);
        if (!isEnabled){
            AppSettings.getAccountInstance(account).setFilterList("");
            if (Instance!=null){
                loadRules();
            }
            return;
        }
        fetchRules();
    }

    /**
     * Returns true when the chat is blocked, after showing the dialog, so the caller can stop
     * opening the chat. A failing show() is ignored and still returns true.
     */
    public boolean showBlockedWarning(TLRPC.Chat chat, BaseFragment fragment){
        if (isBlocked(chat)){
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
            builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
            builder.setMessage(LocaleController.getString("ChannelCantOpenNa", R.string.ChannelCantOpenNa));
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
            Dialog dialog = builder.create();
            fragment.showDialog(dialog);
            try {
                dialog.show();
            }catch (Exception ignore) {}
            return true;
        }else {
            return false;
        }
    }
}
