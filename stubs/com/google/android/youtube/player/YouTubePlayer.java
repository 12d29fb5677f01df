/* Stand-in for the YouTube Android Player API (not served here): YouTubePlayer and its listener types. */
package c.f.a.e.a;

public interface d_2 {
    /** Told whether initialisation failed or succeeded. */
    interface OnInitializedListener {
        void onInitializationFailure(Provider provider, c_2 result);

        void onInitializationSuccess(Provider provider, d_2 player, boolean wasRestored);
    }

    /** Told when the player enters or leaves fullscreen (a = onFullscreen). */
    interface OnFullscreenListener {
        void a(boolean fullscreen);
    }

    /** PlaybackEventListener (the app registers an empty one). */
    interface d_3 {
    }

    /** PlayerStateChangeListener (the app registers an empty one). */
    interface e_2 {
    }

    /** The view that hosts a player. */
    interface Provider {
    }
}
