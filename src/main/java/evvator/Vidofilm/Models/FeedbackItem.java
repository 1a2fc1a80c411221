/*
 * Setter-only Gson model on top of BaseModel with an id, an item type, a feedback type and a
 * value.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class FeedbackItem extends BaseModel {

    @SerializedName("id")
    private long id;

    @SerializedName("item_type")
    private int itemType;

    @SerializedName("feedback_type")
    private int feedbackType;

    /**
     * Primitive fields have no null, so an unset one is written as 0.
     */
    @SerializedName("value")
    private int value;

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
