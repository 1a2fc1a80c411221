package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Read-only Gson holder of a single int type, 0 when the key is missing.
 */
public class TypedItem {

    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }
}
