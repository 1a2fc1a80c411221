package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing profile-maker job: the prompt text, the style id and the high-quality flag.
 */
public class ImageRequest extends BaseModel {

    @SerializedName("text")
    private String text;

    @SerializedName("image_type")
    private int imageType;

    @SerializedName("flag")
    private boolean flag;

    public void setText(String text) {
        this.text = text;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
