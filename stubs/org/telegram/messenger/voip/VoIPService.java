// Stand-in for the host messenger's call service: no call runs in this stand-in, so there is no shared instance.
package org.telegram.messenger.voip;

public class VoIPService {

    private static VoIPService sharedInstance;

    public static VoIPService getSharedInstance() {
        return sharedInstance;
    }
}
