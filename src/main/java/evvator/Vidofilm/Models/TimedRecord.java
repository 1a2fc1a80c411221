package evvator.Vidofilm.Models;

/**
 * Only id can change after construction. sequence and name are fixed by the constructor, and id
 * may be null.
 */
public class TimedRecord {

    protected long sequence;

    protected String name;

    protected Long id;

    public TimedRecord(long sequence, String name, Long id) {
        this.sequence = sequence;
        this.name = name;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSequence() {
        return sequence;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
