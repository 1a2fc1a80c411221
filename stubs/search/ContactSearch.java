// Stand-in for the host messenger's reply-keyboard rows and buttons, under the name the premium code imports.
package search;

import org.telegram.tgnet.TLObject;

import java.util.ArrayList;

public class ContactSearch {

    /** One row of a reply keyboard. */
    public static class ContactGroup extends TLObject {
        public ArrayList<ContactEntry> entries = new ArrayList<>();
    }

    /** One button of a reply keyboard. */
    public static class ContactEntry extends TLObject {
        private final String text;

        public ContactEntry(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
