/*
 * Runs an AI assistant feature for one account. It tells callers whether the feature is enabled
 * and whether a contact entry's text matches one of the stored button texts. It opens the
 * configured bot username as a chat or profile, resolving the username over the network when it is
 * not already cached. It also reports the session start or stop state to the server and records
 * the outcome in preferences. Every read and write of state goes through the per-account
 * SharedPreferencesManager; only the show-button flag is read from the default instance.
 */
package app.assistant;

import android.text.TextUtils;
import android.widget.Toast;

import evvator.Vidofilm.Models.SessionStatus;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.UserOrChat;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

import app.network.ApiRoutes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import search.ContactSearch;

public class AiBotController extends BaseController {

    /**
     * Holds one lazily created controller per account index, so getInstance only accepts indexes 0
     * to 11.
     */
    private static volatile AiBotController[] instances = new AiBotController[12];
    /**
     * Uses double-checked locking. The unsynchronized read is the fast path, and the second read
     * inside the lock stops two threads from each creating a controller for the same empty slot.
     */
    public static AiBotController getInstance(int num) {
        AiBotController localInstance = instances[num];
        if (localInstance == null) {
            synchronized (AiBotController.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new AiBotController(num);
                }
            }
        }
        return localInstance;
    }
    public AiBotController(int instance) {
        super(instance);
    }

    /**
     * The per-account feature flag and the global show-button flag must both be true; either one
     * false hides the feature.
     */
    public boolean isEnabled(){
        return SharedPreferencesManager.getInstance(currentAccount).isAiFeatureEnable() &&
                SharedPreferencesManager.getDefaultInstance().isShowAiButton();
    }

    /**
     * Returns true only for a non-null entry with non-empty text that exactly equals,
     * case-sensitively, one of the stored button texts. A null stored list gives false.
     */
    public boolean isInBlockedList(ContactSearch.ContactEntry contactEntry){
        if (contactEntry != null && !TextUtils.isEmpty(contactEntry.getText())){
            List<String> blocked = SharedPreferencesManager.getInstance(currentAccount).getAiBotButtonTexts();
            if (blocked != null){
                for (String text: blocked){
                    if (contactEntry.getText().equals(text)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does nothing when the feature is off or no username is stored. Otherwise it tries a cached
     * chat first, then a cached user, and only falls back to a network resolve when neither is
     * cached and the fragment still has an activity.
     */
    public void openSavedContact(final BaseFragment fragment){
        if (!SharedPreferencesManager.getInstance(currentAccount).isAiFeatureEnable())return;
        String contact = SharedPreferencesManager.getInstance(currentAccount).getAiBotUsername();
        if (!TextUtils.isEmpty(contact)){
            UserOrChat userOrChat = getMessagesController().getUserOrChat(contact);
            if (userOrChat instanceof TLRPC.Chat){
                TLRPC.Chat chat = (TLRPC.Chat) userOrChat;
                MessagesController.getInstance(currentAccount).openChatOrProfileWith(null, chat, fragment, 3, false);
            }else if (userOrChat instanceof TLRPC.User){
                TLRPC.User user = (TLRPC.User) userOrChat;
                MessagesController.getInstance(currentAccount).openChatOrProfileWith(user, null, fragment, 3, false);
            }else if(fragment.getParentActivity() != null){
                // The dialog can be cancelled with back but not by touching outside it. The
                // callback checks isShowing, so cancelling it stops the navigation.
                AlertDialog progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                TLRPC.ResolveUsernameRequest req;
                req = new TLRPC.ResolveUsernameRequest();
                req.username = contact;
                // The response arrives off the UI thread, so all handling, including dialog and
                // fragment calls, is posted to the UI thread.
                ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
                    AndroidUtilities.runOnUIThread(() -> {
                        TLRPC.ResolvedPeer resolvedPeer;
                        if (response instanceof TLRPC.ResolvedPeer) {
                            resolvedPeer = (TLRPC.ResolvedPeer) response;
                            if (!resolvedPeer.chats.isEmpty() || !resolvedPeer.users.isEmpty()) {
                                // Caches the resolved users and chats in memory and in storage
                                // before opening, so the next call can take the cached-peer branch
                                // without a request.
                                MessagesController.getInstance(currentAccount).putUsers(resolvedPeer.users, false);
                                MessagesController.getInstance(currentAccount).putChats(resolvedPeer.chats, false);
                                MessagesStorage.getInstance(currentAccount).putUsersAndChats(resolvedPeer.users, resolvedPeer.chats,
                                        true, true);
                                // If the user cancelled the dialog, the peers stay cached but
                                // nothing is opened. When both lists are filled, the first chat
                                // wins over the first user.
                                if (progressDialog.isShowing()) {
                                    if (!resolvedPeer.chats.isEmpty()) {
                                        MessagesController.getInstance(currentAccount).openChatOrProfileWith(null,
                                                resolvedPeer.chats.get(0),
                                                fragment, 3, false);
                                    } else if (!resolvedPeer.users.isEmpty()) {
                                        MessagesController.getInstance(currentAccount).openChatOrProfileWith(resolvedPeer.users.get(0),
                                                null, fragment, 3, false);
                                    }
                                }
                            }
                        } else {
                            // Any response that is not a ResolvedPeer, including an error, shows a
                            // short error toast. A failure to show the toast is swallowed.
                            if (fragment.getParentActivity() != null) {
                                try {
                                    Toast.makeText(fragment.getParentActivity(), LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred), Toast.LENGTH_SHORT).show();
                                } catch (Exception ignore) {
                                }
                            }
                        }
                        // Dismissal and clearing the fragment's visible dialog run in every
                        // branch, so the fragment never keeps a stale dialog reference.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {
                        }
                        fragment.setVisibleDialog(null);
                    });
                });
                // The fragment tracks the dialog before it is shown.
                fragment.setVisibleDialog(progressDialog);
                progressDialog.show();
            }

        }
    }
    /**
     * Posts the full token with the started flag to the start path. Only a successful HTTP
     * response sets a preference flag: starting sets the send-start flag and stopping sets the
     * send-open flag. Network failures and unsuccessful responses leave both flags untouched.
     */
    public void updateSetting(final boolean enabled){
        SessionStatus sessionStatus = new SessionStatus();
        String token = SharedPreferencesManager.getInstance(currentAccount).getFullToken();
        sessionStatus.setToken(token);
        sessionStatus.setStarted(enabled);
        ApiRoutes.postFieldsJson(sessionStatus, ApiRoutes.getAiBotStartPath())
                .enqueue(new Callback(){
                    @Override
                    public void onFailure(Call call, Throwable throwable) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful()){
                            if (enabled){
                                SharedPreferencesManager.getInstance(currentAccount).setSendStartAiBot(true);
                            }else {
                                SharedPreferencesManager.getInstance(currentAccount).setSendOpenAiBot(true);
                            }
                        }
                    }
                });
    }
}
