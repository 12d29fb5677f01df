/* Stand-in for the YouTube Android Player API (not served here): registers a PlayerStateChangeListener with a player. */
package c.f.a.e.a.g;

import c.f.a.e.a.d_2;

public final class p {
    final d_2.e_2 listener;

    public p(r player, d_2.e_2 listener) {
        this.listener = listener;
    }
}
