// Stand-in for the host messenger's Emoji: no emoji images here, the text stays as it is.
package org.telegram.messenger;

import android.graphics.Paint;

public class Emoji {
    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew) {
        return text;
    }

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, int size, boolean createNew) {
        return text;
    }
}
