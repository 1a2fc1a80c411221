/*
 * Plays audio from an http or https URL through MediaController, with one request per account at a
 * time. playUrl checks the URL and returns a CancelToken, then posts startPlayback to the UI
 * thread. startPlayback either plays a cached copy at once or starts an ImageLoader download and
 * listens for the httpFileDidLoad and httpFileDidFailedLoad notifications. didReceivedNotification
 * matches those notifications against the stored URL before playing or failing. Each new request
 * replaces the shared per-account state (token, URL, callbacks, observer flag), and cancelling a
 * token clears that state only while the token is still current.
 */
package app.assistant;

import android.text.TextUtils;

import java.io.File;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;

public class HttpAudioPlayer extends BaseController implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Marks a request as abandoned. The flag is volatile because cancel may be called from any
     * thread, while it is read on the UI thread.
     */
    public static final class CancelToken {
        private final int accountId;
        private volatile boolean cancelled;

        private CancelToken(int accountId) {
            this.accountId = accountId;
        }

        private boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
            // The reset is posted and compared against the current token, so a stale token leaves
            // a newer request untouched.
            forAccount(accountId).resetIfCurrent(this);
        }
    }

    /**
     * Holds one lazily created player per account index; an index outside the array throws.
     */
    private static final HttpAudioPlayer[] instances = new HttpAudioPlayer[12];

    private CancelToken currentToken;
    private String currentUrl;
    private Runnable failCallback;
    private Runnable successCallback;
    private boolean observing;

    public HttpAudioPlayer(int account) {
        super(account);
    }

    /**
     * Cancels any pending download for the stored URL and drops its callbacks, so an earlier
     * request can no longer finish.
     */
    private void reset() {
        removeObservers();
        if (!TextUtils.isEmpty(currentUrl)) {
            ImageLoader.getInstance().cancelLoadHttpFile(currentUrl);
        }
        currentUrl = null;
        failCallback = null;
        successCallback = null;
        currentToken = null;
    }

    /**
     * Runs on the UI thread, posted by playUrl. A token cancelled before this point fires no
     * callback at all.
     */
    private void startPlayback(CancelToken token, String url, Runnable onFail, Runnable onSuccess) {
        if (token.isCancelled()) {
            return;
        }
        reset();
        File cacheFile = cacheFileFor(url);
        // A cache hit uses the path from cacheFileFor, and a zero-length file counts as a miss.
        // The token is current only while playFile runs, unless something replaced it meanwhile.
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0) {
            currentToken = token;
            try {
                playFile(token, cacheFile, onFail, onSuccess);
            } finally {
                if (currentToken == token) {
                    currentToken = null;
                }
            }
            return;
        }

        // didReceivedNotification reads these fields to match the download and finish the request.
        // The observing flag lets removeObservers run more than once without effect.
        currentToken = token;
        currentUrl = url;
        failCallback = onFail;
        successCallback = onSuccess;
        getNotificationCenter().addObserver(this, NotificationCenter.httpFileDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.httpFileDidFailedLoad);
        observing = true;
        ImageLoader.getInstance().loadHttpFile(url, "mp3", currentAccount);
    }

    private void resetIfCurrent(CancelToken token) {
        // Posted so that it runs on the same thread as startPlayback, which means the token
        // comparison cannot interleave with a new request.
        AndroidUtilities.runOnUIThread(() -> {
            if (currentToken != token) {
                return;
            }
            reset();
        });
    }

    /**
     * Builds a local outgoing message from the user to the user that points attachPath at the
     * file, so MediaController can play it as a document.
     */
    private MessageObject createMessageObject(File file) {
        long selfId = getUserConfig().getClientUserId();
        TLRPC.Message message = new TLRPC.TL_message();
        message.out = true;
        do {
            // Negating Math.abs always gives zero or less, Integer.MIN_VALUE included, and the
            // loop rejects zero, so the id is always negative.
            message.id = -Math.abs(Utilities.random.nextInt());
        } while (message.id == 0);
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = selfId;
        message.from_id = new TLRPC.TL_peerUser();
        message.from_id.user_id = selfId;
        message.date = (int) (System.currentTimeMillis() / 1000L);
        message.message = "";
        message.attachPath = file.getAbsolutePath();
        message.flags |= 0x300;

        TLRPC.TL_messageMediaDocument mediaDocument = new TLRPC.TL_messageMediaDocument();
        mediaDocument.flags |= 3;
        message.media = mediaDocument;

        TLRPC.TL_document document = new TLRPC.TL_document();
        document.id = 0;
        document.access_hash = 0;
        document.dc_id = 0;
        document.date = message.date;
        document.file_reference = new byte[0];
        document.size = file.length();
        String extension = FileLoader.getFileExtension(file);
        // For example, a file named song.ogg gives audio/ogg, and a file with an empty extension
        // gives audio/mp3.
        document.mime_type = "audio/" + (extension.isEmpty() ? "mp3" : extension);

        TLRPC.TL_documentAttributeAudio audio = new TLRPC.TL_documentAttributeAudio();
        audio.duration = 0;
        audio.title = "";
        audio.performer = "";
        audio.flags |= 3;
        audio.voice = false;
        document.attributes.add(audio);

        TLRPC.TL_documentAttributeFilename fileName = new TLRPC.TL_documentAttributeFilename();
        fileName.file_name = file.getName();
        document.attributes.add(fileName);
        mediaDocument.document = document;

        MessageObject messageObject = new MessageObject(currentAccount, message, false, false);
        messageObject.mediaExists = true;
        messageObject.vidogramAiAudioLoop = true;
        return messageObject;
    }

    /**
     * May be called from any thread, because the work is posted. An invalid URL posts onFail and
     * returns null, so callers must allow for a null token.
     */
    public static CancelToken playUrl(int account, String url, Runnable onFail, Runnable onSuccess) {
        String resolvedUrl = normalizeUrl(url);
        if (TextUtils.isEmpty(resolvedUrl)) {
            if (onFail != null) {
                AndroidUtilities.runOnUIThread(onFail);
            }
            return null;
        }
        CancelToken token = new CancelToken(account);
        AndroidUtilities.runOnUIThread(() -> forAccount(account).startPlayback(token, resolvedUrl, onFail, onSuccess));
        return token;
    }

    /**
     * Names the file with the MD5 of the full URL plus ImageLoader's extension, which defaults to
     * mp3. The same path serves the cache lookup and the fallback when a load notification carries
     * no path.
     */
    private File cacheFileFor(String url) {
        File cacheDir = FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE);
        if (cacheDir == null) {
            return null;
        }
        String extension = ImageLoader.getHttpUrlExtension(url, "mp3");
        return new File(cacheDir, Utilities.MD5(url) + "." + extension);
    }

    public static HttpAudioPlayer forAccount(int account) {
        HttpAudioPlayer player = instances[account];
        if (player == null) {
            synchronized (HttpAudioPlayer.class) {
                player = instances[account];
                if (player == null) {
                    instances[account] = player = new HttpAudioPlayer(account);
                }
            }
        }
        return player;
    }

    /**
     * A cancelled token suppresses onFail, and a null token counts as not cancelled.
     */
    private void notifyFailure(CancelToken token, Runnable onFail) {
        if (token != null && token.isCancelled()) {
            return;
        }
        if (onFail != null) {
            onFail.run();
        }
    }

    /**
     * onSuccess runs only after playMessage returns normally; any exception goes to onFail unless
     * the token was cancelled.
     */
    private void playFile(CancelToken token, File cacheFile, Runnable onFail, Runnable onSuccess) {
        if (token != null && token.isCancelled()) {
            return;
        }
        try {
            MessageObject messageObject = createMessageObject(cacheFile);
            MediaController.getInstance().playMessage(messageObject);
            if (onSuccess != null) {
                onSuccess.run();
            }
        } catch (Exception e) {
            notifyFailure(token, onFail);
        }
    }

    private static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.regionMatches(true, 0, "http://", 0, 7) || trimmed.regionMatches(true, 0, "https://", 0, 8)) {
            return trimmed;
        }
        return null;
    }

    private void removeObservers() {
        if (!observing) {
            return;
        }
        getNotificationCenter().removeObserver(this, NotificationCenter.httpFileDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.httpFileDidFailedLoad);
        observing = false;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id != NotificationCenter.httpFileDidLoad && id != NotificationCenter.httpFileDidFailedLoad) {
            return;
        }
        // args[0] carries the URL of the loaded file, so notifications for other downloads are
        // ignored.
        if (currentUrl == null || TextUtils.isEmpty(currentUrl) || args == null || args.length == 0 || !currentUrl.equals(args[0])) {
            return;
        }
        // The callbacks and token are copied out first because the fields are cleared before
        // playFile or notifyFailure runs.
        CancelToken token = currentToken;
        Runnable failbackCallback = failCallback;
        Runnable successCallback = this.successCallback;
        removeObservers();
        // A cancelled request is cleared without calling any callback.
        if (token != null && token.isCancelled()) {
            currentUrl = null;
            failCallback = null;
            this.successCallback = null;
            currentToken = null;
            return;
        }

        if (id == NotificationCenter.httpFileDidLoad) {
            File cacheFile = null;
            // A String in args[1] is taken as the downloaded file's path; otherwise the cache path
            // is worked out again from the URL.
            if (args.length >= 2 && args[1] instanceof String) {
                cacheFile = new File((String) args[1]);
            } else {
                cacheFile = cacheFileFor(currentUrl);
            }
            currentUrl = null;
            failCallback = null;
            this.successCallback = null;
            currentToken = null;
            if (cacheFile == null || !cacheFile.exists() || cacheFile.length() == 0) {
                notifyFailure(token, failbackCallback);
            } else {
                playFile(token, cacheFile, failbackCallback, successCallback);
            }
        } else {
            // A failed load clears the request and reports failure unless the token was cancelled.
            currentUrl = null;
            failCallback = null;
            this.successCallback = null;
            currentToken = null;
            notifyFailure(token, failbackCallback);
        }
    }
}
