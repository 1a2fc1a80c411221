// Stand-in for the host messenger's empty message action (obfuscated name).
package org.telegram.tgnet;

public class h00 extends TLObject {
}
