// Stand-in for the host messenger's FileLoader: the app's media folders (all under its cache here).
package org.telegram.messenger;

import java.io.File;

public class FileLoader {

    // The size whose larger side is closest to the given one.
    public static org.telegram.tgnet.u3_2 getClosestPhotoSizeWithSize(java.util.ArrayList<org.telegram.tgnet.u3_2> sizes, int side) {
        org.telegram.tgnet.u3_2 closest = null;
        for (org.telegram.tgnet.u3_2 size : sizes == null ? new java.util.ArrayList<org.telegram.tgnet.u3_2>() : sizes) {
            if (closest == null || Math.abs(size.w - side) < Math.abs(closest.w - side)) {
                closest = size;
            }
        }
        return closest;
    }

    public static final int MEDIA_DIR_IMAGE = 0;
    public static final int MEDIA_DIR_AUDIO = 1;
    public static final int MEDIA_DIR_VIDEO = 2;
    public static final int MEDIA_DIR_DOCUMENT = 3;
    public static final int MEDIA_DIR_CACHE = 4;

    public static File getDirectory(int type) {
        File cache = ApplicationLoader.applicationContext.getCacheDir();
        File dir = type == MEDIA_DIR_CACHE ? cache : new File(cache, "media" + type);
        dir.mkdirs();
        return dir;
    }

    // The text after the last dot of the file's name, "" when it has none.
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
