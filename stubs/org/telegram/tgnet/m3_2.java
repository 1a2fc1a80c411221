// Stand-in for the host messenger's message peer: user id a, chat id c (obfuscated name).
package org.telegram.tgnet;

public class m3_2 extends TLObject {
    public long a;
    public long c;
}
