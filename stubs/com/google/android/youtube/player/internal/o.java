/* Stand-in for the YouTube Android Player API (not served here): carries fullscreen changes from the player to an OnFullscreenListener. */
package com.google.android.youtube.player.internal;

import com.google.android.youtube.player.YouTubePlayer;

public final class o {
    private final YouTubePlayer.OnFullscreenListener listener;

    public o(r player, YouTubePlayer.OnFullscreenListener listener) {
        this.listener = listener;
    }

    void a(boolean fullscreen) {
        listener.onFullscreen(fullscreen);
    }
}
