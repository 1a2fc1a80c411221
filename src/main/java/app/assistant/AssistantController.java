/*
 * Keeps one controller per account slot and sends the assistant requests for that account: text
 * tasks, voice and image uploads, a status value query and the follow-up token request for a
 * pending job. Every request carries the account's full token from SharedPreferencesManager and
 * goes out through ApiRoutes with a timeout value of 120. Each reply is decrypted with
 * CryptoHelper and parsed with Gson. The callback classes in this package report back through the
 * notify helpers here, which skip a null listener and post to the UI thread. An image upload
 * stores a pending job id through ActivationCallback, and fetchAccessToken must come after that
 * because it fails when no job id is saved.
 */
package app.assistant;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.lanvovio.LanvoVioManager;
import app.network.ApiRoutes;
import app.network.CryptoHelper;

import evvator.Vidofilm.Models.BaseModel;
import evvator.Vidofilm.Models.ImageRequest;
import evvator.Vidofilm.Models.SpokenText;
import evvator.Vidofilm.Models.TaskText;
import evvator.Vidofilm.Models.TokenRequest;
import evvator.Vidofilm.SharedPreferencesManager;

import java.io.File;

import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class AssistantController extends BaseController {
    /**
     * Holds twelve account slots, so getInstance with an index outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile AssistantController[] instances = new AssistantController[12];
    /**
     * The int action passed to requestAiText is compared with TEXT_TO_SPEECH.ordinal(), so
     * reordering these constants changes which action takes the audio branch.
     */
    public enum AiAction {
        SUMMARIZE, VERIFY, EXPLAIN, TEXT_TO_SPEECH
    }

    /**
     * Uses double-checked locking: the unsynchronized read covers the common case, and the second
     * read inside the lock stops two threads from both creating a controller for the same slot.
     */
    public static AssistantController getInstance(int num) {
        AssistantController localInstance = instances[num];
        if (localInstance == null) {
            synchronized (AssistantController.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new AssistantController(num);
                }
            }
        }
        return localInstance;
    }

    public AssistantController(int instance) {
        super(instance);
    }

    /**
     * Used for status queries; it reports onComplete, without a value, when the status cannot be
     * read.
     */
    final void notifyListenerDone(final StatusListener listener) {
        if (listener == null) {
            return;
        }
        AndroidUtilities.runOnUIThread(listener::onComplete);
    }
    /**
     * TokenCallback calls this when the token request does not reach the server at all.
     */
    final void notifyListenerFailed(final LanvoVioManager.ProfileCallback listener) {
        if (listener == null) {
            return;
        }
        AndroidUtilities.runOnUIThread(listener::onReset);
    }

    final void notifyListenerError(final LanvoVioManager.ProfileCallback listener, int code) {
        if (listener == null) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> listener.onFailure(code));
    }
    /**
     * Unlike notifyListenerError, this first clears the saved LanvoVio state for the account, and
     * it does so even when the listener is null.
     */
    final void notifyAndFail(final LanvoVioManager.ProfileCallback listener) {
        LanvoVioManager.forAccount(currentAccount).clearSavedState();
        if (listener == null) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> listener.onFailure(0));
    }
    /**
     * TokenCallback uses this when the token request got through but yielded no usable result.
     */
    final void notifyNoResult(final LanvoVioManager.ProfileCallback listener) {
        if (listener == null) {
            return;
        }
        AndroidUtilities.runOnUIThread(listener::onRetry);
    }

    public interface StatusListener {
        void onValue(int value);

        void onComplete();
    }

    public interface SpeechListener {
        void onResult(File soundFile, String text);

        void onError(int responseCode);
    }


    /**
     * Runs on the global queue because it reads preferences. With no pending job id saved, it
     * clears saved state and fails with code 0 instead of sending a request.
     */
    public void fetchAccessToken(final LanvoVioManager.ProfileCallback listener) {
        Utilities.globalQueue.postRunnable(() -> {
            var pref = SharedPreferencesManager.getInstance(currentAccount);
            String jobId = pref.getLanvoVioPendingJobId();
            if (TextUtils.isEmpty(jobId)) {
                notifyAndFail(listener);
                return;
            }
            TokenRequest tokenRequest = new TokenRequest();
            tokenRequest.setToken(pref.getFullToken());
            tokenRequest.setJobId(jobId);
            ApiRoutes.postFieldsWithTimeout(tokenRequest, ApiRoutes.getAiLanvoVioPath(), 120)
                    .enqueue(new TokenCallback(this, listener));
        });
    }

    /**
     * Built and enqueued on the calling thread; enqueue is asynchronous, and StatusCallback does
     * the reading and parsing.
     */
    public void fetchStatus(final StatusListener listener) {
        BaseModel baseModel = new BaseModel();
        baseModel.setToken(SharedPreferencesManager.getInstance(currentAccount).getFullToken());
        ApiRoutes.postFieldsWithTimeout(baseModel, ApiRoutes.getAiBalancePath(), 120)
                .enqueue(new StatusCallback(this, listener));
    }


    /**
     * Returns the call so the caller can cancel it. Each outcome checks isCanceled on the worker
     * thread and again on the UI thread, so a request cancelled at any point reports nothing.
     */
    public Call requestAiText(String text, int action, final SpeechListener listener) {
        TaskText taskText = new TaskText();
        taskText.setToken(SharedPreferencesManager.getInstance(currentAccount).getFullToken());
        taskText.setText(text);
        taskText.setTaskType(action);
        Call httpCall = ApiRoutes.postFieldsWithTimeout(taskText, ApiRoutes.getAiSendTextPath(), 120);
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Cancelling makes the call fail, and that failure is not reported as an error.
                if (call.isCanceled()) {
                    return;
                }
                AndroidUtilities.runOnUIThread(() -> listener.onError(0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Body reading and decryption run on a fresh thread, away from the callback
                // thread.
                new Thread(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        final int code = response.code();
                        AndroidUtilities.runOnUIThread(() -> {
                            if (!call.isCanceled()) {
                                listener.onError(code);
                            }
                        });
                        return;
                    }
                    try {
                        String responseString = response.body() != null ? ((ResponseBody) response.body()).string() : null;
                        if (TextUtils.isEmpty(responseString)) {
                            AndroidUtilities.runOnUIThread(() -> {
                                if (!call.isCanceled()) {
                                    listener.onError(0);
                                }
                            });
                            return;
                        }
                        String data = CryptoHelper.getInstance().decryptString(responseString);
                        SpokenText spokenText = new Gson().fromJson(data, SpokenText.class);
                        // For TEXT_TO_SPEECH the audio URL is passed as the text argument with a
                        // null file, and other actions pass the reply text. An empty URL or text
                        // falls through to error 0.
                        if (action == AiAction.TEXT_TO_SPEECH.ordinal()) {
                            String url = spokenText.getAudioUrl();
                            if (!TextUtils.isEmpty(url)) {
                                AndroidUtilities.runOnUIThread(() -> {
                                    if (!call.isCanceled()) {
                                        listener.onResult(null, url);
                                    }
                                });
                                return;
                            }
                        } else if (spokenText != null && !TextUtils.isEmpty(spokenText.getText())) {
                            AndroidUtilities.runOnUIThread(() -> {
                                if (!call.isCanceled()) {
                                    listener.onResult(null, spokenText.getText());
                                }
                            });
                            return;
                        }

                    } catch (Exception t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                        FileLog.e(t);
                    }
                    // Reached when the reply parsed but held no usable value, or after an
                    // exception was logged.
                    AndroidUtilities.runOnUIThread(() -> {
                        if (!call.isCanceled()) {
                            listener.onError(0);
                        }
                    });
                }).start();
            }
        });
        return httpCall;

    }

    /**
     * Local checks report error 0; a server rejection reports the HTTP status from response.code().
     */
    public void uploadVoice(String voicePath, final SpeechListener listener) {
        // The path and the file are checked locally before anything is sent.
        if (TextUtils.isEmpty(voicePath)) {
            AndroidUtilities.runOnUIThread(() -> listener.onError(0));
            return;
        }
        File voice = new File(voicePath);
        if (!voice.exists()) {
            AndroidUtilities.runOnUIThread(() -> listener.onError(0));
            return;
        }
        BaseModel baseModel = new BaseModel();
        baseModel.setToken(SharedPreferencesManager.getInstance(currentAccount).getFullToken());
        ApiRoutes.uploadFile(baseModel, voice, "audio/*", "voice",
                ApiRoutes.getAiSendVoicePath(), 120).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                AndroidUtilities.runOnUIThread(() -> listener.onError(0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                new Thread(() -> {
                    if (response.isSuccessful()) {
                        try {
                            String data = CryptoHelper.getInstance().decryptString(((ResponseBody) response.body()).string());
                            SpokenText spokenText = new Gson().fromJson(data, SpokenText.class);
                            // Only a null text is rejected here, so unlike requestAiText an empty
                            // string is still delivered as a result.
                            if (spokenText != null && spokenText.getText() != null) {
                                AndroidUtilities.runOnUIThread(() -> listener.onResult(null, spokenText.getText()));
                                return;
                            }
                        } catch (Exception t) {
                            FirebaseCrashlytics.getInstance().recordException(t);
                        }

                        AndroidUtilities.runOnUIThread(() -> listener.onError(0));
                    } else {
                        // A non-2xx reply reports its HTTP status, and the body is not read.
                        AndroidUtilities.runOnUIThread(() -> listener.onError(response.code()));
                    }
                }).start();
            }
        });
    }


    /**
     * Sends the image with its text, type and flag to the same LanvoVio path that fetchAccessToken
     * uses, and ActivationCallback then saves the returned job id. A missing path or file fails
     * with code 0 before any request is made.
     */
    public void uploadImage(String profileImage, String filePath, int docType, boolean forcedUpdate,
                            final LanvoVioManager.ProfileCallback listener) {
        if (TextUtils.isEmpty(profileImage)) {
            notifyListenerError(listener, 0);
            return;
        }
        File profile = new File(profileImage);
        if (!profile.exists()) {
            notifyListenerError(listener, 0);
            return;
        }
        ImageRequest baseModel = new ImageRequest();
        baseModel.setToken(SharedPreferencesManager.getInstance(currentAccount).getFullToken());
        baseModel.setText(filePath);
        baseModel.setImageType(docType);
        baseModel.setFlag(forcedUpdate);
        ApiRoutes.uploadFile(baseModel, profile, "image/*", "image",
                ApiRoutes.getAiLanvoVioPath(), 120).enqueue(new ActivationCallback(this, listener));
    }

}
