// Stand-in for the host messenger's plain input channel (obfuscated name).
package org.telegram.tgnet;

public class kq extends s1 {
}
