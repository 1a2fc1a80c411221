// Stand-in for the host messenger's ImageLoader: http file downloads into the cache, announced by NotificationCenter
// (httpFileDidLoad with the url and the file's path, or httpFileDidFailedLoad with the url).
package org.telegram.messenger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader {

    private static volatile ImageLoader instance;
    private final HashMap<String, Thread> httpLoads = new HashMap<>();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    // The url's extension when it has a short one after its last dot, else the default.
    public static String getHttpUrlExtension(String url, String defaultExt) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot < path.length() - 1 && path.length() - dot - 1 <= 4) {
            return path.substring(dot + 1);
        }
        return defaultExt;
    }

    public void loadHttpFile(String url, String defaultExt, int account) {
        if (url == null || url.isEmpty()) {
            return;
        }
        String ext = getHttpUrlExtension(url, defaultExt);
        File file = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), Utilities.MD5(url) + "." + ext);
        Thread thread = new Thread(() -> {
            boolean ok = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        in.transferTo(out);
                    }
                    ok = file.length() > 0;
                }
                connection.disconnect();
            } catch (Exception e) {
                FileLog.e(e);
            }
            boolean loaded = ok;
            AndroidUtilities.runOnUIThread(() -> {
                synchronized (httpLoads) {
                    if (httpLoads.remove(url) == null) {
                        return;
                    }
                }
                if (loaded) {
                    NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.httpFileDidLoad, url, file.getAbsolutePath());
                } else {
                    NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.httpFileDidFailedLoad, url, 0);
                }
            });
        });
        // There is no check for a download already running, though the messenger's loader skips a
        // url it is already fetching. A second call for the same url starts another thread, and
        // only the one that finishes first is announced.
        synchronized (httpLoads) {
            httpLoads.put(url, thread);
        }
        thread.start();
    }

    // A cancelled download still finishes, but nobody is told.
    public void cancelLoadHttpFile(String url) {
        synchronized (httpLoads) {
            httpLoads.remove(url);
        }
    }
}
