// Stand-in for the host messenger's photo size with width c and height d (obfuscated name).
package org.telegram.tgnet;

public class hh0 extends u3_2 {
    public int c;
    public int d;
}
