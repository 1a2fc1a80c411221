/*
 * Drives a per-account pending job kept in SharedPreferencesManager and then downloads and caches
 * the result image. retryTask, posted on the global queue, asks AssistantController for an access
 * token, and the ProfileCallback from createCallbacks turns each outcome into a stop, a bounded
 * reschedule, a new delay or a result. Because the job state and the result URL live in
 * preferences, activate can resume work that started while the manager was inactive. loadUrl runs
 * on the UI thread and either serves a non-empty cached file directly or registers an
 * HttpFileObserver and starts an ImageLoader download. While active, results go to
 * NotificationCenter; otherwise they are saved and a system notification is shown.
 */
package app.lanvovio;

import app.account.PremiumManager;
import app.assistant.AssistantController;
import app.data.LanvoVioImageStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import evvator.Vidofilm.Models.LanvoVioConfig;
import evvator.Vidofilm.SharedPreferencesManager;

import java.io.File;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class LanvoVioManager extends BaseController {

    /**
     * One instance per account index, filled lazily by forAccount, so account must be 0 to 11 or
     * the array access throws ArrayIndexOutOfBoundsException.
     */
    private static volatile LanvoVioManager[] instances = new LanvoVioManager[12];

    /**
     * True between activate and deactivate; decides whether results are posted to
     * NotificationCenter or saved and announced by a system notification.
     */
    private boolean active;
    /**
     * URL of the download currently running through ImageLoader, kept so cancelDownload can cancel
     * it; null when no download is running.
     */
    private String pendingUrl;
    /**
     * Listener for the current download; at most one is registered, because loadUrl cancels the
     * previous download first.
     */
    private HttpFileObserver httpObserver;
    /**
     * Remaining reschedules for onRetry; resetRetries sets it to 3.
     */
    private int retriesLeft;
    /**
     * Remaining reschedules for onReset while inactive; resetRetries also sets it to 3.
     */
    private int altRetriesLeft;

    /**
     * Receives the outcome of a load or a job check. Only onFailure and onSuccess must be
     * implemented, the rest are no-ops by default, and createCallbacks overrides every method
     * except onFinish.
     */
    public interface ProfileCallback {
        void onFailure(int i);
        void onSuccess(String photoPath);
        default void onRetry() {}
        default void onFinish() {}
        default void onReset() {}
        default void onDelay(long delay) {}
    }

    public LanvoVioManager(int account) {
        super(account);
    }

    /**
     * Double-checked lazy creation: the unlocked read serves the common case, and the second read
     * inside the lock stops two threads from both creating an instance for the same account.
     */
    public static LanvoVioManager forAccount(int account) {
        LanvoVioManager instance = instances[account];
        if (instance == null) {
            synchronized (LanvoVioManager.class) {
                instance = instances[account];
                if (instance == null) {
                    instances[account] = instance = new LanvoVioManager(account);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false only for a null activity; otherwise opens the main fragment if the intro was
     * already shown, else the intro.
     */
    public static boolean openLanvoVio(LaunchActivity activity, int accountNum) {
        if (activity == null) {
            return false;
        }
        SharedPreferencesManager pref = SharedPreferencesManager.getInstance(accountNum);
        if (pref.isLanvoVioIntroShown()) {
            activity.presentFragment(new LanvoVioFragment());
        } else {
            activity.presentFragment(new ProfileIntroFragment());
        }
        return true;
    }

    public boolean isAvailable() {
        LanvoVioConfig config = SharedPreferencesManager.getInstance(currentAccount).getLanvoVioConfig();
        if (config == null) {
            return false;
        }
        // Visibility 0 hides the feature, 1 requires PremiumManager to allow it, and any other
        // value shows it; e.g. visibility 2 returns true without a premium check.
        int visibility = config.getVisibility();
        if (visibility == 0) {
            return false;
        }
        return visibility != 1 || PremiumManager.getInstance(currentAccount).isPremiumAllowed(false);
    }

    /**
     * Builds the expected cache path for a URL from the MD5 of the full URL plus the URL's
     * extension, which falls back to jpg. Returns null when the directory is unavailable, and
     * callers treat that as a cache miss.
     */
    private File cacheFileFor(String url) {
        File dir = FileLoader.getDirectory(4); // get telegram cache dir
        if (dir == null) {
            return null;
        }
        String ext = ImageLoader.getHttpUrlExtension(url, "jpg");
        return new File(dir, Utilities.MD5(url) + "." + ext);
    }

    private void cancelDownload() {
        // The observer is removed before cancelling, so no later load or failure event for the old
        // URL reaches this manager.
        removeHttpObserver();
        if (!TextUtils.isEmpty(pendingUrl)) {
            ImageLoader.getInstance().cancelLoadHttpFile(pendingUrl);
        }
        pendingUrl = null;
    }

    private long getClientUserId() {
        return UserConfig.getInstance(currentAccount).getClientUserId();
    }

    /**
     * Unregisters the observer from both events loadUrl added it for; with no observer this does
     * nothing.
     */
    private void removeHttpObserver() {
        if (httpObserver != null) {
            getNotificationCenter().removeObserver(httpObserver, NotificationCenter.httpFileDidLoad);
            getNotificationCenter().removeObserver(httpObserver, NotificationCenter.httpFileDidFailedLoad);
            httpObserver = null;
        }
    }

    /**
     * Posts a tap-to-open notification that starts LaunchActivity with a fixed action and the
     * account number as an extra; it returns early if the system service is unavailable.
     */
    private void showNotification() {
        Context ctx = ApplicationLoader.applicationContext;
        NotificationManager nm = (NotificationManager)ctx.getSystemService("notification");
        if (nm == null) {
            return;
        }

        // Notification channels exist from API 26 on; the channel id here must match the one given
        // to the builder below.
        if (Build.VERSION.SDK_INT >= 26) {
            String id = "profile_maker_results";
            NotificationChannel channel = new NotificationChannel(id, LocaleController.getString(R.string.LanvoVio), 3);
            nm.createNotificationChannel(channel);
        }

        Intent openIntent = new Intent(ctx, LaunchActivity.class);
        openIntent.setAction("com.tmessages.OpenLanvoVio");
        openIntent.putExtra("currentAccount", currentAccount);
        openIntent.addFlags(335544320);

        // The account offset gives each account its own notification and request code, so a second
        // result for the same account replaces the earlier notification.
        int notificationId = 5304576 + currentAccount;
        PendingIntent contentIntent = PendingIntent.getActivity(
            ctx,
            notificationId,
            openIntent,
            201326592
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "profile_maker_results")
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(LocaleController.getString(R.string.LanvoVioNotificationTitle))
            .setContentText(LocaleController.getString(R.string.LanvoVioNotificationText))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setCategory("status")
            .setPriority(0);

        Notification notification = builder.build();
        nm.notify(notificationId, notification);
    }

    /**
     * Stores the URL under the fullscreen-path preference that consumePendingUrl reads and clears;
     * it leaves the result-image URL that activate checks untouched.
     */
    public void saveUrl(String url) {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        prefs.setLanvoVioPendingFullscreenPath(url);
    }

    /**
     * Clears the result-image URL, so activate no longer resumes that download.
     */
    private void clearSavedUrl() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        prefs.setLanvoVioPendingResultImageUrl(null);
    }

    /**
     * Clears the pending flag, check period and job id; after this, scheduleUpdate and retryTask
     * find no job and stop.
     */
    public void clearSavedState() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        prefs.setLanvoVioPending(false);
        prefs.setLanvoVioPendingCheckPeriod(0L);
        prefs.setLanvoVioPendingJobId(null);
    }

    private void resetRetries() {
        retriesLeft = 3;
        altRetriesLeft = 3;
    }

    private boolean isActive() {
        return active;
    }

    private void postGeneratingState(boolean generating) {
        getNotificationCenter().postNotificationNameOnUIThread(
            NotificationCenter.lanvoVioSetGenerating, generating);
    }

    private void notifyFailed(ProfileCallback cb) {
        if (cb == null) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> cb.onFailure(0));
    }

    private void notifySuccess(ProfileCallback cb, String path) {
        if (cb == null) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> cb.onSuccess(path));
    }

    /**
     * active is set before any work starts, so callbacks from the resumed load or job see the
     * manager as active. A saved result URL takes precedence: it is downloaded again with saving
     * on, and a pending job is only scheduled when no URL is saved.
     */
    public void activate() {
        active = true;
        resetRetries();
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        String savedUrl = prefs.getLanvoVioPendingResultImageUrl();
        if (!TextUtils.isEmpty(savedUrl)) {
            postGeneratingState(true);
            loadAndSave(savedUrl, createCallbacks());
        } else if (prefs.isLanvoVioPending() && !TextUtils.isEmpty(prefs.getLanvoVioPendingJobId())) {
            postGeneratingState(true);
            scheduleImmediate();
        }
    }

    public void deactivate() {
        active = false;
    }

    /**
     * Restores both retry budgets and checks at once; if no job is pending, nothing gets
     * scheduled.
     */
    public void restart() {
        resetRetries();
        scheduleImmediate();
    }

    private boolean scheduled;
    /**
     * Clearing the flag also makes an already posted retryTask return without acting, because it
     * checks scheduled first.
     */
    public void stopScheduled() {
        scheduled = false;
        Utilities.globalQueue.cancelRunnable(retryTask);
    }

    public void scheduleImmediate() {
        scheduleUpdate(false);
    }

    /**
     * A first check waits for the stored check period, while retries run at once; negative values
     * clamp to 0. E.g. with a period of 5000, scheduleImmediate waits 5000 ms, and onRetry or
     * retry post with 0 ms.
     */
    private void scheduleUpdate(boolean isRetry) {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        if (!prefs.isLanvoVioPending() || TextUtils.isEmpty(prefs.getLanvoVioPendingJobId())) {
            scheduled = false;
            return;
        }
        scheduled = true;
        long delay = Math.max(0L, !isRetry ? prefs.getLanvoVioPendingCheckPeriod() : 0L);
        scheduleRetry(delay);
    }

    /**
     * Ignored once stopScheduled has run. Cancelling before posting keeps at most one retryTask
     * queued, so a new delay replaces the old one; onDelay uses this with the delay passed to the
     * callback.
     */
    private void scheduleRetry(long delay) {
        if (!scheduled) {
            return;
        }
        Utilities.globalQueue.cancelRunnable(retryTask);
        Utilities.globalQueue.postRunnable(retryTask, Math.max(0L, delay));
    }

    /**
     * Runs on the global queue and reads the job state again, since it may have been cleared
     * between posting and running. The token request reports back through a fresh callback set.
     */
    private final Runnable retryTask = () -> {
        if (!scheduled) {
            return;
        }
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        if (!prefs.isLanvoVioPending() || TextUtils.isEmpty(prefs.getLanvoVioPendingJobId())) {
            scheduled = false;
            return;
        }
        AssistantController.getInstance(currentAccount).fetchAccessToken(createCallbacks());
    };

    /**
     * Maps callback events onto the scheduler: success and failure stop polling, onRetry and
     * onReset reschedule within their budgets, and onDelay reposts with the given delay. When
     * activate passes this set to loadAndSave, success carries the cached file path, which
     * onProfileReady passes on as the result.
     */
    private ProfileCallback createCallbacks() {
        return new ProfileCallback() {
            @Override
            public void onFailure(int i) {
                stopScheduled();
                notifyGenerationFailed();
            }

            @Override
            public void onSuccess(String url) {
                stopScheduled();
                onProfileReady(url);
            }

            @Override
            public void onRetry() {
                LanvoVioManager.this.onRetry();
            }

            @Override
            public void onReset() {
                retry();
            }

            @Override
            public void onDelay(long delay) {
                scheduleRetry(delay);
            }
        };
    }

    /**
     * Allows three reschedules after resetRetries; the fourth call finds retriesLeft at 0, stops
     * polling and clears the generating state.
     */
    private void onRetry() {
        if (retriesLeft > 0) {
            retriesLeft--;
            scheduleUpdate(true);
        } else {
            stopScheduled();
            postGeneratingState(false);
        }
    }

    /**
     * While active every reset reschedules without limit; while inactive altRetriesLeft allows
     * three, then polling stops and the generating state is cleared.
     */
    private void retry() {
        if (isActive()) {
            scheduleUpdate(true);
        } else if (altRetriesLeft > 0) {
            altRetriesLeft--;
            scheduleUpdate(true);
        } else {
            stopScheduled();
            postGeneratingState(false);
        }
    }

    /**
     * An empty URL counts as a failure. While active the URL goes to listeners; otherwise it is
     * saved for consumePendingUrl and a notification is shown.
     */
    private void onProfileReady(String url) {
        if (TextUtils.isEmpty(url)) {
            notifyGenerationFailed();
        } else if (isActive()) {
            getNotificationCenter().postNotificationNameOnUIThread(
                NotificationCenter.lanvoVioGenerationSuccess, url, true);
        } else {
            saveUrl(url);
            showNotification();
        }
    }

    /**
     * Failures that happen while inactive are not reported anywhere.
     */
    private void notifyGenerationFailed() {
        if (isActive()) {
            getNotificationCenter().postNotificationNameOnUIThread(
                NotificationCenter.lanvoVioGenerationFailed);
        }
    }

    public void loadAndSave(String url, ProfileCallback callback) {
        loadUrl(url, callback, true);
    }

    public void loadImage(String url, ProfileCallback callback) {
        loadUrl(url, callback, false);
    }

    /**
     * Clears the preference after reading it, so the saved value is handed out once.
     */
    public String consumePendingUrl() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        String pending = prefs.getLanvoVioPendingFullscreenPath();
        prefs.setLanvoVioPendingFullscreenPath((String)null);
        return pending;
    }

    /**
     * Does nothing for a null fragment; otherwise picks the main or intro fragment the same way
     * openLanvoVio does.
     */
    public void presentLanvoVio(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
        if (prefs.isLanvoVioIntroShown()) {
            LanvoVioFragment frag = new LanvoVioFragment();
            fragment.presentFragment(frag);
        } else {
            ProfileIntroFragment frag = new ProfileIntroFragment();
            fragment.presentFragment(frag);
        }
    }

    /**
     * All work is posted to the UI thread, where pendingUrl and httpObserver are changed, and any
     * earlier download is cancelled first, so one load runs at a time. With save on, the URL stays
     * in preferences while downloading and is cleared on success or on rejected input.
     */
    private void loadUrl(String url, ProfileCallback cb, boolean save) {
        AndroidUtilities.runOnUIThread(() -> {
            cancelDownload();
            // Null becomes empty and whitespace is trimmed, so a blank URL fails the same way as
            // null.
            String urlClean = url == null ? "" : url.trim();
            if (TextUtils.isEmpty(urlClean)) {
                if (save) {
                    clearSavedUrl();
                    clearSavedState();
                }
                notifyFailed(cb);
            } else if (!urlClean.regionMatches(true, 0, "http://", 0, 7)
                && !urlClean.regionMatches(true, 0, "https://", 0, 8)) {
                if (save) {
                    clearSavedUrl();
                    clearSavedState();
                }
                notifyFailed(cb);
            } else {
                // Saved before the download starts, so activate can retry it if the manager is
                // left before the result arrives.
                if (save) {
                    SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(currentAccount);
                    prefs.setLanvoVioPendingResultImageUrl(urlClean);
                }
                File cachedFile = cacheFileFor(urlClean);
                // A non-empty cached file is used directly, so loading the same URL again skips
                // the network; a zero-length file counts as missing.
                if (cachedFile != null && cachedFile.exists() && cachedFile.length() > 0L) {
                    String path = cachedFile.getAbsolutePath();
                    LanvoVioImageStore.getInstance().upsertImage(getClientUserId(), path, urlClean);
                    if (save) {
                        clearSavedUrl();
                        clearSavedState();
                    }
                    notifySuccess(cb, path);
                } else {
                    // The observer is registered before the download starts, so its completion
                    // event cannot be missed.
                    pendingUrl = urlClean;
                    httpObserver = new HttpFileObserver(urlClean, cb, save);
                    getNotificationCenter().addObserver(httpObserver, NotificationCenter.httpFileDidLoad);
                    getNotificationCenter().addObserver(httpObserver, NotificationCenter.httpFileDidFailedLoad);
                    ImageLoader.getInstance().loadHttpFile(urlClean, "jpg", currentAccount);
                }
            }
        });
    }

    /**
     * Handles the completion events of the single download started by loadUrl and reports them
     * through its callback.
     */
    private final class HttpFileObserver implements NotificationCenter.NotificationCenterDelegate {
        private final String url;
        private final ProfileCallback callback;
        private final boolean saveOnSuccess;

        HttpFileObserver(String url, ProfileCallback callback, boolean save) {
            this.url = url;
            this.callback = callback;
            this.saveOnSuccess = save;
        }

        @Override
        public void didReceivedNotification(int id, int account, Object... args) {
            if (args != null && args.length != 0) {
                // Events for other URLs are ignored; the first matching event unregisters this
                // observer, so each download reports once.
                if (url.equals(args[0])) {
                    removeHttpObserver();
                    pendingUrl = null;
                    if (id == NotificationCenter.httpFileDidLoad) {
                        File file;
                        // Prefers the path carried in the event and falls back to the computed
                        // cache path.
                        if (args.length >= 2 && args[1] instanceof String) {
                            file = new File((String)args[1]);
                        } else {
                            file = cacheFileFor(url);
                        }

                        // With save on, a failed or empty download clears the job state but keeps
                        // the saved result URL, so the next activate tries that URL again.
                        if (file == null || !file.exists() || file.length() == 0L) {
                            if (saveOnSuccess) {
                                clearSavedState();
                            }
                            notifyFailed(callback);
                            return;
                        }

                        String path = file.getAbsolutePath();
                        LanvoVioImageStore.getInstance().upsertImage(getClientUserId(), path, url);
                        if (saveOnSuccess) {
                            clearSavedUrl();
                            clearSavedState();
                        }
                        notifySuccess(callback, path);
                    } else if (id == NotificationCenter.httpFileDidFailedLoad) {
                        if (saveOnSuccess) {
                            clearSavedState();
                        }
                        notifyFailed(callback);
                    }
                }
            }
        }
    }
}
