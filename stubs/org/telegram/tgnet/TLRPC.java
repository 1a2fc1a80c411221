// Stand-in for the host messenger's wire object classes: only the users and chats the in-memory account holds.
package org.telegram.tgnet;

public class TLRPC {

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
