// Stand-in for the host messenger's audio attribute of a document (obfuscated name).
package org.telegram.tgnet;

public class fm extends i1_2 {
}
