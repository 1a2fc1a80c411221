// Stand-in for the host messenger's connection manager: server time is this machine's clock; always connected.
package org.telegram.tgnet;

import org.telegram.messenger.UserConfig;

public class ConnectionsManager {
    public static final int ConnectionStateConnected = 3;
    private static final ConnectionsManager[] instances = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized ConnectionsManager getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ConnectionsManager();
        }
        return instances[account];
    }

    private static int lastClassGuid;

    public static synchronized int generateClassGuid() {
        return ++lastClassGuid;
    }

    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public int getConnectionState() {
        return ConnectionStateConnected;
    }
}
