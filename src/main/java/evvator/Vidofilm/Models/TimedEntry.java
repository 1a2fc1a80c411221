/*
 * Mutable entry pairing a timestamp with a position under a nullable Long id; unlike most models
 * here it has no Gson annotations.
 */
package evvator.Vidofilm.Models;

public class TimedEntry
{
    public TimedEntry () {
    }

    public TimedEntry (Long id, long timestamp, int position) {
        this.id = id;
        this.timestamp = timestamp;
        this.position = position;
    }

    public Long getId () {
        return id;
    }

    public int getPosition () {
        return position;
    }

    public long getTimestamp () {
        return timestamp;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public void setPosition (int position) {
        this.position = position;
    }

    public void setTimestamp (long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * id is protected and nullable; timestamp and position are private and start at 0 under the
     * no-arg constructor.
     */
    protected Long   id;
    private   long   timestamp;
    private   int    position;
}
