/*
 * Registers the device with the backend: refreshBox skips when a current device token is stored,
 * lets one request run at a time, and posts device and screen data through ApiEndpoints. A
 * successful reply is decrypted with AesCrypto, parsed as TokenInfo, and its token stored in
 * AppSettings with the force-update flag cleared. Two static helpers give the signing-certificate
 * hash and the installed version code.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import java.security.MessageDigest;

import app.net.AesCrypto;
import app.net.ApiEndpoints;
import evvator.Vidofilm.Models.DeviceInfo;
import evvator.Vidofilm.Models.TokenInfo;
import n2.AppContext;
import n2.AppSettings;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The device's registration with the backend (v2/device/): it sends the device data and stores
 * the device token the server gives; the accounts register with that token (ConfigManager).
 */
public class BoxDataManager {
    private static volatile BoxDataManager instance;
    /**
     * True while a registration call is pending; both callbacks clear it so the next refresh can
     * send again.
     */
    private boolean requesting;

    public static BoxDataManager getInstance() {
        if (instance == null) {
            synchronized (BoxDataManager.class) {
                if (instance == null) {
                    instance = new BoxDataManager();
                }
            }
        }
        return instance;
    }

    /** Registers the device unless it already has a device token that is up to date. */
    public void requestBoxData() {
        refreshBox(false);
    }

    public void refreshBox(boolean force) {
        AppSettings settings = AppSettings.getDefaultInstance();
        // With force false, a stored token and no force-update flag, no request is made; force
        // true always sends, even with a valid token.
        if (!force && settings.getDeviceToken() != null && !settings.isDeviceInfoForceUpdate()) {
            return;
        }
        // The check and set happen under the lock so two callers can't both start a request.
        synchronized (this) {
            if (requesting) return;
            requesting = true;
        }
        Context context = AppContext.getApplicationLoader();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DeviceInfo info = new DeviceInfo();
        // The current token, possibly null, is sent so the server can recognise an already
        // registered device.
        info.setDeviceToken(settings.getDeviceToken());
        info.setPushToken(settings.getRegId());
        info.setManufacturer(Build.MANUFACTURER);
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setOs("android");
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setVersionCode(getAppVersionCode());
        info.setWidth(metrics.widthPixels);
        info.setHeight(metrics.heightPixels);
        info.setScreenDensity(metrics.density);
        ApiEndpoints.postPayload(info, ApiEndpoints.getDevicePath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                requesting = false;
                try {
                    if (!response.isSuccessful()) return;
                    // The body is decrypted before JSON parsing; any failure here, such as a bad
                    // body or cipher error, is swallowed and leaves the stored token unchanged.
                    String json = AesCrypto.getInstance().decryptString(response.body().string());
                    TokenInfo tokenInfo = new Gson().fromJson(json, TokenInfo.class);
                    // A reply without a token keeps the force-update flag set, so the next
                    // requestBoxData tries again.
                    if (tokenInfo == null || tokenInfo.getToken() == null) return;
                    settings.setDeviceToken(tokenInfo.getToken());
                    settings.setDeviceInfoForceUpdate(false);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                requesting = false;
            }
        });
    }

    /** SHA-256 of the app's signing certificates, Base64; null when they can't be read. */
    public static String getSignatureHash() {
        try {
            Context context = AppContext.getApplicationLoader();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // All certificates feed one digest in the order the package manager lists them, so the
            // result covers the whole set.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    digest.update(signature.toByteArray());
                }
            }
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sent with each registration; 0 when the package info can't be read.
     */
    public static int getAppVersionCode() {
        try {
            Context context = AppContext.getApplicationLoader();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
