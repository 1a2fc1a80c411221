// Stand-in for the host messenger's TL_inputStickerSetShortName under its obfuscated name.
package org.telegram.tgnet;

public class jv extends l2_2 {
}
