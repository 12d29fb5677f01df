/* Stand-in for the YouTube Android Player API (not served here): wraps a PlaybackEventListener for a player; the placeholder player raises no such events. */
package c.f.a.e.a.g;

import c.f.a.e.a.d_2;

public final class q {
    public q(r player, d_2.d_3 listener) {
        // The placeholder player raises no such events, so the listener is not kept.
    }
}
