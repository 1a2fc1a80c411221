// Stand-in for the host messenger's plain message (obfuscated name).
package org.telegram.tgnet;

public class kx extends v2_2 {
}
