/*
 * Phone contact registered with PhoneContactDao that can be converted into a Contact. firstName
 * and lastName start as empty strings, but the full constructor and the setters overwrite them
 * with whatever is passed, including null.
 */
package evvator.Vidofilm.Models;

public class PhoneContact {
    protected Long id;
    protected String name;
    protected String phoneNumber;
    protected String firstName = "";
    protected String lastName = "";
    protected String username;

    public PhoneContact(Long id, String name, String phoneNumber, String firstName, String lastName, String username){
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
    }

    /**
     * Builds a new Contact from username, first name, last name and phone number. Neither name nor
     * id is passed on, and later reassignments of this object's fields do not change the returned
     * Contact.
     */
    public Contact toContactInfo(){
        return new Contact(username, firstName, lastName, phoneNumber);
    }

    public String getFirstName() {
        return firstName;
    }

    public Long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneContact() {
    }

}
