/*
 * Search request body built only through setters; it carries a term and a parent id on top of
 * BaseModel.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import evvator.Vidofilm.Models.BaseModel;

public class VodSearch extends BaseModel {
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
