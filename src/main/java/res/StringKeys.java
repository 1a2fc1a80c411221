package res;

import org.telegram.messenger.R;

/** String resource ids that app.network reads. */
public final class StringKeys {
    public static final int defaultKey = R.string.aesKey;

    private StringKeys() {
    }
}
