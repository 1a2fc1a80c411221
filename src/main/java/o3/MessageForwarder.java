/*
 * Copies messages from a channel named by a string into a dialog, in three asynchronous steps
 * chained through ConnectionsManager callbacks. forwardMessages sends a request carrying the
 * channel name. onChannelLoaded stores the returned chats and asks for the listed ids from the
 * first chat's input channel. sendMessagesToDialog wraps the returned messages as MessageObjects
 * and hands them to SendMessagesHelper for the target dialog. An error at any step ends the chain
 * with nothing sent. One instance per account index is kept in a fixed array.
 */
package o3;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.dg;
import org.telegram.tgnet.dk;
import org.telegram.tgnet.e0_2;
import org.telegram.tgnet.ek;
import org.telegram.tgnet.gz;
import org.telegram.tgnet.ky0;
import org.telegram.tgnet.zn;

public class MessageForwarder {
    private static volatile MessageForwarder[] instances;
    private final int currentAccount;

    static {
        // Six slots, so getInstance throws ArrayIndexOutOfBoundsException for an account index
        // outside 0 to 5.
        instances = new MessageForwarder[6];
    }

    private MessageForwarder(int n) {
        this.currentAccount = n;
    }

    public static MessageForwarder getInstance(int n) {
        MessageForwarder messageForwarder;
        // Checked once without the lock and again inside it, so at most one instance is created
        // per index when threads race.
        if ((messageForwarder = instances[n]) == null) {
            synchronized (MessageForwarder.class) {
                if ((messageForwarder = instances[n]) == null) {
                    instances[n] = (messageForwarder = new MessageForwarder(n));
                }
            }
        }
        return messageForwarder;
    }

    private void sendMessagesToDialog(long n, e0_2 response, zn error) {
        if (error == null) {
            ky0 messages = (ky0) response;
            final ArrayList<MessageObject> messageObjects = new ArrayList<>();
            for (int i = 0; i < messages.a.size(); ++i) {
                // Entries of type gz are left out of the sent list.
                if (messages.a.get(i) instanceof gz) {
                    continue;
                }
                MessageObject messageObject = new MessageObject(this.currentAccount, messages.a.get(i), false, true);
                messageObjects.add(messageObject);
            }
            // Each response fills its own list, so overlapping forwardMessages calls stay separate.
            SendMessagesHelper.getInstance(this.currentAccount).sendMessage(messageObjects, n, false, false, true, 0);
        }
    }

    private void onChannelLoaded(final ArrayList list, final long n, final e0_2 response, final zn error) {
        if (error == null) {
            final ek resolved = (ek) response;
            MessagesController.getInstance(this.currentAccount).putChats(resolved.b, false);
            final dg request = new dg();
            // Only the first returned chat is used as the source; an empty chat list would throw
            // here.
            request.a = MessagesController.getInstance(this.currentAccount).getInputChannel(resolved.b.get(0).a);
            request.b = list;
            ConnectionsManager.getInstance(this.currentAccount).sendRequest(request,
                    (messagesResponse, messagesError) -> sendMessagesToDialog(n, messagesResponse, messagesError));
        }
    }

    /**
     * Wraps one message id in a list and takes the same path as forwardMessages.
     */
    public void forwardMessage(final int n, final long n2, final String s) {
        final ArrayList<Integer> list = new ArrayList<>();
        list.add(n);
        this.forwardMessages(list, n2, s);
    }

    public void forwardMessages(final ArrayList<Integer> list, final long n, final String channelName) {
        final dk request = new dk();
        request.a = channelName;
        ConnectionsManager.getInstance(this.currentAccount).sendRequest(request,
                (response, error) -> onChannelLoaded(list, n, response, error));
    }
}
