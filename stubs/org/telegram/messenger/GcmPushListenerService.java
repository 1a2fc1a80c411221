// Stand-in for the host messenger's push receiver: it hands a push carrying ads (their JSON array under "data") to
// the project's ad code for the selected account. The real host's routing is absent; here the push's "type" names
// the handler: "popup_ad" for the server full-screen ads, "ad_dialog" for the ad conversations.
package org.telegram.messenger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdManager;

import java.util.Map;

import app.ads3.AdDialogManager;

public class GcmPushListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        int account = UserConfig.selectedAccount;
        if ("popup_ad".equals(data.get("type"))) {
            FullScreenAdManager.getInstance(account).parseAds(data, false);
        } else if ("ad_dialog".equals(data.get("type"))) {
            AdDialogManager.getInstance(account).onPushAds(data, this, false);
        }
    }
}
