/*
 * Gson model that pairs an item id with a stream link and its link type; it has only getters, so
 * its values come from deserialization.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

public class VodStream {

    @SerializedName("item_id")
    private int itemId;

    @SerializedName("link_type")
    private String linkType;

    @SerializedName("stream_link")
    private String streamLink;

    public int getItemId() {
        return itemId;
    }

    public String getStreamLink() {
        return streamLink;
    }

    public String getLinkType() {
        return linkType;
    }


}
