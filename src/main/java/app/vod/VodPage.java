/*
 * Gson model for one page of paginated results: next and previous links, a total count, a column
 * count, a content type and the VodItem list.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import types.ContentType;

public class VodPage {


    @SerializedName("next")
    private String next;

    @SerializedName("previous")
    private String previous;

    @SerializedName("count")
    private int count;

    @SerializedName("columns")
    private int columns;

    @SerializedName("type")
    private int type;

    @SerializedName("results")
    private ArrayList<VodItem> results;


    public int getColumns() {
        return columns;
    }


    public String getNext() {
        return next;
    }

    public ArrayList getResults() {
        return results;
    }

    /**
     * Converts the int by enum position, as VodItem.getType does, so out-of-range values throw.
     */
    public ContentType getType() {
        return ContentType.values()[type];
    }

}
