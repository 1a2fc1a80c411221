// Stand-in for the host messenger's user peer (obfuscated name).
package org.telegram.tgnet;

public class re0 extends m3_2 {
}
