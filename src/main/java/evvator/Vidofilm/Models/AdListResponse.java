/*
 * Gson fills three lists from a JSON reply: AdDialog items, PopupAd items and PushNotification
 * items. The getters return these lists as raw List, without their element types.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdListResponse {

    @SerializedName("native_ad_list")
    private List<AdDialog> nativeAdList;

    @SerializedName("fullscreen_ad_list")
    private List<PopupAd> fullscreenAdList;

    @SerializedName("push_list")
    private List<PushNotification> pushList;

    public List getNativeAdList() {
        return nativeAdList;
    }

    public List getFullscreenAdList() {
        return fullscreenAdList;
    }

    public List getPushList() {
        return pushList;
    }
}
