/* Stand-in for the YouTube Android Player API (not served here): YouTubePlayer and its listener types. */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Told whether initialisation failed or succeeded. */
    interface OnInitializedListener {
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    /** Told when the player enters or leaves fullscreen. */
    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    /** Told of playback events (the app registers an empty one). */
    interface PlaybackEventListener {
    }

    /** Told of player state changes (the app registers an empty one). */
    interface PlayerStateChangeListener {
    }

    /** The view that hosts a player. */
    interface Provider {
    }
}
