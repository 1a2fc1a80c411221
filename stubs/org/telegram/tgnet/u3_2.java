// Stand-in for the host messenger's photo size base class (obfuscated name).
package org.telegram.tgnet;

public class u3_2 extends TLObject {
}
