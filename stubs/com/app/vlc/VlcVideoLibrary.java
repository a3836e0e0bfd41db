// Stand-in for the com.app.vlc player wrapper (not served; a real player needs native code). It
// renders nothing: play reports onComplete for a link that parses as a URI with a scheme and
// onError for an empty or malformed one.
package com.app.vlc;

import android.content.Context;
import android.view.SurfaceView;

import java.net.URI;
import java.util.List;

public class VlcVideoLibrary {

    private final VlcListener listener;

    public VlcVideoLibrary(Context context, VlcListener listener, SurfaceView surfaceView) {
        this.listener = listener;
    }

    /** Options are for a renderer; this stand-in has none. */
    public void setOptions(List<String> options) {
    }

    public void play(String endPoint) {
        try {
            if (new URI(endPoint).getScheme() != null) {
                listener.onComplete();
                return;
            }
        } catch (Exception e) {
            // null or malformed: reported below
        }
        listener.onError();
    }

    /** Nothing plays, so there is nothing to stop. */
    public void stop() {
    }
}
