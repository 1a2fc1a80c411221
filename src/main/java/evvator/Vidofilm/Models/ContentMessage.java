/*
 * BaseModel subclass carrying one content string, written through setContent and serialized under
 * the content key.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class ContentMessage extends BaseModel
{
    public void setContent (String content) {
        this.content = content;
    }

    @SerializedName("content") protected String content;
}
