/* Stand-in for the YouTube Android Player API (not served here): wraps a PlayerStateChangeListener for a player; the placeholder player raises no such events. */
package com.google.android.youtube.player.internal;

import com.google.android.youtube.player.YouTubePlayer;

public final class p {
    public p(r player, YouTubePlayer.PlayerStateChangeListener listener) {
        // The placeholder player raises no such events, so the listener is not kept.
    }
}
