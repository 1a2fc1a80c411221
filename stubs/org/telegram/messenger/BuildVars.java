// Stand-in for the host messenger's build flags.
package org.telegram.messenger;

public class BuildVars {

    public static boolean LOGS_ENABLED = false;

    // This build is not the direct-download edition.
    public static boolean isStandaloneApp() {
        return false;
    }
}
