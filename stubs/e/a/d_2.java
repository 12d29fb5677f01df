/* Stand-in for TedBottomPicker (not served here): a bottom sheet listing the device's images. */
package e.a;

import androidx.fragment.app.FragmentActivity;

public final class d_2 {
    private d_2() {
    }

    /** A picker builder for the activity (TedBottomPicker.with). */
    public static b_2 h(FragmentActivity activity) {
        return new b_2(activity);
    }

    public static class b_2 {
        private final FragmentActivity activity;
        /** Most images listed, newest first. */
        public int a = 25;
        /** Whether the sheet shows its title. */
        public boolean d = true;

        b_2(FragmentActivity activity) {
            this.activity = activity;
        }

        /** Shows the picker; tapping an image hands its Uri to the listener. */
        public void a(e_2.e_3 listener) {
            new e_2(activity, a, d, listener).show();
        }
    }
}
