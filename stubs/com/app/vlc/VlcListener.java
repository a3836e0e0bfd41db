// Stand-in for the com.app.vlc player wrapper (not served): what the player reports.
package com.app.vlc;

import org.videolan.libvlc.MediaPlayer;

public interface VlcListener {

    void onComplete();

    void onError();

    void onBuffering(MediaPlayer.Event event);
}
