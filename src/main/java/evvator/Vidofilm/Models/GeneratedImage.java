package evvator.Vidofilm.Models;

/**
 * An AI profile image made for a user: the local file path and the address it was fetched from.
 */
public class GeneratedImage {
    private Long id;
    private long userId;
    private String path;
    private String imageUrl;

    public GeneratedImage() {
    }

    public GeneratedImage(Long id, long userId, String path, String imageUrl) {
        this.id = id;
        this.userId = userId;
        this.path = path;
        this.imageUrl = imageUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
