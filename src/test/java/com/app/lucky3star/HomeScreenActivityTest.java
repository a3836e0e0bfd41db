/*
 * Checks the home screen under Robolectric: the labels and typefaces of its five buttons, the
 * Firebase token and topic lines it logs at start, and that the results-online button opens the
 * web page screen.
 */
package com.app.lucky3star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import com.app.lucky3star.API.ApiConstants;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets Shared and makes sure the local API server is running before each test.
        TestApi.start();
    }

    @Test
    public void homeScreenShowsFiveButtonsInZorqueAndSubscribesToTopic() {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();

        // words and ids pair up by index, so the fifth label belongs to the live button.
        String[] words = {"Lucky 3", "Super 4", "Results Online", "Website", "Live TV"};
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.liveButton};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        Button button1 = activity.findViewById(R.id.button1);
        // Buttons 1 and 4 share one typeface, and the live button has a different one.
        assertEquals(button1.getTypeface(), ((Button) activity.findViewById(R.id.button4)).getTypeface());
        assertNotEquals(button1.getTypeface(), ((Button) activity.findViewById(R.id.liveButton)).getTypeface());

        // The first line under the tokken tag must be exactly the current token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("tokken").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.startsWith("subscribed to TOKKEN"));
    }

    @Test
    public void button3OpensWebPage() {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        activity.findViewById(R.id.button3).performClick();

        // The click's intent is captured, not run, so the test builds WebViewActivity from it
        // itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(ApiConstants.BaseURL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
