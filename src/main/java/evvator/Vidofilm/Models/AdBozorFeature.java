/*
 * Gson-mapped feature entry with a title, description, image URL and coloured-image flag, plus a
 * tag and an id. It serves these through TitledItem: the subtitle is the image URL and the enabled
 * state is the coloured-image flag. A DaoSession can be attached, and the session and its DAO are
 * then held in transient fields.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class AdBozorFeature implements TitledItem {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("colored_image")
    private boolean coloredImage;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * No SerializedName on tag or id, so Gson matches them by their field names.
     */
    private String tag;

    private Long id;

    public AdBozorFeature() {
        super();
    }

    @Override
    public String getSubtitle() {
        // The TitledItem subtitle is filled with the image URL, not a second text.
        return imageUrl;
    }

    @Override
    public boolean isEnabled() {
        // Enabled mirrors colored_image, which is false when the key is missing.
        return coloredImage;
    }

    public AdBozorFeature(Long id, String imageUrl, String title, String description, boolean coloredImage, String tag) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.coloredImage = coloredImage;
        this.tag = tag;
    }

    private transient DaoSession session;
    private transient AdBozorAdFeatureDao adBozorAdFeatureDao;

    /**
     * Used to attach DaoSession.
     */
    public void attachSession(DaoSession session) {
        this.session = session;
        // A null session clears the DAO reference too, so the two fields stay in step.
        adBozorAdFeatureDao = session != null ? session.getAdBozorAdFeatureDao() : null;
    }

    public String getTag() {
        return tag;
    }

    public Long getId() {
        return id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
