/*
 * Versioned channel settings: Gson fills an invite section, a list of ChannelMuteInfo entries, a
 * sampling section and a privacy section, each null when its key is absent.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelSettings
{
    /**
     * Returns the raw List, so callers receive Object elements and must cast each to
     * ChannelMuteInfo.
     */
    public List getChannelConfig () {
        return channelConfig;
    }

    public SamplingConfig getInfoConfig () {
        return infoConfig;
    }

    public ChannelInvite getInviteInfo () {
        return inviteInfo;
    }

    public PrivacyConfig getPrivacyConfig () {
        return privacyConfig;
    }

    public int getVersion () {
        return version;
    }

    @SerializedName("version") private int           version;
    @SerializedName("invite_info") private ChannelInvite inviteInfo;
    @SerializedName("channel_config") private List<ChannelMuteInfo> channelConfig;
    @SerializedName("info_config") private SamplingConfig   infoConfig;
    @SerializedName("privacy_config") private PrivacyConfig  privacyConfig;
}
