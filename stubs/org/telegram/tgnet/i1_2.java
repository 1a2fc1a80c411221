// Stand-in for the host messenger's document attribute (obfuscated name): audio duration c, title l, performer m,
// flags d; file name h.
package org.telegram.tgnet;

public class i1_2 extends TLObject {
    public int c;
    public int d;
    public String l;
    public String m;
    public String h;
}
