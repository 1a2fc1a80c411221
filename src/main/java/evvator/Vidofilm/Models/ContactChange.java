/*
 * Mutable record of one change to a contact: which contact, its display name, when the change
 * happened and a free-form change type string. It has no Gson annotations. ModelDaoSession
 * registers it with ContactChangeDao, so rows are stored and loaded through that DAO.
 */
package evvator.Vidofilm.Models;

public class ContactChange {
    /**
     * Boxed, so unlike contactId it can be null.
     */
    private Long id;
    private long contactId;
    private String displayName;
    private long timestamp;
    private String changeType;

    public ContactChange(Long id, long contactId, String displayName, long timestamp, String changeType) {
        this.id = id;
        this.contactId = contactId;
        this.displayName = displayName;
        this.timestamp = timestamp;
        this.changeType = changeType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getChangeType() {
        return changeType;
    }

    public Long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getContactId() {
        return contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * No-argument constructor that leaves every field at its default: null id and strings, zero
     * for the numbers.
     */
    public ContactChange() {
    }
}
