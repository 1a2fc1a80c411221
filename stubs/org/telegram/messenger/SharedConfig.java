// Stand-in for the host messenger's device-wide settings (app passcode, font size, list layout).
package org.telegram.messenger;

public class SharedConfig {

    // Hash of the host's app-lock passcode; empty while no app passcode is set.
    public static String passcodeHash = "";
    public static int fontSize = 16;
    public static boolean useThreeLinesLayout = false;

    public static boolean chatBlurEnabled() {
        return false;
    }
}
