/*
 * Opens the live screen the way the live button does and checks the stream link and ticker, the
 * Super 4 numbers, the pushes and alarms that run the digit reveals with speech, the push
 * receiver's lifetime, player errors and the video player setup. Each test starts only after the
 * startup fetches have landed, and reads the fragment's fields directly.
 */
package com.app.lucky3star.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.lucky3star.BottomActivity;
import com.app.lucky3star.HomeScreenActivity;
import com.app.lucky3star.R;
import com.app.lucky3star.Services.FirebaseMessagingService;
import com.app.lucky3star.TestApi;
import com.app.lucky3star.Util.Shared;
import com.app.lucky3star.VideoActivity;
import com.google.android.youtube.player.YouTubePlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import Reciver.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private ActivityController<BottomActivity> controller;
    private BottomActivity activity;
    private NotificationsFragment fragment;

    /** Opens the live screen from the home screen's live button and lets its fetches land. */
    @Before
    public void openLiveScreen() throws Exception {
        TestApi.start();
        Shared.DATE = TestApi.DATE;
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.liveButton).performClick();
        controller = Robolectric.buildActivity(BottomActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        activity = controller.get();
        fragment = (NotificationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for LINK, for NUMBER, and for the Super 4 number view and the ticker view to have
        // text.
        TestApi.waitFor(() -> !Shared.LINK.isEmpty() && !Shared.NUMBER.isEmpty()
                && text(R.id.txtNumber).length() > 0 && text(R.id.tv).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String digits(int... ids) {
        StringBuilder digits = new StringBuilder();
        // Joins the texts in the given order: txtNumber to txtNumber4 holding 1234, 5678, 9012 and
        // 3456 give 1234567890123456.
        for (int id : ids) digits.append(text(id));
        return digits.toString();
    }

    /** Sends a push with this notification title through the app's messaging service. */
    private void push(String title) {
        // The messaging service takes the push's title from this extra and broadcasts it as the
        // type.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.title", title);
        Robolectric.buildService(FirebaseMessagingService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the draw's digits have settled, then lets the device's speech engine start and
     * returns what the screen spoke.
     */
    private String reveal(String digits, int... ids) throws Exception {
        // Both must hold: every view showing its final digit in order, and fragment.tts existing,
        // because its shadow is needed next.
        TestApi.waitFor(() -> digits(ids).equals(digits) && fragment.tts != null);
        // Called by hand with SUCCESS; the shadow then keeps whatever the screen speaks.
        shadowOf(fragment.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(fragment.tts).getLastSpokenText();
    }

    @Test
    public void liveScreenPlaysTheLinkAndShowsTickerAndSuper4Numbers() {
        assertEquals("rtsp://127.0.0.1/live", Shared.LINK);
        assertEquals("Playing", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.tv).startsWith("Lucky 3 Star TV Winning numbers for"));
        // The ticker includes the day's first Lucky 3 draw, time 00:05 with number 316, in exactly
        // this form.
        assertTrue(text(R.id.tv).contains(" Time: 00:05 is (316)."));
        assertEquals("1234567890123456", digits(R.id.txtNumber, R.id.txtNumber2, R.id.txtNumber3, R.id.txtNumber4));
        // NUMBER ends as 764, the sample day's last Lucky 3 draw, which is the entry setNumber
        // keeps.
        assertEquals("764", Shared.NUMBER);
    }

    @Test
    public void bottomBarClosesReplaysAndStays() {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        int toasts = ShadowToast.shownToastCount();
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        // Selecting the dashboard item shows exactly two toasts, the last one Playing.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Playing", ShadowToast.getTextOfLatestToast());

        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertFalse(activity.isFinishing());
        navigation.setSelectedItemId(R.id.navigation_home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lucky3PushRevealsTheLatestNumber() throws Exception {
        // A push with no title starts no activity; only the lucky3 push starts the clip.
        push(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        push("lucky3");
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 764 spread over three views, one digit each: 7, 6 and 4.
        String spoken = reveal("764", R.id._3tv1, R.id._3tv2, R.id._3tv3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutThree).getVisibility());
        assertEquals("Lucky 3 star draw winning numbers are shown", spoken);
    }

    @Test
    public void super4PushRevealsTheDatesFourNumbers() throws Exception {
        push("super4");
        assertSuper4Rows("1234", "5678", "9012", "3456");
    }

    private long pushReceivers() {
        // Counts registered receivers whose filter has the Push action, the action
        // FirebaseServicesTest sees the messaging service broadcast.
        return shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction("Push")).count();
    }

    /**
     * One push receiver while the screen is up and none while it is paused; a closed screen
     * leaves no clip task behind, and an alarm then finds no screen to reveal on.
     */
    @Test
    public void liveScreenHoldsOnePushReceiverAndLetsGoWhenClosed() {
        assertEquals(1, pushReceivers());
        // Pausing unregisters and resuming registers again, so the count moves between 0 and 1 and
        // never reaches 2.
        controller.pause();
        assertEquals(0, pushReceivers());
        controller.resume();
        assertEquals(1, pushReceivers());

        controller.pause().stop().destroy();
        // Checked on the fragment kept from setup, since the destroyed activity no longer hosts
        // it.
        assertFalse(fragment.mHandler.hasCallbacks(fragment.mHandlerTask));
        activity.getApplication().sendBroadcast(new Intent(activity.getApplication(), AlarmReceiver.class));
        // No assertion follows: the test passes if the alarm is delivered with no live screen and
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmRunsTheSuper4Reveal() throws Exception {
        // The reveal uses the numbers already in Shared rather than a fresh fetch, so four
        // distinct values show which number lands in which row.
        Shared.NUMBER = "4821";
        Shared.NUMBER_2 = "0937";
        Shared.NUMBER_3 = "5562";
        Shared.NUMBER_4 = "7104";
        activity.sendBroadcast(new Intent(activity, AlarmReceiver.class));
        assertSuper4Rows("4821", "0937", "5562", "7104");
    }

    /** The four rows settle, top to bottom, on the four numbers, and the screen speaks. */
    private void assertSuper4Rows(String... numbers) throws Exception {
        // Sixteen views, four per row in row order, so the joined digits are the four numbers one
        // after another.
        String spoken = reveal(String.join("", numbers), R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4,
                R.id.t2v1, R.id.t2v2, R.id.t2v3, R.id.t2v4, R.id.t3v1, R.id.t3v2, R.id.t3v3, R.id.t3v4,
                R.id.t4v1, R.id.t4v2, R.id.t4v3, R.id.t4v4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCenter).getVisibility());
        assertEquals("Super 4 draw winning numbers are shown", spoken);
    }

    @Test
    public void playerErrorToastsAndResetsTheButton() {
        // With an empty link, the player fails when the dashboard item plays it again.
        Shared.LINK = "";
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);

        assertEquals("Error, make sure your endpoint is correct", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.start_player), ((Button) activity.findViewById(R.id.b_start_stop)).getText().toString());
    }

    @Test
    public void youTubePlayerLoadsTheVideoInMinimalStyle() {
        List<Object> calls = new ArrayList<>();
        // Calls the initialization callback directly, with a null provider and a player that
        // records its calls.
        fragment.onInitializationSuccess(null, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                calls.add(videoId);
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
                calls.add(style);
            }
        }, false);
        // The list comparison also fixes the order: the video is loaded before the minimal style
        // is set.
        assertEquals(List.of("TqQ7gUmdeVc", YouTubePlayer.PlayerStyle.MINIMAL), calls);
    }
}
