// Stand-in for the YouTube player API (not served): the player that the library hands to an
// OnInitializedListener.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    enum PlayerStyle {
        /**
         * Only MINIMAL here; the YouTube player API also has DEFAULT and CHROMELESS.
         */
        MINIMAL
    }
}
