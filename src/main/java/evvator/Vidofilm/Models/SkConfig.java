/*
 * Gson model with one flag, sk_enable, which stays false when the key is absent.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class SkConfig {
    @SerializedName("sk_enable")
    private boolean skEnable;

    public boolean getSkEnable() {
        return skEnable;
    }
}
