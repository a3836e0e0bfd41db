/*
 * Points the layout's VideoView at a raw resource through an android.resource URI and starts it in
 * onCreate; the completion listener is the only place where this screen closes itself.
 */
package com.app.lucky3star;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

/**
 * Plays the bundled draw clip and closes when it ends.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.videoView);
        // The URI is built from the package name and the resource id, so it stays right under
        // another package name.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.youtube));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
