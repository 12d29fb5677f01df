package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.RuntimeEnvironment;

/**
 * What a fresh start of the app's process gives each test: FirebaseApp initialised from the app's values, as the
 * manifest's FirebaseInitProvider does (Robolectric runs no providers), the in-memory Firebase stand-ins empty, and
 * the package signed, as an installed app always is (Robolectric installs it without a certificate).
 * Robolectric keeps static state across test classes, so without this one class's data would show in another's.
 */
public final class AppState {
    private AppState() {
    }

    public static void start() {
        for (Class<?> singleton : new Class<?>[]{FirebaseFirestore.class, FirebaseAuth.class, FirebaseStorage.class}) {
            try {
                java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
