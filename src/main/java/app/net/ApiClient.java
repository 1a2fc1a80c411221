/*
 * Builds and caches the single Retrofit instance used for API calls, with the server address read
 * from settings and decrypted by AesCrypto. Every request passes through an interceptor. It fails
 * fast without a connected network and sets a User-Agent carrying the app version code and the
 * Android SDK level. reset discards the cached instance so a changed address is picked up.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import n2.AppContext;
import n2.AppSettings;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import gson.converter.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    /**
     * Used only when decrypting the stored address fails; a successful decryption replaces it.
     */
    private static String baseUrl = "https://service.example/";
    // variable to cache the versionCode
    private static int versionCode = 0;

    public static void reset() {
        retrofit = null;
        getRetrofit();
    }

    private static int getVersionCode() {
        // Zero marks "not read yet", so a failed lookup is retried on the next request, and the
        // header shows 0 meanwhile.
        if (versionCode == 0) {
            try {
                versionCode = AppContext.getApplicationLoader().getPackageManager().getPackageInfo(AppContext.getApplicationLoader().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return versionCode;
    }

    /**
     * If reading or decrypting the setting throws, the error is logged and the previous baseUrl is
     * kept, so the client is still built.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            try {
                String baseurl_encrypted = AppSettings.getDefaultInstance().getSValue();
                baseUrl = AesCrypto.getInstance().decryptString(baseurl_encrypted);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.addInterceptor(chain -> addUserAgent(chain));
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .client(client.build())
                    .build();
        }
        return retrofit;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) AppContext.getApplicationLoader().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private static Response addUserAgent(Interceptor.Chain chain) throws IOException {
        // Throwing an IOException subclass here makes Retrofit report the call as failed without
        // contacting the server.
        if (!isNetworkAvailable()) {
            throw new NoInternetException();
        }

        Request originalRequest = chain.request();
        // For example, version code 120 on SDK level 33 gives "ClientApp/120 okhttp Android/33".
        Request newRequest = originalRequest.newBuilder()
                .header("User-Agent", "ClientApp/" + getVersionCode() + " okhttp Android/" + Build.VERSION.SDK_INT)
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(newRequest);
    }
}
