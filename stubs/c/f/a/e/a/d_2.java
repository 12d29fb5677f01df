/* Stand-in for the YouTube Android Player API (not served here): YouTubePlayer and its listener types. */
package c.f.a.e.a;

public interface d_2 {
    /** OnInitializedListener: a = initialisation failed, b = initialisation succeeded. */
    interface c_2 {
        void a(f_2 provider, c.f.a.e.a.c_2 result);

        void b(f_2 provider, d_2 player, boolean wasRestored);
    }

    /** OnFullscreenListener: told when the player enters or leaves fullscreen. */
    interface b_2 {
        void a(boolean fullscreen);
    }

    /** PlaybackEventListener (the app registers an empty one). */
    interface d_3 {
    }

    /** PlayerStateChangeListener (the app registers an empty one). */
    interface e_2 {
    }

    /** Provider: the view that hosts a player. */
    interface f_2 {
    }
}
