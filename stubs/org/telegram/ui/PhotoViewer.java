// Stand-in for the host messenger's PhotoViewer: a full-screen dialog with the photo the provider places.
package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.p1_2;
import org.telegram.ui.Components.BackupImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the photo in a plain full-screen Dialog, using the drawable the provider's place already
 * holds, with no loading, open or close animation or swiping between photos. The host messenger's
 * PhotoViewer loads the file and animates.
 */
public class PhotoViewer {

    public static class PlaceProviderObject {
        public ImageReceiver imageReceiver;
        public int viewX;
        public int viewY;
        public View parentView;
        public ImageReceiver.BitmapHolder thumb;
        public long dialogId;
        public int index;
        public long size;
        public int radius;
        public float scale = 1.0f;
    }

    // The provider's callbacks as the host calls them (the obfuscated ones keep their spellings).
    public interface PhotoViewerProvider {
        PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, p1_2 fileLocation, int index, boolean needPreview);
        ImageReceiver.BitmapHolder getThumbForPhoto(MessageObject messageObject, p1_2 fileLocation, int index);
        void willSwitchFromPhoto(MessageObject messageObject, p1_2 fileLocation, int index);
        void willHidePhotoViewer();
        MessageObject getEditingMessageObject();
        String getDeleteMessageString();
        ArrayList<Object> getSelectedPhotosOrder();
        HashMap<Object, Object> getSelectedPhotos();
        void replaceButtonPressed(int index, VideoEditedInfo videoEditedInfo);
        void openPhotoForEdit(String file, String thumb, boolean isVideo);
        int setPhotoChecked(int index, VideoEditedInfo videoEditedInfo);
        int setPhotoUnchecked(Object photoEntry);
        int getPhotoIndex(int index);
        void sendButtonPressed(int index, VideoEditedInfo videoEditedInfo, boolean notify, int scheduleDate, boolean forceDocument);
        void E(int index);
        boolean F();
        CharSequence I(int index);
        void K();
        void M(CharSequence caption);
        boolean Q();
        void U(int index);
        void a();
        void b(CharSequence caption);
        boolean g0(int index);
        boolean h();
        void j();
        boolean k(int index);
        int m();
        boolean n();
        CharSequence o(int index);
        int r();
        boolean t();
        boolean w();
        boolean y();
        boolean z();
    }

    private static PhotoViewer instance;
    private Activity parentActivity;
    private Dialog dialog;
    private p1_2 currentLocation;

    public static synchronized PhotoViewer getInstance() {
        if (instance == null) {
            instance = new PhotoViewer();
        }
        return instance;
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    public boolean isVisible() {
        return dialog != null && dialog.isShowing();
    }

    public p1_2 getCurrentFileLocation() {
        return currentLocation;
    }

    // Shows the photo at the location: the image the provider's place holds (photos are not downloaded here).
    public boolean openPhoto(p1_2 fileLocation, PhotoViewerProvider provider) {
        if (parentActivity == null || fileLocation == null) {
            return false;
        }
        currentLocation = fileLocation;
        PlaceProviderObject place = provider.getPlaceForPhoto(null, fileLocation, 0, true);
        BackupImageView imageView = new BackupImageView(parentActivity);
        imageView.setBackgroundColor(Color.BLACK);
        if (place != null && place.imageReceiver != null) {
            imageView.setImageDrawable(place.imageReceiver.getDrawable());
            place.imageReceiver.setVisible(false, true);
        }
        dialog = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView);
        dialog.setOnDismissListener(d -> {
            currentLocation = null;
            provider.willHidePhotoViewer();
        });
        dialog.show();
        return true;
    }

    /**
     * Both flags are ignored here, so closing never animates, unlike the host messenger's viewer,
     * which animates the close when animated is true.
     */
    public void closePhoto(boolean animated, boolean fromEditMode) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
