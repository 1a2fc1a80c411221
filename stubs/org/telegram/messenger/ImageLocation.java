// Stand-in for the host messenger's ImageLocation: where an image is; here the local file of a photo size, if any.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.t3_2;
import org.telegram.tgnet.u3_2;

public class ImageLocation {

    public long photoId;
    public String path;

    public static ImageLocation getForPhoto(u3_2 size, t3_2 photo) {
        if (size == null || photo == null) {
            return null;
        }
        ImageLocation location = new ImageLocation();
        location.photoId = photo.c;
        location.path = size.path;
        return location;
    }

    // Users and chats carry no downloadable photo here: their avatar drawable stands in.
    public static ImageLocation getForUser(TLRPC.User user, int type) {
        return null;
    }

    public static ImageLocation getForChat(TLRPC.Chat chat, int type) {
        return null;
    }
}
