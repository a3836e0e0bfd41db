// Stand-in for Firebase's push message: the notification title and the data of one push; a push
// with no notification title is a data-only push, with no notification.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    static final String TITLE = "gcm.notification.title";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        String title = null;
        if (extras != null) {
            title = extras.getString(TITLE);
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only the title key is left out here; Firebase also drops keys starting with
                // google. or gcm. and from.
                if (!TITLE.equals(key) && value instanceof String) data.put(key, (String) value);
            }
        }
        notification = title == null ? null : new Notification(title);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
