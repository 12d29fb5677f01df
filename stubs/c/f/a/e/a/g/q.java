/* Stand-in for the YouTube Android Player API (not served here): registers a PlaybackEventListener with a player. */
package c.f.a.e.a.g;

import c.f.a.e.a.d_2;

public final class q {
    final d_2.d_3 listener;

    public q(r player, d_2.d_3 listener) {
        this.listener = listener;
    }
}
