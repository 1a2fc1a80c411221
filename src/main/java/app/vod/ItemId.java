/*
 * Request body that sends one item id under the id key with the TokenBase fields.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import evvator.Vidofilm.Models.TokenBase;

public class ItemId extends TokenBase {
    @SerializedName("id")
    private long itemId;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
