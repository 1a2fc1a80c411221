package app.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Rest.NoConnectivityException;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import ya.F_2;

import za.a_2;

public abstract class ApiClient {
    private static String baseUrl = "https://backend.example/";
    private static F_2 retrofit;
    private static F_2 timeoutRetrofit;
    private static int versionCode;
    private static int cachedTimeout = -1;

    private static F_2 createRetrofit(int timeoutSeconds) {
        // The base URL may be replaced by an encrypted value kept in the preferences.
        try {
            String baseUrlSP = SharedPreferencesManager.getDefaultInstance().getSValue();
            baseUrl = CryptoHelper.getInstance().decryptString(baseUrlSP);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        OkHttpClient.Builder builder = ProxyConfig.createClientBuilder();

        if (timeoutSeconds > 0) {
            long t = timeoutSeconds;
            builder.f(t, TimeUnit.SECONDS);
            builder.T(t, TimeUnit.SECONDS);
            builder.W(t, TimeUnit.SECONDS);
        }

        builder.a(chain -> {
            if (!isNetworkAvailable()) {
                throw new NoConnectivityException();
            }
            Request original = chain.request();
            Request request = original.i()
                    .f("User-Agent", "Vidogram Lite/" + getVersionCode() + " okhttp Android/" + Build.VERSION.SDK_INT)
                    .h(original.h(), original.a())
                    .b();
            return chain.a(request);
        });

        OkHttpClient client = builder.c();

        return new F_2.b_2()
                .b(baseUrl)
                .a(a_2.f())
                .f(client)
                .d();
    }

    public static void reset() {
        retrofit = null;
        timeoutRetrofit = null;
        cachedTimeout = -1;
        getRetrofit();
    }

    private static int getVersionCode() {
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

    public static F_2 getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit(0);
        }
        return retrofit;
    }

    public static F_2 getTimeoutRetrofit(int timeoutSeconds) {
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
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
