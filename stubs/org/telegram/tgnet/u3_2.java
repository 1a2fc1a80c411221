// Stand-in for the host messenger's photo size base class (obfuscated name).
package org.telegram.tgnet;

public class u3_2 extends TLObject {
    // The size's file location (data centre a, file reference e).
    public p1_2 b = new p1_2();
    // The local file holding this size (a stand-in's photos are files on the device), or null.
    public String path;
    public int w;
}
