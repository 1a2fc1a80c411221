package app.haptic;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Haptic feedback for touch handlers that may bypass the view's or the system's feedback setting.
 */
public final class HapticHelper {

    private HapticHelper() {
    }

    /**
     * A long-press pulse; ignoreGlobalSetting skips the system setting, forceEnable also the view's.
     */
    public static void performHaptic(View view, boolean ignoreGlobalSetting, boolean forceEnable) {
        int flags = ignoreGlobalSetting ? HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING : 0;
        if (forceEnable) {
            flags |= HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING;
        }
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, flags);
    }

    public static void performClickHaptic(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }
}
