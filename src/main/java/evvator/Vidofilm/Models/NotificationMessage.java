/*
 * Notification entity parsed by Gson and linked through greenDAO to the NotificationService named
 * by serviceId. A DaoSession must be given through attach before the first getService; getService
 * then loads the service once and reuses it while serviceId matches the cached key. The session
 * and cache fields are transient, so Gson skips them.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class NotificationMessage
{
    public NotificationMessage (long id, long serviceId, String text, String photo, int width, int height,
                                long timestampValue, boolean seen)
    {
        this.id = id;
        this.serviceId = serviceId;
        this.text = text;
        this.photo = photo;
        this.width = width;
        this.height = height;
        this.timestampValue = timestampValue;
        this.seen = seen;
    }

    public NotificationMessage () {
    }

    /**
     * Passing null detaches the entity: both fields become null and the next uncached getService
     * throws DaoException.
     */
    public void attach (DaoSession daoSession) {
        session = daoSession;
        serviceDao = daoSession != null ? daoSession.getNotificationMessageServiceDao() : null;
    }
    public long getTimestampValue () {
        return timestampValue;
    }

    public int getHeight () {
        return height;
    }

    public long getId () {
        return id;
    }

    public String getText () {
        return text;
    }

    public String getPhoto () {
        return photo;
    }

    public boolean isSeen () {
        return seen;
    }

    // Loads the related service lazily and caches it until serviceId changes
    public NotificationService getService()
    {
        long __key = serviceId;
        // Compares with equals because __key is boxed to a Long; with serviceId 7, the first call
        // sees a null cache and loads 7, and later calls with 7 skip both the query and the
        // session check, so they still succeed after attach(null).
        if (cachedServiceId == null || !cachedServiceId.equals(__key))
        {
            if (session == null)
            {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationServiceDao targetDao = session.getNotificationServiceDao();
            NotificationService serviceNew = targetDao.load(__key);
            // Stores the loaded service and its key together under the object's lock.
            synchronized (this)
            {
                service = serviceNew;
                cachedServiceId = __key;
            }
        }
        return service;
    }

    public long getServiceId () {
        return serviceId;
    }

    public int getWidth () {
        return width;
    }

    public void setId (long id) {
        this.id = id;
    }

    public void setSeen (boolean seen) {
        this.seen = seen;
    }

    @SerializedName("id") protected long id;
    @SerializedName("service_id") protected long serviceId;
    @SerializedName("text") protected String text;
    @SerializedName("photo") protected String photo;
    @SerializedName("width") protected int width;
    @SerializedName("height") protected int height;
    @SerializedName("timestamp_value") protected long timestampValue;
    /**
     * Not annotated, unlike its neighbours; setSeen is its only setter, and the no-arg constructor
     * leaves it false.
     */
    protected boolean seen;
    protected NotificationService service;
    /** Used to resolve relations */
    private transient DaoSession session;
    private transient NotificationMessageServiceDao serviceDao;
    private transient Long cachedServiceId;
}
