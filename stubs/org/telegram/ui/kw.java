// Stand-in for the host messenger's chat list screen under its obfuscated name: Aa gives the account's dialogs.
package org.telegram.ui;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.e1_2;

import java.util.ArrayList;

public class kw extends DialogsActivity {

    public kw(android.os.Bundle args) {
        super(args);
    }

    public static ArrayList<e1_2> Aa(int account, int type) {
        ArrayList<e1_2> dialogs = new ArrayList<>();
        for (DialogEntry entry : MessagesController.getInstance(account).getDialogEntries()) {
            e1_2 dialog = new e1_2();
            dialog.p = entry.id;
            dialogs.add(dialog);
        }
        return dialogs;
    }
}
