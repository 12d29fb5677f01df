/* Stand-in for the YouTube Android Player API (not served here): carries fullscreen changes from the player to an OnFullscreenListener. */
package c.f.a.e.a.g;

import c.f.a.e.a.d_2;

public final class o {
    private final d_2.OnFullscreenListener listener;

    public o(r player, d_2.OnFullscreenListener listener) {
        this.listener = listener;
    }

    void a(boolean fullscreen) {
        listener.a(fullscreen);
    }
}
