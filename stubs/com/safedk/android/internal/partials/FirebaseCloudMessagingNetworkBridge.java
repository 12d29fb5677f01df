/* Stand-in for SafeDK (not public): its network bridge hands the call straight to the connection. */
package com.safedk.android.internal.partials;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class FirebaseCloudMessagingNetworkBridge {
    private FirebaseCloudMessagingNetworkBridge() {
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        return urlConnection.getInputStream();
    }
}
