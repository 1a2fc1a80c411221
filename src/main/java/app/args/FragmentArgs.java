package app.args;

import android.os.Bundle;

/**
 * Arguments for a screen opened for an account.
 */
public class FragmentArgs {

    public static Bundle create(int account) {
        Bundle args = new Bundle();
        args.putInt("account", account);
        return args;
    }
}
