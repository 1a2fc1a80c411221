// Stand-in for the host messenger's LiteMode: the device's power-saving switches, none of them on.
package org.telegram.messenger;

public class LiteMode {
    public static boolean isEnabled(int flag) {
        return false;
    }
}
