/*
 * Mutable pairing of an Android Intent with a name; nothing here is Gson-annotated, and both
 * fields start null until set.
 */
package evvator.Vidofilm.Models;

import android.content.Intent;

public class IntentPayload
{
    public Intent getIntent () {
        return intent;
    }

    public String getName () {
        return name;
    }

    public void setIntent (Intent intent) {
        this.intent = intent;
    }

    public void setName (String name) {
        this.name = name;
    }

    protected Intent intent;
    protected String name;
}
