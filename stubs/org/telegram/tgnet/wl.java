// Stand-in for the host messenger's plain message (obfuscated name): n is the account it belongs to.
package org.telegram.tgnet;

public class wl extends e1_2 {
    public int n;
}
