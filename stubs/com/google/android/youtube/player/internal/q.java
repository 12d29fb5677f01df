/* Stand-in for the YouTube Android Player API (not served here): wraps a PlaybackEventListener for a player; the placeholder player raises no such events. */
package com.google.android.youtube.player.internal;

import com.google.android.youtube.player.YouTubePlayer;

public final class q {
    public q(r player, YouTubePlayer.PlaybackEventListener listener) {
        // The placeholder player raises no such events, so the listener is not kept.
    }
}
