/*
 * Read-only Gson model of an app check: an app id and hash, a flag for showing a dialog, and a
 * list of ErrorMessage entries.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppVerification {

    @SerializedName("app_id")
    private int appId;

    @SerializedName("app_hash")
    private String appHash;

    @SerializedName("show_dialog")
    private boolean showDialog;

    @SerializedName("error_messages")
    private ArrayList<ErrorMessage> errorMessages;

    public String getAppHash() {
        return appHash;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Returns the stored list itself as a raw ArrayList; it is null when error_messages is absent.
     */
    public ArrayList getErrorMessages() {
        return errorMessages;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
