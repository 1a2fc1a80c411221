/*
 * Builds and posts one notification per call: it ensures the channel on Android 8 and later, sets
 * text, time and alert behaviour, adds a large icon and big picture when their files exist, then
 * maps the intents to tap and button actions.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.util.List;

import evvator.Vidofilm.Models.IntentData;

/**
 * Shows one local notification: the first intent opens on tap, the others become buttons named by
 * their action. Images are read from local files only.
 */
public class NotificationBuilder {
    private static final String CHANNEL_ID = "app_messages";
    private final Context context;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    public void show(String title, String message, long time, List<IntentData> intents, String imagePath,
                     String iconPath, boolean showIcon, int id, boolean alert) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating the channel on every call is harmless, since an existing id is kept.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // With alert false, a notification reposted under the same id updates silently instead of
        // sounding again.
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setWhen(time)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setOnlyAlertOnce(!alert);
        // only existing files are read (a decode under Robolectric creates a missing file)
        if (showIcon && iconPath != null && new File(iconPath).isFile()) {
            builder.setLargeIcon(BitmapFactory.decodeFile(iconPath));
        }
        // When the picture decodes, BigPictureStyle replaces the big-text style, with the message
        // as its summary.
        Bitmap picture = imagePath != null && new File(imagePath).isFile() ? BitmapFactory.decodeFile(imagePath) : null;
        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        }
        for (int i = 0; intents != null && i < intents.size(); i++) {
            IntentData data = intents.get(i);
            // Skipped intents still use up their index, so if the first one is null the
            // notification gets no tap action.
            if (data.getIntent() == null) continue;
            // Request codes keep each pending intent apart; for id 3 the codes are 12, 13, 14 and
            // so on by index, and FLAG_UPDATE_CURRENT refreshes the extras of a match.
            PendingIntent pending = PendingIntent.getActivity(context, id * 4 + i, data.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Index 0 is the tap action; later intents become buttons only when they carry an
            // action label.
            if (i == 0) {
                builder.setContentIntent(pending);
            } else if (data.getAction() != null) {
                builder.addAction(new Notification.Action.Builder(null, data.getAction(), pending).build());
            }
        }
        // Posting with an existing id replaces that notification.
        manager.notify(id, builder.build());
    }
}
