/*
 * Carries one feature's title and file address from JSON, plus a local id and the owning ad's id,
 * which AdFeatureDao fills when rows are stored or read.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One feature line of a full-screen popup ad: a title and the address of its picture.
 */
public class AdFeature {
    /**
     * id and popupAdId have no SerializedName, so Gson can match them only by field name. The DAO
     * treats a null id as a row not yet inserted.
     */
    private Long id;
    private Long popupAdId;
    @SerializedName("title")
    private String title;
    @SerializedName("file")
    private String file;

    public AdFeature() {
    }

    public AdFeature(Long id, Long popupAdId, String title, String file) {
        this.id = id;
        this.popupAdId = popupAdId;
        this.title = title;
        this.file = file;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPopupAdId() {
        return popupAdId;
    }

    public void setPopupAdId(Long popupAdId) {
        this.popupAdId = popupAdId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
