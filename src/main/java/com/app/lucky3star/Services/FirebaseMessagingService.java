/*
 * Turns every received push into a broadcast with action "Push", carrying the message title as
 * "type" and the "msg_from" data value. handleIntent also logs each intent's action, and the
 * remaining overrides only call the parent.
 */
package com.app.lucky3star.Services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService
{

    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String message)
    {
        super.onMessageSent(message);
    }

    @Override
    public void onSendError(String s, Exception e)
    {
        super.onSendError(s, e);
    }

    @Override
    public void handleIntent(Intent intent)
    {
        super.handleIntent(intent);
        Log.e("intent",intent.getAction());
    }

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        super.onMessageReceived(message);

        Intent i = new Intent();
        i.setAction("Push");

        // The title comes from the notification part when one is present and otherwise from the
        // "title" data key, so either may be null.
        String type=message.getNotification() != null ? message.getNotification().getTitle() : message.getData().get("title");

        String from= message.getData().get("msg_from");
        i.putExtra("msg_from", from);
        i.putExtra("type", type);

        sendBroadcast(i);

    }

}
