/*
 * Extends TokenBase with one integer field, serialized under the key extra.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class ExtraToken extends TokenBase {
    @SerializedName("extra")
    private int extra;

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
