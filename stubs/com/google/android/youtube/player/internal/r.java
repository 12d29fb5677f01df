/* Stand-in for the YouTube Android Player API (not served here): the player. No video is rendered; it keeps the
   video id, the playback position (which advances while playing), the playing and the fullscreen state, and shows
   them on the placeholder label of its view. */
package com.google.android.youtube.player.internal;

import android.os.RemoteException;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;

public final class r implements YouTubePlayer {
    public final Embedded b;

    public r(TextView label) {
        b = new Embedded(label);
    }

    /** The player's state; its calls are declared like remote calls, as the app catches RemoteException. */
    public static final class Embedded {
        private final TextView label;
        private String videoId;
        private int positionMillis;
        private long playingSince;
        private boolean playing;
        private boolean fullscreen;
        private o fullscreenListener;

        Embedded(TextView label) {
            this.label = label;
        }

        public void setOnFullscreenListener(o listener) throws RemoteException {
            fullscreenListener = listener;
        }

        public void setPlaybackEventListener(q listener) throws RemoteException {
            // No playback events are raised here.
        }

        public void setPlayerStateChangeListener(p listener) throws RemoteException {
            // No player state events are raised here.
        }

        /** Cues the video at the given time and starts playing. */
        public void loadVideo(String videoId, int startMillis) throws RemoteException {
            this.videoId = videoId;
            positionMillis = Math.max(0, startMillis);
            playing = false;
            a();
        }

        public void setFullscreen(boolean fullscreen) throws RemoteException {
            if (this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.a(fullscreen);
            }
        }

        /** seekToMillis */
        public void a(int millis) throws RemoteException {
            positionMillis = Math.max(0, millis);
            playingSince = SystemClock.uptimeMillis();
            show();
        }

        /** getCurrentTimeMillis */
        public int h() throws RemoteException {
            if (!playing) {
                return positionMillis;
            }
            return positionMillis + (int) (SystemClock.uptimeMillis() - playingSince);
        }

        /** play */
        public void a() throws RemoteException {
            if (videoId == null || playing) {
                return;
            }
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            show();
        }

        /** pause */
        public void b() throws RemoteException {
            if (!playing) {
                return;
            }
            positionMillis = h();
            playing = false;
            show();
        }

        private void show() {
            label.setText(videoId + (playing ? "  playing " : "  paused ") + positionMillis / 1000 + " s");
        }
    }
}
