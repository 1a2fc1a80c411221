// Stand-in for the host messenger's InputStickerSet under its obfuscated name.
package org.telegram.tgnet;

public class l2_2 extends TLRPC.InputStickerSet {
}
