/*
 * Gson model on top of BaseModel that is filled only through setters. It holds lists of new and
 * updated Contact entries, deleted numbers as strings, and a last-update string.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContactsUpdate extends BaseModel {

    @SerializedName("new_contacts")
    protected List<Contact> newContacts;

    @SerializedName("updated_contacts")
    protected List<Contact> updatedContacts;

    @SerializedName("deleted_numbers")
    protected ArrayList<String> deletedNumbers;

    @SerializedName("last_update")
    protected String lastUpdate;

    /**
     * Raw parameter, so the compiler does not check that the list holds strings; it is stored as
     * given, not copied.
     */
    public void setDeletedNumbers(ArrayList deletedNumbers) {
        this.deletedNumbers = deletedNumbers;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Stored as given; the raw type skips the Contact element check.
     */
    public void setNewContacts(List newContacts) {
        this.newContacts = newContacts;
    }

    public void setUpdatedContacts(List updatedContacts) {
        this.updatedContacts = updatedContacts;
    }
}
