// Stand-in for the host messenger's list-of-chats answer (obfuscated name): the chats a.
package org.telegram.tgnet;

import java.util.ArrayList;

public class v30 extends TLObject {
    public ArrayList<TLRPC.Chat> a = new ArrayList<>();
}
