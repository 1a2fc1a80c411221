/*
 * Gson model for one playable stream entry that maps snake_case JSON keys onto fields. VodItem
 * keeps one for its video branch and one for its live branch, and reads the link type, stream link
 * and thumbnail from it when it starts the player.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

public class LiveStreamInfo {

    @SerializedName("stream_link")
    private String streamLink;

    @SerializedName("link_type")
    private String linkType;

    @SerializedName("provider_logo")
    private String providerLogo;

    @SerializedName("provider_description")
    private String providerDescription;

    /**
     * Primitive fields stay 0 or false when the key is absent, and the String fields stay null.
     */
    @SerializedName("viewer_count")
    private int viewerCount;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("width")
    private String width;

    @SerializedName("height")
    private String height;

    @SerializedName("isVR")
    private boolean vr;

    @SerializedName("duration")
    private long duration;

    /**
     * Only some fields have getters; width, height, logo and the VR flag are filled by Gson but
     * cannot be read from outside.
     */
    @SerializedName("timestamp_value")
    private long timestampValue;

    public long getDuration() {
        return duration;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getProviderDescription() {

        return providerDescription;
    }

    public String getStreamLink() {
        return streamLink;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getTimestampValue() {
        return timestampValue;
    }

    public int getViewerCount() {
        return viewerCount;
    }
}
