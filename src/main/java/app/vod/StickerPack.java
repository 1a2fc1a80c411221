/*
 * Gson model of a sticker pack read through getters, several of which use names that differ from
 * their JSON keys; only the user's rating can be changed locally after parsing.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

public class StickerPack {
    @SerializedName("name")
    private String name;
    @SerializedName("author")
    private String author;
    @SerializedName("link")
    private String link;
    @SerializedName("number")
    private int number;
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

    public String getAuthor() {
        return author;
    }

    /**
     * The download count arrives as a string under downloaded and is passed through unparsed.
     */
    public String getDownloads() {
        return downloaded;
    }

    public long getId() {
        return id;
    }

    /**
     * The preview URL comes from the image key.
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

    /**
     * The sticker count comes from the number key.
     */
    public int getStickerCount() {
        return number;
    }

    public float getRating() {
        return rate;
    }

    public int getUserRate() {
        return userRate;
    }

    /**
     * Reports the applied flag from the JSON.
     */
    public boolean isAvailable() {
        return applied;
    }

    public void setUserRate(int userRate) {
        this.userRate = userRate;
    }
}
