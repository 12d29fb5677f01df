/* Stand-in for Firebase Firestore (not served here): special field values. serverTimestamp() stands for
   the time of the write, which a write puts in its place. */
package com.google.firebase.firestore;

public abstract class FieldValue {
    private static final ServerTimestampFieldValue SERVER_TIMESTAMP = new ServerTimestampFieldValue();

    FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    static final class ServerTimestampFieldValue extends FieldValue {
        ServerTimestampFieldValue() {
        }
    }
}
