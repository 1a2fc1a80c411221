/*
 * Holds one native ad's id, title, description, link, image and video, filled by Gson from the
 * JSON keys in the annotations and stored through AdBozorNativeAdDao; unlike the full-screen ad it
 * has no session and nothing loaded lazily.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A native ad of the ad server, cached per account with its image and video addresses.
 */
public class AdBozorNativeAd {
    /**
     * Null until the ad is stored or read with an id; the DAO sets it from the row id after an
     * insert.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("link")
    private String link;
    @SerializedName("image")
    private String image;
    @SerializedName("video")
    private String video;

    /**
     * Lets Gson and greenDAO build an empty ad and fill it field by field.
     */
    public AdBozorNativeAd() {
    }

    /**
     * The parameter order matches the DAO's columns 0 to 5, which readEntity passes in that order.
     */
    public AdBozorNativeAd(Long id, String title, String description, String link, String image, String video) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.link = link;
        this.image = image;
        this.video = video;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
