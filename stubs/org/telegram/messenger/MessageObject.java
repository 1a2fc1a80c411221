// Stand-in for the host messenger's message wrapper: the message, its account and its text.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.v2_2;

import java.util.AbstractMap;

public class MessageObject {
    public int currentAccount;
    public v2_2 messageOwner;
    public CharSequence messageText;

    public MessageObject(int account, v2_2 message, AbstractMap<Long, ? extends TLRPC.User> users,
                         AbstractMap<Long, ? extends TLRPC.Chat> chats, boolean generateLayout, boolean checkMediaExists) {
        currentAccount = account;
        messageOwner = message;
        messageText = message.f;
    }
}
