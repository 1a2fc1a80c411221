// Stand-in for the host messenger's document media of a message (obfuscated name).
package org.telegram.tgnet;

public class u00 extends e10 {
}
