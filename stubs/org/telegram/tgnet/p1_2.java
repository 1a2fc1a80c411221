// Stand-in for the host messenger's file location (obfuscated name): data centre a, volume b, local id c.
package org.telegram.tgnet;

public class p1_2 extends TLObject {
    public int a;
    public long b;
    public int c;
    public byte[] e;
}
