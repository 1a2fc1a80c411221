// Stand-in for the host messenger's message wire object (obfuscated name): the fields the support inbox fills.
package org.telegram.tgnet;

public class v2_2 extends TLObject {
    public int a;
    public int d;
    public h00 z;
    public String f;
    public e10 g;
    public String K;
    public long O;
    public m3_2 c;
    // The sender b and the message flags h (music library's local messages).
    public m3_2 b;
    public int h;
    public boolean k;
    public boolean l;
    public int I;
    /** The reply markup (a keyboard under the message), or null. */
    public TLObject u;
}
