// Stand-in for the host messenger's message object base (obfuscated name): a, h and o carry kind codes, p the id it points at.
package org.telegram.tgnet;

public class e1_2 extends TLObject {
    public int a;
    public int h;
    public int o;
    public long p;
}
