// Stand-in for the host messenger's ContactsController: the name formatting its callers use.
package org.telegram.messenger;

public class ContactsController {

    public static String formatName(String firstName, String lastName) {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        return first.length() != 0 && last.length() != 0 ? first + " " + last : first + last;
    }
}
