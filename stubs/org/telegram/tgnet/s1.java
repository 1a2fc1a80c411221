// Stand-in for the host messenger's input channel (obfuscated name): channel id a.
package org.telegram.tgnet;

public class s1 extends TLObject {
    public long a;
}
