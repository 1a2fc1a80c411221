/*
 * Notification service entity parsed by Gson from id, title, description and photo keys, holding a
 * DaoSession that attach stores; NotificationMessage.getService loads instances of it by id.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class NotificationService
{
    public NotificationService (long id, String title, String description, String photo)
    {
        this.id = id;
        this.title = title;
        this.description = description;
        this.photo = photo;
    }

    public NotificationService () {
    }

    /**
     * Accepts null to detach, which clears both the session and the dao; the two fields are
     * transient, so Gson neither reads nor writes them.
     */
    public void attach (DaoSession daoSession) {
        session = daoSession;
        serviceDao = daoSession != null ? daoSession.getNotificationServiceDao() : null;
    }

    public String getDescription () {
        return description;
    }

    public long getId () {
        return id;
    }

    public String getTitle () {
        return title;
    }

    public String getPhoto () {
        return photo;
    }

    public void setId (long id) {
        this.id = id;
    }

    @SerializedName("id") protected long id;
    @SerializedName("title") protected String title;
    @SerializedName("description") protected String description;
    @SerializedName("photo") protected String photo;
    private transient DaoSession session;
    private transient NotificationServiceDao serviceDao;
}
