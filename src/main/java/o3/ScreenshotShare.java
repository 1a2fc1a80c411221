/*
 * Writes a white JPEG the size of the screen to a file named by timestamp, then opens it in
 * PhotoViewer as a single photo that can be sent in a chat. The path is chosen in the constructor,
 * the file is written by saveScreenshot, and it is deleted either after the send callback has
 * passed it to the fragment or when the viewer's Q callback runs. Calling openPhotoViewer again
 * rewrites the same path, because the name is fixed when the object is built.
 */
package o3;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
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
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.p1_2;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ChatActivity;

public class ScreenshotShare {
    private ArrayList<Object> selectedPhotos;
    private int currentAccount;
    private File photoFile;

    public ScreenshotShare(int n) {
        currentAccount = n;
        photoFile = createPhotoFile();
    }

    // A plain white bitmap with the size of the screen
    private Bitmap createScreenshot() {
        // Reads the default display's metrics, so the bitmap matches that display's width and
        // height in pixels.
        WindowManager systemService = (WindowManager) ApplicationLoader.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(displayMetrics);
        int n = displayMetrics.widthPixels;
        int n2 = displayMetrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(n, n2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the whole canvas is filled white.
        paint.setColor(-1);
        canvas.drawRect(0.0f, 0.0f, (float) n, (float) n2, paint);
        return bitmap;
    }

    private File createPhotoFile() {
        try {
            // Locale.US keeps the digits ASCII on any device locale; the name has seconds
            // resolution, so two instances built in the same second get the same file name.
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
            File file = new File(FileLoader.getInstance(this.currentAccount).getDirectory(0), fileName);
            // From API 23 permissions are checked at run time; checkSelfPermission returns 0 for
            // granted, so without read permission the file goes under directory 4 instead of 0.
            if (Build.VERSION.SDK_INT >= 23 && ApplicationLoader.applicationContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                return new File(FileLoader.getInstance(this.currentAccount).getDirectory(4), fileName);
            }
            return file;
        } catch (Exception e) {
            return AndroidUtilities.generatePicturePath();
        }
    }

    private void saveScreenshot() {
        try (FileOutputStream fileOutputStream = new FileOutputStream(this.photoFile)) {
            // Quality 80. The flush and sync calls push the bytes to storage before the viewer
            // reads the file.
            this.createScreenshot().compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.getFD().sync();
            fileOutputStream.close();
        } catch (Exception ex) {
            // A partial file is removed on failure, which openPhotoViewer then sees through
            // exists().
            if (this.photoFile.exists()) {
                this.photoFile.delete();
            }
        }
    }

    public void openPhotoViewer(final ChatActivity fragment) {
        this.saveScreenshot();
        // Nothing is shown if saving failed.
        if (!photoFile.exists()) {
            return;
        }
        PhotoViewer.E8().Ub(fragment.S0());
        this.selectedPhotos = new ArrayList<>();
        // The entry carries only the file path; its other fields are zero or false.
        this.selectedPhotos.add(new MediaController.PhotoEntry(0, 0, 0L, photoFile.getAbsolutePath(), 0, false, 0, 0, 0L));
        // Opens at index 0 of the one-entry list. Most provider callbacks below do nothing and
        // return null, 0 or false.
        PhotoViewer.E8().mb(this.selectedPhotos, 0, 2, false, new PhotoViewer.l2_2() {
            @Override
            public MessageObject A() {
                return null;
            }

            @Override
            public void E(int n) {
            }

            @Override
            public boolean F() {
                return false;
            }

            @Override
            public String H() {
                return null;
            }

            @Override
            public CharSequence I(int n) {
                return null;
            }

            @Override
            public ArrayList<Object> J() {
                return null;
            }

            @Override
            public void K() {
            }

            @Override
            public PhotoViewer.m2_2 L(MessageObject messageObject, p1_2 fileLocation, int n, boolean b) {
                return null;
            }

            @Override
            public void M(CharSequence charSequence) {
            }

            @Override
            public void N(int n, VideoEditedInfo videoEditedInfo) {
            }

            @Override
            public void O(String s, String s2, boolean b) {
            }

            @Override
            public int P(int n, VideoEditedInfo videoEditedInfo) {
                return 0;
            }

            @Override
            public HashMap<Object, Object> R() {
                return null;
            }

            @Override
            public void U(int n) {
            }

            @Override
            public void V(MessageObject messageObject, p1_2 fileLocation, int n) {
            }

            @Override
            public void a() {
            }

            @Override
            public int a0(int n) {
                return 0;
            }

            @Override
            public void b(CharSequence charSequence) {
            }

            // Deletes the file when this callback runs, then returns false.
            @Override
            public boolean Q() {
                if (photoFile.exists())
                    photoFile.delete();
                return false;
            }

            @Override
            public ImageReceiver.BitmapHolder f(MessageObject messageObject, p1_2 fileLocation, int n) {
                return null;
            }

            @Override
            public boolean g0(int n) {
                return false;
            }

            @Override
            public boolean h() {
                return false;
            }

            // Adds the file to the gallery, hands the single entry to the fragment's Cq with the
            // callback's b, n2 and b2, and deletes the file only after that call.
            @Override
            public void i(int n, VideoEditedInfo videoEditedInfo, boolean b, int n2, boolean b2) {
                if (photoFile == null) {
                    return;
                }
                AndroidUtilities.addMediaToGallery(photoFile.getAbsolutePath());
                fragment.Cq((MediaController.PhotoEntry) selectedPhotos.get(0), null, b, n2, b2);
                if (photoFile.exists()) {
                    photoFile.delete();
                }
            }

            @Override
            public void j() {
            }

            @Override
            public boolean k(int n) {
                return false;
            }

            @Override
            public int m() {
                return 0;
            }

            // The only boolean callback here that returns true.
            @Override
            public boolean n() {
                return true;
            }

            @Override
            public CharSequence o(int n) {
                return null;
            }

            @Override
            public void q() {
            }

            @Override
            public int r() {
                return 0;
            }

            @Override
            public boolean t() {
                return false;
            }

            @Override
            public boolean w() {
                return false;
            }

            @Override
            public int x(Object o) {
                return 0;
            }

            @Override
            public boolean y() {
                return false;
            }

            @Override
            public boolean z() {
                return false;
            }
        }, fragment);
    }
}
