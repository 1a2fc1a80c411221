// Stand-in for the host messenger's ImageUpdater (photo picker): the system's image chooser, the chosen image copied
// to the cache and handed to the delegate. Obfuscated members: b (the screen), F (setDelegate), y (open the chooser),
// E (take a photo entry), r (the chooser's result); M, K and H are picker options with no effect here.
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MediaController;
import org.telegram.ui.ActionBar.BaseFragment;

public class ImageUpdater {

    public static final int REQUEST_GALLERY = 14;

    public interface ImageUpdaterDelegate {
        void didSelectPhoto(String path);
    }

    public BaseFragment b;
    private ImageUpdaterDelegate delegate;

    public ImageUpdater(boolean allowVideo, int type, boolean canSelectVideo) {
    }

    public void M(boolean value) {
    }

    public void K(boolean value, boolean value2) {
    }

    public void H(boolean value) {
    }

    public void F(ImageUpdaterDelegate delegate) {
        this.delegate = delegate;
    }

    // Opens the system's image chooser; its result comes back through the screen to r().
    public void y(boolean hasAvatar, Runnable onDeleteAvatar, DialogInterface.OnDismissListener onDismiss, int type) {
        Activity activity = b != null ? b.getParentActivity() : null;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void E(MediaController.PhotoEntry entry) {
        if (entry != null && entry.path != null && delegate != null) {
            delegate.didSelectPhoto(entry.path);
        }
    }

    public void r(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || b == null || b.getParentActivity() == null) {
            return;
        }
        File file = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = b.getParentActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (Exception e) {
            FileLog.e(e);
            return;
        }
        if (delegate != null) {
            delegate.didSelectPhoto(file.getAbsolutePath());
        }
    }
}
