// Stand-in for the host messenger's photo (obfuscated name): id c, data centre i, file reference e (sizes g above).
package org.telegram.tgnet;

public class t3_2 extends ch0 {
    public long c;
    public int i;
    public byte[] e;
}
