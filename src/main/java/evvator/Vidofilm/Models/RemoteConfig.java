/*
 * Gson target holding three int values and a long period, read from the app, ad, string and period
 * keys; an absent key leaves its value at 0.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class RemoteConfig extends BaseModel {
    @SerializedName("app")
    private int app;
    @SerializedName("ad")
    private int ad;
    @SerializedName("string")
    private int string;
    @SerializedName("period")
    private long period;

    public int getAd() {
        return ad;
    }

    public int getApp() {
        return app;
    }

    public long getPeriod() {
        return period;
    }

    public int getString() {
        return string;
    }
}
