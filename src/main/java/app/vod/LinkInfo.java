/*
 * Gson model whose getUrl returns the value of the link key.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

public class LinkInfo {
    @SerializedName("link")
    private String link;

    public String getUrl() {
        return link;
    }
}
