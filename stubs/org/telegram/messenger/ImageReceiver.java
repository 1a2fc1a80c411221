// Stand-in for the host messenger's ImageReceiver: holds the drawable a view shows, with its colour filter and corner radius.
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageReceiver {

    private final View parentView;
    private Drawable drawable;
    private ColorFilter colorFilter;
    private int roundRadius;
    private int currentAccount;

    public ImageReceiver(View parent) {
        parentView = parent;
    }

    public void setImageBitmap(Drawable value) {
        drawable = value;
        if (drawable != null && colorFilter != null) {
            drawable.setColorFilter(colorFilter);
        }
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setColorFilter(ColorFilter filter) {
        colorFilter = filter;
        if (drawable != null) {
            drawable.setColorFilter(filter);
        }
    }

    public boolean hasNotThumb() {
        return drawable == null;
    }

    public float getCurrentAlpha() {
        // This is fixed at 1 here, while the messenger's receiver reports the fade-in alpha while
        // an image cross-fades.
        return 1.0f;
    }

    public void setRoundRadius(int value) {
        roundRadius = value;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setCurrentAccount(int account) {
        currentAccount = account;
    }

    public void cancelLoadImage() {
        currentPath = null;
    }

    private String currentPath;

    // Shows the thumb, then the image at a local path or at an http(s) url (downloaded once into the cache).
    public void setImage(String path, String filter, Drawable thumb, String ext, long size) {
        // The filter and size arguments are ignored here, so images are shown at their own size
        // rather than scaled as the messenger's filter asks.
        currentPath = path;
        setImageBitmap(thumb);
        if (path == null) {
            return;
        }
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            showFile(path, new File(path));
            return;
        }
        File file = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), Utilities.MD5(path) + "." + (ext != null ? ext : ImageLoader.getHttpUrlExtension(path, "jpg")));
        new Thread(() -> {
            if (!file.exists()) {
                try (InputStream in = new URL(path).openStream(); OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                } catch (Exception e) {
                    FileLog.e(e);
                    return;
                }
            }
            AndroidUtilities.runOnUIThread(() -> showFile(path, file));
        }).start();
    }

    private void showFile(String path, File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null && path.equals(currentPath)) {
            setImageBitmap(new BitmapDrawable(parentView != null ? parentView.getResources() : null, bitmap));
        }
    }

    public void draw(Canvas canvas, int left, int top, int width, int height) {
        imageHeight = height;
        if (drawable != null && visible) {
            // The round radius is not applied here: the drawable is drawn as a plain rectangle,
            // whereas the messenger's receiver clips the corners.
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
    }

    // The photo viewer's place-provider parts (contact-changes list).
    public static class BitmapHolder {
        public android.graphics.Bitmap bitmap;

        public BitmapHolder(android.graphics.Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private boolean visible = true;
    private int imageHeight;

    public int getImageHeight() {
        return imageHeight;
    }

    public BitmapHolder getBitmapSafe() {
        return drawable instanceof android.graphics.drawable.BitmapDrawable ? new BitmapHolder(((android.graphics.drawable.BitmapDrawable) drawable).getBitmap()) : null;
    }

    public void setVisible(boolean value, boolean invalidate) {
        visible = value;
        if (invalidate && parentView != null) {
            parentView.invalidate();
        }
    }
}
