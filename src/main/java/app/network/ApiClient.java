/*
 * Builds and caches the Retrofit instances that the requests in this package go through: one with
 * OkHttp's default timeouts and one with a caller-chosen timeout. Each build first tries to
 * replace the base URL with a value decrypted from preferences. It then takes an OkHttp builder
 * from ProxyConfig and adds an interceptor that fails fast when offline and sets a User-Agent
 * built from the app version code and SDK level. Cached instances stay in static fields until
 * reset() drops them, and ApiRoutes gets its services from here.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.net.NoInternetException;

public abstract class ApiClient {
    /**
     * Starting base URL, which createRetrofit overwrites whenever the stored value decrypts; the
     * last value that decrypted stays in place for later builds.
     */
    private static String baseUrl = "https://backend.example/";
    private static Retrofit retrofit;
    /**
     * Cached client for the most recent positive timeout; cachedTimeout records that value, and -1
     * means no timed client is built.
     */
    private static Retrofit timeoutRetrofit;
    /**
     * Zero means the version code has not yet been read; getVersionCode fills it in lazily.
     */
    private static int versionCode;
    private static int cachedTimeout = -1;

    private static Retrofit createRetrofit(int timeoutSeconds) {
        // The base URL may be replaced by an encrypted value kept in the preferences.
        try {
            String baseUrlSP = SharedPreferencesManager.getDefaultInstance().getSValue();
            baseUrl = CryptoHelper.getInstance().decryptString(baseUrlSP);
        } catch (Exception e) {
            // baseUrl is assigned only after decryption returns, so any failure in reading or
            // decrypting keeps the previous value and the client still builds.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        OkHttpClient.Builder builder = ProxyConfig.createClientBuilder();

        // Zero or negative keeps OkHttp's own timeouts; a positive value such as 20 sets the
        // connect, read and write timeouts to 20 seconds each.
        if (timeoutSeconds > 0) {
            long t = timeoutSeconds;
            builder.connectTimeout(t, TimeUnit.SECONDS);
            builder.readTimeout(t, TimeUnit.SECONDS);
            builder.writeTimeout(t, TimeUnit.SECONDS);
        }

        builder.addInterceptor(chain -> {
            // Checked on every request before chain.proceed, so an offline call fails with
            // NoInternetException without opening a connection.
            if (!isNetworkAvailable()) {
                throw new NoInternetException();
            }
            Request original = chain.request();
            // The copy keeps the original method and body and only replaces the User-Agent header.
            Request request = original.newBuilder()
                    .header("User-Agent", "Vidogram Lite/" + getVersionCode() + " okhttp Android/" + Build.VERSION.SDK_INT)
                    .method(original.method(), original.body())
                    .build();
            return chain.proceed(request);
        });

        OkHttpClient client = builder.build();

        // Retrofit callbacks are posted through runOnUIThread rather than Retrofit's default
        // executor.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(org.telegram.messenger.AndroidUtilities::runOnUIThread)
                .build();
    }

    /**
     * Drops both cached clients and the remembered timeout, then rebuilds the default client at
     * once, which rereads the base URL; the timed client is rebuilt on its next request.
     */
    public static void reset() {
        retrofit = null;
        timeoutRetrofit = null;
        cachedTimeout = -1;
        getRetrofit();
    }

    private static int getVersionCode() {
        // If the package lookup fails, the field stays 0, so the lookup is tried again on the next
        // call.
        if (versionCode == 0) {
            try {
                versionCode = AppLoader.getApplicationLoader().getPackageManager()
                        .getPackageInfo(AppLoader.getApplicationLoader().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return versionCode;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit(0);
        }
        return retrofit;
    }

    /**
     * Only one timed client is cached, so calls alternating between 30 and 60 rebuild it each
     * time, while repeated calls with 30 reuse it. A value of 0 or less returns the default
     * client.
     */
    public static Retrofit getTimeoutRetrofit(int timeoutSeconds) {
        if (timeoutSeconds <= 0) {
            return getRetrofit();
        }
        if (timeoutRetrofit == null || cachedTimeout != timeoutSeconds) {
            timeoutRetrofit = createRetrofit(timeoutSeconds);
            cachedTimeout = timeoutSeconds;
        }
        return timeoutRetrofit;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppLoader.getApplicationLoader().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false both when there is no active network and when the active one is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
