/*
 * Plain holder pairing an Android Intent with an action string. Nothing here ties the stored
 * action to the intent's own action.
 */
package evvator.Vidofilm.Models;

import android.content.Intent;

public class IntentData {
    protected Intent intent;
    protected String action;

    public Intent getIntent() {
        return intent;
    }

    public String getAction() {
        return action;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
