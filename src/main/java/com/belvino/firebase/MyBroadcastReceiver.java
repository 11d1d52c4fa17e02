/*
 * Posts a fixed-text status-bar notification each time this receiver gets a broadcast, and tapping
 * it opens DashBoardActivity. onReceive builds and posts the notification in one pass, using no
 * state between calls. The private sendNotification helper builds a different notification: its
 * text comes from the caller, it shows in big-text style with a large icon and the default
 * notification sound, and it always posts under one fixed id.
 */
package com.belvino.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;

import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.R;

public class MyBroadcastReceiver extends BroadcastReceiver {
    TextToSpeech t1;
    MediaPlayer mp;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification from this receiver
        // shares one PendingIntent, which is updated in place rather than created anew each time.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, DashBoardActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder b = new NotificationCompat.Builder(context);

        // setDefaults is called twice on this builder, and the later call replaces the earlier
        // one, so only the lights and sound defaults take effect.
        b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Welcome to Indore, We will make sure your stay will be wonderful. your ride is waiting outside.")
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .setContentInfo("Info");


        // The id is the current time in whole seconds, so broadcasts in different seconds stack as
        // separate notifications. Two broadcasts within the same second share an id, and the
        // second replaces the first: 1234567890999 ms and 1234567890001 ms both give 1234567890.
        int notificationId = (int) (System.currentTimeMillis() / 1000);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, b.build());
    }

    /**
     * The fixed id 100 means each call replaces the previous notification from this helper.
     * FLAG_ONE_SHOT lets the PendingIntent fire only once, and CLEAR_TOP closes any activities
     * above an existing dashboard.
     */
    private void sendNotification(Context context, String messageBody) {
        Intent intent = new Intent(context, DashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(messageBody);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setStyle(bigText).setLargeIcon(largeIcon)
                .setTicker(context.getString(R.string.app_name))
                .setSound(soundUri)
                .setContentIntent(contentIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, builder.build());
    }


}
