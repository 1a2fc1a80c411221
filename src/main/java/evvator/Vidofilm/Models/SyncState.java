/*
 * Mutable state holder with a title, hidden and locked flags, a count, current and pending lists
 * of ErrorMessage, an optional PendingRequest and an integer period. It has no Gson annotations
 * and no logic, and each field is reached only through its own accessors. The lists are stored and
 * returned by reference, so changes made through a returned list show up here.
 */
package evvator.Vidofilm.Models;

import java.util.ArrayList;

public class SyncState {

    private String title;
    private boolean hidden;
    private boolean locked;
    /**
     * Kept on its own. It is not derived from the size of items or pendingItems.
     */
    private int count;
    private ArrayList<ErrorMessage> items;
    private ArrayList<ErrorMessage>pendingItems;
    private PendingRequest request;
    private int period;


    public ArrayList<ErrorMessage> getPendingItems() {
        return pendingItems;
    }

    public PendingRequest getRequest() {
        return request;
    }


    public ArrayList<ErrorMessage>getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public boolean getHidden() {
        return hidden;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setPendingItems(ArrayList<ErrorMessage> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public void setRequest(PendingRequest request) {
        this.request = request;
    }

    public void setItems(ArrayList<ErrorMessage> items) {
        this.items = items;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
