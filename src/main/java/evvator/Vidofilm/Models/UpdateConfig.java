/*
 * Versioned update and connection configuration parsed by Gson, with nested sections for proxy,
 * update and hash details plus a translate URL and a connection type code.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class UpdateConfig
{
    public int getConnectionType () {
        return connectionType;
    }

    public AppVerification getHashInfo () {
        return hashInfo;
    }

    /**
     * Returns the proxy_info section, which is typed as SettingsResponse, so proxy data is read
     * through that class.
     */
    public SettingsResponse getProxyInfo () {
        return proxyInfo;
    }

    public String getTranslateUrl () {
        return translateUrl;
    }

    public UpdateInfo getUpdateInfo () {
        return updateInfo;
    }

    public int getVersion () {
        return version;
    }

    @SerializedName("proxy_info") private SettingsResponse proxyInfo;
    @SerializedName("version") private int              version;
    @SerializedName("translate_url") private String           translateUrl;
    @SerializedName("update_info") private UpdateInfo         updateInfo;
    @SerializedName("connection_type") private int              connectionType;
    @SerializedName("hash_info") private AppVerification    hashInfo;
}
