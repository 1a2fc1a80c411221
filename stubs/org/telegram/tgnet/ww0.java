// Stand-in for the host messenger's user under its obfuscated name.
package org.telegram.tgnet;

public class ww0 extends TLRPC.User {
}
