// Stand-in for the host messenger's file-name attribute of a document (obfuscated name).
package org.telegram.tgnet;

public class jm extends i1_2 {
}
