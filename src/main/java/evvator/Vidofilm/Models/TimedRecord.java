package evvator.Vidofilm.Models;

/**
 * Only id can change after construction. userId and type are fixed by the constructor, and id
 * may be null.
 */
public class TimedRecord {

    protected long userId;

    protected String type;

    protected Long id;

    public TimedRecord(long userId, String type, Long id) {
        this.userId = userId;
        this.type = type;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
