// Stand-in for the host messenger's dialog object under its obfuscated name: r is the top message id.
package org.telegram.tgnet;

public class v0_2 extends TLObject {
    public int r;
}
