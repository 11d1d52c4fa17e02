/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a Service that turns each start intent
 * (action com.google.firebase.MESSAGING_EVENT, its String extras as the data) into a RemoteMessage and hands it to
 * onMessageReceived on a worker thread, as the messaging host does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app");
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    builder.addData(key, extras.getString(key));
                }
            }
        }
        final RemoteMessage message = builder.build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                onMessageReceived(message);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
