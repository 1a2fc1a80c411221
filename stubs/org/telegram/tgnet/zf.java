// Stand-in for the host messenger's get-channels request (obfuscated name): the channels a.
package org.telegram.tgnet;

import java.util.ArrayList;

public class zf extends TLObject {
    public ArrayList<s1> a = new ArrayList<>();
}
