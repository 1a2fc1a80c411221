/*
 * Writes a screen-sized white JPEG to a timestamp-named file and opens it in PhotoViewer as a
 * single photo for the given fragment. The file path is chosen once in the constructor, so every
 * openViewer call on one instance writes to and later deletes the same file. openViewer saves
 * first and opens the viewer only if the file exists afterwards. The viewer callback passes the
 * entry on to fragment.L0 when F0 fires and removes the file there, and N removes it as well.
 */
package app.chat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.wj;

public class PhotoCapture {

    /**
     * Set once per instance; both the save step and the viewer callbacks act on this path.
     */
    private File outputFile;
    private int accountNum;
    /**
     * Replaced on every openViewer call; F0 reads entry 0 from it.
     */
    private ArrayList selectedPhotos;

    public PhotoCapture(int i) {
        this.accountNum = i;
        this.outputFile = createOutputFile();
    }

    // Creates a white bitmap the size of the screen.
    private Bitmap captureScreen() {
        WindowManager windowManager = (WindowManager) ApplicationLoader.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // ARGB_8888 uses four bytes per pixel, so a 1080 by 2400 screen needs about 10 MB in
        // memory before compression.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0.0f, 0.0f, width, height, paint);
        return bitmap;
    }

    private File createOutputFile() {
        try {
            // Locale.US keeps the digits ASCII whatever the device locale; the name has one-second
            // resolution, so two instances made within the same second get the same path.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            String str = simpleDateFormat.format(new Date()) + ".jpg";
            File mediaDir = FileLoader.getInstance(accountNum).getDirectory(0);
            File file = new File(mediaDir, str);
            // Without READ_EXTERNAL_STORAGE, directory 4 of the account's FileLoader replaces
            // directory 0; the file name stays the same.
            if (ApplicationLoader.applicationContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mediaDir = FileLoader.getInstance(accountNum).getDirectory(4);
                file = new File(mediaDir, str);
            }
            return file;
        } catch (Exception e) {
            // Any exception while choosing the path falls back to
            // AndroidUtilities.generatePicturePath.
            return AndroidUtilities.generatePicturePath();
        }
    }

    private void saveScreenshot() {
        try (FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile)) {
            // JPEG at quality 80 out of 100.
            captureScreen().compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            // sync forces the bytes to storage before close, so the viewer reads a complete file.
            // On error the partial file is removed and the viewer is not opened.
            fileOutputStream.getFD().sync();
        } catch (Exception e) {
            FileLog.e(e);
            this.outputFile.delete();
        }
    }

    public void openViewer(wj fragment) {
        saveScreenshot();
        // A failed save deletes the file, so its absence is how openViewer learns of the failure.
        if (!this.outputFile.exists()) {
            return;
        }
        // The viewer is attached to the fragment's activity before de opens it with the one-entry
        // list.
        PhotoViewer.Ac().af(fragment.getParentActivity());

        selectedPhotos = new ArrayList();
        // The entry points at the saved file's absolute path; the other arguments are zero or
        // false.
        selectedPhotos.add(new MediaController.PhotoEntry(0, 0, 0L, this.outputFile.getAbsolutePath(), 0, false, 0, 0, 0L));

        // Index 0 opens the only entry; the inline callback reads outputFile and selectedPhotos
        // from the enclosing instance.
        PhotoViewer.Ac().de(selectedPhotos, 0, 2, false, new PhotoViewer.V0_2() {
            // Most overrides below return a fixed false, zero or null, or do nothing; F0, N and
            // h0, which returns true, are the exceptions.
            @Override
            public boolean B() {
                return false;
            }

            @Override
            public boolean C() {
                return false;
            }

            @Override
            public int V(int index) {
                return 0;
            }

            @Override
            public String E() {
                return null;
            }

            @Override
            public ArrayList G() {
                return null;
            }

            @Override
            public void F0(int itemSize, VideoEditedInfo info, boolean isVideo, int start, int end, boolean isCompressed) {
                // Adds the file to the gallery, hands entry 0 to the fragment with the viewer's
                // video and range values, then deletes the file, so deletion always follows the
                // hand-off.
                if (outputFile != null) {
                    AndroidUtilities.addMediaToGallery(outputFile.getAbsolutePath());
                    fragment.L0((MediaController.PhotoEntry) selectedPhotos.get(0), null, isVideo, start, end, isCompressed, 0L);

                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                }
            }

            @Override
            public HashMap I0() {
                return null;
            }

            @Override
            public PhotoViewer.X0_2 i0(MessageObject messageObject, TLRPC.U_2 messageFileLocation, int index, boolean needPreview, boolean fromEnd) {
                return null;
            }

            @Override
            public ImageReceiver.BitmapHolder h(MessageObject messageObject, TLRPC.U_2 fileLocation, int index) {
                return null;
            }

            @Override
            public MessageObject q0() {
                return null;
            }

            @Override
            public CharSequence r(int index) {
                return null;
            }

            @Override
            public CharSequence y0(int index) {
                return null;
            }

            @Override
            public boolean h0() {
                return true;
            }

            @Override
            public boolean p0() {
                return false;
            }

            @Override
            public int z(Object object) {
                return 0;
            }

            @Override
            public boolean X(int index) {
                return false;
            }

            @Override
            public boolean a1(int index) {
                return false;
            }

            @Override
            public boolean y() {
                return false;
            }

            @Override
            public boolean x() {
                return false;
            }

            @Override
            public void z0() {
            }

            @Override
            public void u() {
            }

            @Override
            public void l() {
            }

            @Override
            public void O0(int index) {
            }

            @Override
            public void v0(int index) {
            }

            @Override
            public boolean j() {
                return false;
            }

            @Override
            public void J(String origPath, String path, boolean isGif) {
            }

            @Override
            public boolean N() {
                // Deletes the captured file whenever the viewer calls this, and still returns
                // false.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                return false;
            }

            @Override
            public void B0(CharSequence caption) {
            }

            @Override
            public void P0(MessageObject messageObject, TLRPC.U_2 fileLocation, int index) {
            }

            @Override
            public void onClose() {
            }

            @Override
            public boolean f0(int index) {
                return false;
            }

            @Override
            public int l0() {
                return 0;
            }

            @Override
            public int p() {
                return 0;
            }

            @Override
            public void C0(int index, VideoEditedInfo videoEditedInfo) {
            }

            @Override
            public int D0(int index, VideoEditedInfo videoEditedInfo) {
                return 0;
            }
        }, fragment);
    }
}
