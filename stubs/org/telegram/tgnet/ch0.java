// Stand-in for the host messenger's photo with its sizes (obfuscated name).
package org.telegram.tgnet;

import java.util.ArrayList;

public class ch0 extends TLObject {
    public ArrayList<u3_2> g;
}
