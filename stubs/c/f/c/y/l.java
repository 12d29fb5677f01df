/* Stand-in for Firebase Firestore (not served here): special field values; `a` is
   FieldValue.serverTimestamp(), which a write replaces by its own time. */
package c.f.c.y;

public abstract class l {
    public static final e_2 a = new e_2();

    l() {
    }

    public static final class e_2 extends l {
        e_2() {
        }
    }
}
