// Stand-in for Firebase's push receiving service: the push service starts it with an intent whose
// extra "gcm.notification.title" is the notification title and whose other string extras are the
// data; handleIntent turns that into a RemoteMessage for onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handleIntent(intent);
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        // Always calls onMessageReceived; Firebase doesn't for notification pushes while the app
        // is backgrounded.
        onMessageReceived(new RemoteMessage(intent.getExtras()));
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String message) {
    }

    public void onSendError(String s, Exception e) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
