/*
 * Request body for a search: the term and a parent id, serialized as term and parent_id next to
 * the TokenBase fields.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import evvator.Vidofilm.Models.TokenBase;

public class SearchQuery extends TokenBase {
    @SerializedName("term")
    private String term;
    @SerializedName("parent_id")
    private long parentId;

    public void setTerm(String term) {
        this.term = term;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
