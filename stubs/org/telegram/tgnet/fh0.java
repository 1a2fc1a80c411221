// Stand-in for the host messenger's empty photo (obfuscated name).
package org.telegram.tgnet;

public class fh0 extends t3_2 {
}
