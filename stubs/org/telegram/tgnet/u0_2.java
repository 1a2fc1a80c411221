// Stand-in for the host messenger's chat under its obfuscated name.
package org.telegram.tgnet;

public class u0_2 extends TLRPC.Chat {
}
