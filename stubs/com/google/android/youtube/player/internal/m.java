/* Stand-in for the YouTube Android Player API (not served here): a failed call to the player, unchecked. */
package com.google.android.youtube.player.internal;

import android.os.RemoteException;

public final class m extends RuntimeException {
    public m(RemoteException cause) {
        super(cause);
    }
}
