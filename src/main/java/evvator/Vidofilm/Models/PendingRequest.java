/*
 * Gson model of a stored request: headers, body, url, method, an integer type, a try count and a
 * key and iv string pair. Only type can be set from code.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PendingRequest {
    @SerializedName("header")
    private ArrayList<Object> headers;
    @SerializedName("body")
    private Object body;
    @SerializedName("url")
    private String url;
    @SerializedName("method")
    private String method;
    @SerializedName("type")
    private int type;
    @SerializedName("try_count")
    private int tryCount;
    @SerializedName("key")
    private String key;
    @SerializedName("iv")
    private String iv;

    public void setType(int type) {
        this.type = type;
    }
}
