/*
 * Posts the system notification of a push: title and message, opening the given Intent on tap, with
 * a big-picture variant; and tells whether the app is in the background.
 */
package com.belvino.firebase;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belvino.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Builds and posts one notification per call. The text is shown in big-text style, or in
 * big-picture style when the image URL downloads and decodes. isAppIsInBackground lets callers
 * decide whether to notify at all.
 */
public class NotificationUtils {

    /**
     * The builder and the channel created on API 26+ use the same id, so the notification lands in
     * that channel.
     */
    private static final String CHANNEL_ID = "com.belvino";
    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // The request code is the current millisecond truncated to int, so calls made at different
        // moments get separate PendingIntents. FLAG_UPDATE_CURRENT only replaces extras when two
        // codes collide.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // A null URL skips the network. A download or decode failure also gives null, which keeps
        // the big-text style set above.
        Bitmap bitmap = imageUrl == null ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            // Replaces the big-text style, so the expanded view shows the picture with the message
            // as summary.
            builder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(title).setSummaryText(message).bigPicture(bitmap));
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ drops notifications without a channel; creating a channel that already
            // exists does not duplicate it.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "belvino", NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is again the truncated time, so each notification is added beside earlier ones
        // rather than replacing them.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    private static Bitmap getBitmapFromURL(String strURL) {
        try {
            // openStream is a blocking network read on the caller's thread, which delays the
            // notification until the image arrives.
            InputStream input = new URL(strURL).openStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false only if a running process with this app's package name has foreground
     * importance; a null process list counts as background.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
