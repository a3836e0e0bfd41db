/*
 * Checks, through the merged manifest, which classes handle the two Firebase actions and the
 * message receiver, and what the messaging service broadcasts for a push. Services and receivers
 * are run by hand, and the startup test passes as long as they run without throwing.
 */
package com.app.lucky3star.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.List;

import Reciver.MsgReciever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the action inside the app's own package; if nothing handles it, resolveService
     * returns null and the dereference fails the test.
     */
    private String serviceFor(String action) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        return app.getPackageManager().resolveService(intent, PackageManager.GET_META_DATA).serviceInfo.name;
    }

    @Test
    public void servicesAndReceiverAreRegisteredAndRun() {
        assertEquals(FirebaseInstanceIDService.class.getName(), serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));
        assertEquals(FirebaseMessagingService.class.getName(), serviceFor("com.google.firebase.MESSAGING_EVENT"));
        // Runs the instance-id service once; no assertion follows, so it only has to start without
        // throwing.
        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);

        Intent message = new Intent(app, MsgReciever.class).putExtra("msg", "draw at 20:30");
        assertEquals(MsgReciever.class.getName(), app.getPackageManager().queryBroadcastReceivers(message, 0).get(0).activityInfo.name);
        // The broadcast is only queued; idling the main looper delivers it to MsgReciever.
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent broadcastOf(Intent push) {
        Robolectric.buildService(FirebaseMessagingService.class, push).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the newest broadcast, because broadcasts from earlier calls stay in the list.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void pushBecomesPushBroadcastWithItsTitleAsType() {
        // The notification title goes in the gcm.notification.title extra and comes back as the
        // type extra; msg_from is passed through unchanged.
        Intent broadcast = broadcastOf(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "super4").putExtra("msg_from", "draw desk"));
        assertEquals("Push", broadcast.getAction());
        assertEquals("super4", broadcast.getStringExtra("type"));
        assertEquals("draw desk", broadcast.getStringExtra("msg_from"));

        // A data-only push has no notification: its data carries the title.
        broadcast = broadcastOf(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "lucky3"));
        assertEquals("lucky3", broadcast.getStringExtra("type"));
    }
}
