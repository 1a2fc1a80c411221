// Stand-in for Vungle/Liftoff's privacy settings holder.
package com.vungle.ads;

public final class VunglePrivacySettings {

    private static Boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
