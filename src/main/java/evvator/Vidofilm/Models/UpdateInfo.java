/*
 * Read-only Gson model of update info: an update URL, an enable flag and a package name.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("update_url")
    private String updateUrl;

    /**
     * False when update_enable is missing, as with any Gson boolean.
     */
    @SerializedName("update_enable")
    private boolean updateEnabled;

    @SerializedName("update_package_name")
    private String updatePackageName;

    public String getUpdatePackageName() {
        return updatePackageName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isUpdateEnabled() {
        return updateEnabled;
    }
}
