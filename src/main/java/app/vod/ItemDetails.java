/*
 * Request body that adds a name, author and link, under those JSON keys, to the TokenBase fields;
 * it has setters only, so it is filled in to be sent.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import evvator.Vidofilm.Models.TokenBase;

public class ItemDetails extends TokenBase {
    @SerializedName("name")
    private String name;
    @SerializedName("author")
    private String author;
    @SerializedName("link")
    private String link;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
