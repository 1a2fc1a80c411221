// Stand-in for the host messenger's device-wide settings (app passcode, font size, list layout, proxies).
package org.telegram.messenger;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class SharedConfig {

    public static class ProxyInfo {
        public String address;
        public int port;
        public String username;
        public String password;
        public String secret;
        public long ping;
        public boolean available;
        public boolean checking;
        public long availableCheckTime;
        public long proxyCheckPingId;

        public ProxyInfo(String address, int port, String username, String password, String secret) {
            this.address = address;
            this.port = port;
            this.username = username;
            this.password = password;
            this.secret = secret;
        }
    }

    public static ArrayList<ProxyInfo> proxyList = new ArrayList<>();
    public static ProxyInfo currentProxy;

    // The saved proxy (proxy_ip, proxy_port... in the main settings) joins the list once.
    public static void loadProxyList() {
        SharedPreferences preferences = MessagesController.getGlobalMainSettings();
        String address = preferences.getString("proxy_ip", "");
        if (address.isEmpty()) {
            return;
        }
        int port = preferences.getInt("proxy_port", 1080);
        for (ProxyInfo info : proxyList) {
            if (info.address.equals(address) && info.port == port) {
                return;
            }
        }
        proxyList.add(new ProxyInfo(address, port, preferences.getString("proxy_user", ""),
                preferences.getString("proxy_pass", ""), preferences.getString("proxy_secret", "")));
    }

    // Hash of the host's app-lock passcode; empty while no app passcode is set.
    public static String passcodeHash = "";
    public static int fontSize = 16;
    public static boolean useThreeLinesLayout = false;

    public static boolean chatBlurEnabled() {
        return false;
    }
}
