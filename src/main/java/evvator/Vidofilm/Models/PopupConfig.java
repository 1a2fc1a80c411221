/*
 * BaseModel subclass that carries one popup id, set through setPopupId and serialized as popup_id.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class PopupConfig extends BaseModel
{
    public void setPopupId (int popupId) {
        this.popupId = popupId;
    }

    @SerializedName("popup_id") private int popupId;
}
