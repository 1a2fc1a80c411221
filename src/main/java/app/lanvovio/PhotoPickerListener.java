package app.lanvovio;

import android.net.Uri;

import java.io.File;

import org.telegram.ui.Components.ImageUpdater;

/**
 * Receives the photo chosen in the image picker and shows it in the upload row.
 */
class PhotoPickerListener implements ImageUpdater.ImageUpdaterDelegate {
    private final LanvoVioFragment fragment;

    PhotoPickerListener(LanvoVioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void didSelectPhoto(String path) {
        if (path == null) {
            return;
        }
        fragment.selectedImageUri = Uri.fromFile(new File(path));
        fragment.photoPicked = true;
        if (fragment.mainAdapter != null) {
            fragment.mainAdapter.notifyItemChanged(fragment.creditsRow);
        }
    }
}
