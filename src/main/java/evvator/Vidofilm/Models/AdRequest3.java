/*
 * Read-only Gson model of a request URL and a publisher id; the id is 0 when the JSON lacks it.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class AdRequest3 {

    @SerializedName("request_url")
    private String requestUrl;

    @SerializedName("publisher_id")
    private int publisherId;

    public int getPublisherId() {
        return publisherId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
