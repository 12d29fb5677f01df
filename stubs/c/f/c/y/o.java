/* Stand-in for Firebase Firestore (not served here): the exception a failed database operation gives. */
package c.f.c.y;

import com.google.firebase.FirebaseException;

public class o extends FirebaseException {
    public o(String message) {
        super(message);
    }
}
