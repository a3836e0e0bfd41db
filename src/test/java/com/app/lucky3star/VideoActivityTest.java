/*
 * Builds VideoActivity and checks the clip's URI, that playback was started in onCreate, and that
 * completion finishes the activity.
 */
package com.app.lucky3star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheDrawClipAndClosesWhenItEnds() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals("android.resource://com.app.lucky3star/" + R.raw.youtube, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // The listener is called by hand with a null player; the activity's listener ignores its
        // argument, so this alone closes it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
