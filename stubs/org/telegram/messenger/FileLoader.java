// Stand-in for the host messenger's FileLoader: the app's media folders (all under its cache here).
package org.telegram.messenger;

import java.io.File;

public class FileLoader {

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
