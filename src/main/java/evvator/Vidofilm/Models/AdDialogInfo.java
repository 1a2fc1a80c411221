package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The server popup for an ad click of type 7 (v2/config/popup_info/): a dialog whose positive
 * button calls url (GET, or POST when post is set) and then shows the success or error message.
 */
public class AdDialogInfo {
    @SerializedName("title") private String title;
    @SerializedName("message") private String message;
    @SerializedName("positive_button") private String positiveButton;
    @SerializedName("negative_button") private String negativeButton;
    @SerializedName("url") private String url;
    @SerializedName("post") private boolean post;
    @SerializedName("success_message") private String successMessage;
    @SerializedName("error_message") private String errorMessage;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPost() {
        return post;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
