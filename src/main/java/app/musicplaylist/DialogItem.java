/*
 * Holds an e1_2 conversation together with an int count, both fixed at construction since there
 * are no setters.
 */
package app.musicplaylist;

import org.telegram.tgnet.e1_2;

public class DialogItem {
    private e1_2 dialog;
    private int count;
    public DialogItem(e1_2 dialog, int count){
        this.dialog = dialog;
        this.count = count;
    }

    public e1_2 getDialog(){
        return dialog;
    }
    public int getCount(){
        return count;
    }
}
