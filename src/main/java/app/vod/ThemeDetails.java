/*
 * Gson model of a theme: name, author, link, size text, aspect ratio, preview image URLs, a main
 * image, rating, the user's own rating, download count and an applied flag. Preview images and
 * user rating have setters, so they can be replaced after parsing; the other fields only have
 * getters.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeDetails {
    @SerializedName("name")
    private String name;
    @SerializedName("author")
    private String author;
    @SerializedName("link")
    private String link;
    @SerializedName("size")
    private String size;
    @SerializedName("aspect_ratio")
    private float aspectRatio;
    @SerializedName("preview_images")
    private List<String> previewImages;
    @SerializedName("applied")
    private boolean applied;
    @SerializedName("id")
    private long id;
    @SerializedName("image")
    private String image;
    @SerializedName("rate")
    private float rate;
    @SerializedName("user_rate")
    private int userRate;
    @SerializedName("downloaded")
    private String downloaded;

    public float getAspectRatio() {
        return aspectRatio;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The download count is kept as the raw downloaded string.
     */
    public String getDownloads() {
        return downloaded;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the single image key, separate from the preview_images list.
     */
    public String getPreviewUrl() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public List<String> getPreviewImages() {
        return previewImages;
    }

    public float getRating() {
        return rate;
    }

    public String getSize() {
        return size;
    }

    public int getUserRate() {
        return userRate;
    }

    /**
     * Reads the applied flag.
     */
    public boolean isAvailable() {
        return applied;
    }

    /**
     * Stores the given list reference; getPreviewImages then returns that same list.
     */
    public void setPreviewImages(List<String> previewImages) {
        this.previewImages = previewImages;
    }

    public void setUserRate(int userRate) {
        this.userRate = userRate;
    }
}
