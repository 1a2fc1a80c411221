// Stand-in for the host messenger's user peer of a message (obfuscated name).
package org.telegram.tgnet;

public class df0 extends m3_2 {
}
