/*
 * Root of a server configuration document parsed by Gson. It groups feature flags, invite info,
 * speech, polling, channel mute, privacy and advertising settings, plus lists of push
 * notifications and native ads. Every field is read-only from code, and any section missing from
 * the JSON stays null, so callers must null-check before use.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfig {
    @SerializedName("vidogram_features")
    private FeatureFlags vidogramFeatures;
    @SerializedName("invite_info")
    private ChannelInvite inviteInfo;
    @SerializedName("speech_config")
    private TypedItem speechConfig;
    @SerializedName("info_config")
    private PollingConfig infoConfig;
    /**
     * One entry per channel. getChannelConfig returns this list itself, not a copy.
     */
    @SerializedName("channel_config")
    private List<ChannelMuteInfo> channelConfig;
    @SerializedName("privacy_config")
    private PrivacyConfig privacyConfig;
    @SerializedName("advertise_config")
    private AdvertiseActionBarConfig advertiseConfig;
    @SerializedName("push_list")
    private List<PushNotification> pushList;
    /**
     * Elements are AdDialog, the type ModelDaoSession registers with AdDialogDao, so these entries
     * have the same shape as the stored rows.
     */
    @SerializedName("native_ad_list")
    private List<AdDialog> nativeAdList;

    public List<AdDialog> getNativeAdList() {
        return nativeAdList;
    }

    public AdvertiseActionBarConfig getAdvertiseConfig() {
        return advertiseConfig;
    }

    public List<ChannelMuteInfo> getChannelConfig() {
        return channelConfig;
    }

    public PollingConfig getInfoConfig() {
        return infoConfig;
    }

    public ChannelInvite getInviteInfo() {
        return inviteInfo;
    }

    public PrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public List<PushNotification> getPushList() {
        return pushList;
    }

    public TypedItem getSpeechConfig() {
        return speechConfig;
    }

    public FeatureFlags getVidogramFeatures() {
        return vidogramFeatures;
    }
}
