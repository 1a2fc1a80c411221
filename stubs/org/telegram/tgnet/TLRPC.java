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

    public static class User extends UserOrChat {
        public long id;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
        public boolean self;
        public boolean bot;
        public UserProfilePhoto photo;
    }

    public static class UserProfilePhoto extends TLObject {
        public long photoId;
        public FileLocation photoSmall;
        public FileLocation photoBig;
    }

    public static class FileLocation extends fo {
    }

    public static class Chat extends UserOrChat {
        public long id;
        public String title;
        public String username;
        public boolean broadcast;
    }

    // A message with a document, as the AI audio player builds one.
    public static class Peer extends TLObject {
        public long user_id;
        public long chat_id;
        public long channel_id;
    }

    public static class TL_peerUser extends Peer {
    }

    public static class Message extends v2_2 {
        public int id;
        public boolean out;
        public Peer peer_id;
        public Peer from_id;
        public int date;
        public String message;
        public String attachPath;
        public int flags;
        public MessageMedia media;
    }

    public static class TL_message extends Message {
    }

    public static class MessageMedia extends TLObject {
        public int flags;
        public Document document;
    }

    public static class TL_messageMediaDocument extends MessageMedia {
    }

    public static class Document extends TLObject {
        public long id;
        public long access_hash;
        public int dc_id;
        public int date;
        public byte[] file_reference;
        public long size;
        public String mime_type;
        public java.util.ArrayList<DocumentAttribute> attributes = new java.util.ArrayList<>();
    }

    public static class TL_document extends Document {
    }

    public static class DocumentAttribute extends TLObject {
        public int flags;
        public double duration;
        public String title;
        public String performer;
        public boolean voice;
        public String file_name;
    }

    public static class TL_documentAttributeAudio extends DocumentAttribute {
    }

    public static class TL_documentAttributeFilename extends DocumentAttribute {
    }

    public static class TL_documentAttributeVideo extends DocumentAttribute {
    }

    // Resolving a username to the user or chat that has it.
    public static class ResolveUsernameRequest extends TLObject {
        public String username;
    }

    public static class ResolvedPeer extends TLObject {
        public final java.util.ArrayList<User> users = new java.util.ArrayList<>();
        public final java.util.ArrayList<Chat> chats = new java.util.ArrayList<>();
    }

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    /** A reply keyboard: its rows of buttons (search.ContactSearch rows). */
    public static class kx extends TLObject {
        public java.util.ArrayList<search.ContactSearch.ContactGroup> j = new java.util.ArrayList<>();
    }

    // A sticker set named by its short name; c is the same name under its obfuscated spelling.
    public static class InputStickerSet extends TLObject {
        public String short_name;
        public String c;

        public String getShortName() {
            return short_name != null ? short_name : c;
        }
    }

    public static class TL_inputStickerSetShortName extends InputStickerSet {
    }

    // The username request and its answer under their obfuscated names: c is the username; c and d
    // are the answer's chats and users.
    public static class Q9_2 extends ResolveUsernameRequest {
        public String c;
    }

    public static class R9_2 extends ResolvedPeer {
        public final java.util.ArrayList<Chat> c = chats;
        public final java.util.ArrayList<User> d = users;
    }
}
