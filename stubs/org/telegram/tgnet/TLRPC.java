// Stand-in for the host messenger's wire object classes: only the users and chats the in-memory account holds.
package org.telegram.tgnet;

public class TLRPC {

    /** A chat-list row (dialog); b, k and u carry the kind code of a made-up row such as an ad. */
    public static class C_2 extends TLObject {
        public int b;
        public int k;
        public int u;
    }

    /** A made-up chat-list row: v is its id, r its position in the list. */
    public static class Pa extends C_2 {
        public long v;
        public int r;
    }

    public static class User extends TLObject {
        public long id;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
        public boolean self;
        public boolean bot;
    }

    public static class Chat extends TLObject {
        public long id;
        public String title;
        public String username;
        public boolean broadcast;
    }
}
