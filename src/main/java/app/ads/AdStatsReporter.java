/*
 * Counts ad events per ad id and ad type bucket in a persisted metrics store, and uploads that
 * store to the server at most about once a day. recordAdEvent maps an ad type to a numeric bucket
 * and passes it to recordEvent, which adds to the matching entry. refreshStatsIfStale decides when
 * to upload. syncStats claims the static running flag, posts the stored snapshot and releases the
 * flag when the request ends. While running is set, new counts go to a separate temporary store so
 * the snapshot being sent is not changed, and endSession folds those counts back into the main
 * store.
 */
package app.ads;

import app.account.AccountManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.BaseModel;
import app.net.NoInternetException;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.ApiRoutes;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AdStatsReporter {
    /**
     * Set by a successful tryAcquire and cleared by endSession; it also chooses which store
     * recordEvent writes to. Every access holds the class monitor, which tryAcquire's block shares
     * with the synchronized static methods.
     */
    private static boolean running;

    static void release() {
        endSession();
    }


    /**
     * Claims the upload session atomically; a caller arriving while an upload is in flight gets
     * false, and syncStats then returns without sending.
     */
    private static boolean tryAcquire() {
        synchronized (AdStatsReporter.class) {
            if (!running) {
                running = true;
                return true;
            }
            return false;
        }
    }

    public static void refreshStatsIfStale() {
        SharedPreferencesManager prefManager = SharedPreferencesManager.getDefaultInstance();
        evvator.Vidofilm.Models.RemoteConfig2 config = prefManager.getInAppAdConfig();
        if (config != null && config.isSendMetrics()) {

            // The first check with metrics enabled only records the current time, so the first
            // upload waits a full day from then.
            if (prefManager.getLastSendAdMetricsTime1() == 0L) {
                prefManager.setLastSendAdMetricsTime1(System.currentTimeMillis());
            }
            // Uploads once more than TimeUnit.DAYS.toMillis(1) = 86,400,000 ms have passed. For
            // example, with the time stored at T, a call at T + 90,000,000 ms syncs and one at T +
            // 80,000,000 ms does not. The time only moves forward on a successful upload, so a
            // failed upload is retried on the next call.
            if (System.currentTimeMillis() - prefManager.getLastSendAdMetricsTime1() > TimeUnit.DAYS.toMillis(1)) {
                syncStats();
            }
        } else {
            // Disabling metrics resets the timer, so re-enabling them starts a new one-day wait.
            prefManager.setLastSendAdMetricsTime1(0L);
        }
    }

    public enum EventType {Request, Loaded, Impression, Click, NoFill}

    /**
     * Clears the flag before flushing, because flushPendingStats does nothing while running is
     * true and recordEvent must now write to the main store.
     */
    private synchronized static void endSession() {
        running = false;
        flushPendingStats();
    }

    public synchronized static void recordEvent(final long adId, int adType, EventType metricType, int count) {
        // An ad id of 0 is never counted.
        if (adId == 0) return;
        evvator.Vidofilm.Models.RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null || !config.isSendMetrics()) {
            return;
        }
        // While a session is running, counts go to the temporary store so the main store stays the
        // unchanged snapshot that is being uploaded.
        boolean isSessionActive = running;
        evvator.Vidofilm.Models.AdMetricsConfig adMetricsConfig;
        if (!isSessionActive) {
            adMetricsConfig = SharedPreferencesManager.getDefaultInstance().getAdMetricsData();
        } else {
            adMetricsConfig = SharedPreferencesManager.getDefaultInstance().getTempAdMetricsData();
        }
        if (adMetricsConfig == null) {
            adMetricsConfig = new evvator.Vidofilm.Models.AdMetricsConfig();
        }
        List<evvator.Vidofilm.Models.AdMetric> adMetrics = adMetricsConfig.getAdMetrics();
        evvator.Vidofilm.Models.AdMetric targetMetric = null;
        // Entries are keyed by the pair of ad id and numeric type, and a missing pair gets a new
        // entry appended. For example, an existing Click total of 4 with count 1 becomes 5.
        for (evvator.Vidofilm.Models.AdMetric metric : adMetrics) {
            if (metric.getAdId() == adId && metric.getAdType() == adType) {
                targetMetric = metric;
                break;
            }
        }
        if (targetMetric == null) {
            targetMetric = new evvator.Vidofilm.Models.AdMetric(adId, adType);
            adMetrics.add(targetMetric);
        }
        switch (metricType) {
            case Request:
                targetMetric.setRequest(targetMetric.getRequest() + count);
                break;
            case Loaded:
                targetMetric.setLoaded(targetMetric.getLoaded() + count);
                break;
            case Impression:
                targetMetric.setImpression(targetMetric.getImpression() + count);
                break;
            case Click:
                targetMetric.setClick(targetMetric.getClick() + count);
                break;
            case NoFill:
                targetMetric.setNoFill(targetMetric.getNoFill() + count);
                break;
        }
        // The whole config is written back after each event, to the same store it was read from.
        if (!isSessionActive) {
            SharedPreferencesManager.getDefaultInstance().setAdMetricsData1(adMetricsConfig);
        } else {
            SharedPreferencesManager.getDefaultInstance().setTempAdMetricsData1(adMetricsConfig);
        }
    }

    /**
     * Maps ad types to buckets: Interstitial 0, AppOpen 1, Native and Banner share 2, and Rewarded
     * and RewardedInterstitial share 3. All falls to the default and is not recorded. Each call
     * counts one event.
     */
    public static void recordAdEvent(final long adId, AdsManager.AdType adType, EventType metricType) {
        final int type;
        switch (adType) {
            case Interstitial:
                type = 0;
                break;
            case AppOpen:
                type = 1;
                break;
            case Native:
            case Banner:
                type = 2;
                break;
            case Rewarded:
            case RewardedInterstitial:
                type = 3;
                break;
            default:
                return;
        }
        recordEvent(adId, type, metricType, 1);
    }

    /**
     * Moves each temporary entry into the main store by calling recordEvent once per counter with
     * its total, then clears the temporary store. It returns early while a session is running. The
     * monitor is reentrant, so the nested synchronized recordEvent calls do not block.
     */
    private synchronized static void flushPendingStats() {
        evvator.Vidofilm.Models.AdMetricsConfig tempMetrics = SharedPreferencesManager.getDefaultInstance().getTempAdMetricsData();
        if (tempMetrics == null || running) {
            return;
        }
        for (evvator.Vidofilm.Models.AdMetric tempMetric : tempMetrics.getAdMetrics()) {
            recordEvent(tempMetric.getAdId(), tempMetric.getAdType(), EventType.Request, tempMetric.getRequest());
            recordEvent(tempMetric.getAdId(), tempMetric.getAdType(), EventType.Loaded, tempMetric.getLoaded());
            recordEvent(tempMetric.getAdId(), tempMetric.getAdType(), EventType.Impression, tempMetric.getImpression());
            recordEvent(tempMetric.getAdId(), tempMetric.getAdType(), EventType.Click, tempMetric.getClick());
            recordEvent(tempMetric.getAdId(), tempMetric.getAdType(), EventType.NoFill, tempMetric.getNoFill());
        }
        SharedPreferencesManager.getDefaultInstance().setTempAdMetricsData1(null);
    }

    /**
     * Only one upload runs at a time. With no stored metrics or no device token, nothing is sent
     * and the session ends at once.
     */
    private static void syncStats() {
        if (!tryAcquire()) {
            return;
        }
        try {
            final SharedPreferencesManager prefManager = SharedPreferencesManager.getDefaultInstance();
            BaseModel adMetricsConfig = prefManager.getAdMetricsData();
            if (adMetricsConfig != null) {
                adMetricsConfig.setDeviceToken(prefManager.getDeviceToken());
                if (adMetricsConfig.getDeviceToken() != null) {
                    // the session is released by the callback once the request finishes
                    ApiRoutes.postFieldsJson(adMetricsConfig, ApiRoutes.getDataMediaPath()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A lack of connectivity is not reported to the account manager; any
                            // other failure is.
                            if (!(t instanceof NoInternetException)) {
                                AccountManager.getInstance().onRequestFailed();
                            }
                            AdStatsReporter.release();
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.isSuccessful()) {
                                    // On success the uploaded store is cleared and the timestamp
                                    // advanced. Counts made during the upload sit in the temporary
                                    // store and are merged by the release that follows.
                                    prefManager.setAdMetricsData1(null);
                                    prefManager.setLastSendAdMetricsTime1(System.currentTimeMillis());
                                } else if (response.code() == 426) {
                                    // HTTP 426 stores update info through setUpdateInfo, 401 logs
                                    // the account out, and 406 clears a stored key before logging
                                    // out. Other codes change nothing, so the data stays for the
                                    // next attempt.
                                    prefManager.setUpdateInfo(null, null, false, 0, true, AccountManager.getAppVersion() + 10);
                                } else if (response.code() == 401) {
                                    AccountManager.getInstance().logout(true);
                                } else if (response.code() == 406) {
                                    prefManager.setVidogramKey(null);
                                    AccountManager.getInstance().logout(true);
                                }
                            } catch (Exception e) {
                                // Errors while handling the response are reported to Crashlytics
                                // so that the release below still runs.
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                            AdStatsReporter.release();

                        }
                    });
                    // Skips the endSession below. Ending here would clear running while the
                    // request is in flight and send new counts into the store being uploaded.
                    return;
                }
            }
        } catch (Throwable t) {
            // A throw before the request is queued still ends the session, so running cannot stay
            // stuck at true; the throwable is then rethrown.
            endSession();
            throw t;
        }
        endSession();
    }

}
