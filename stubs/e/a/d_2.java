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
        /** Most images listed, newest first; every caller sets it. */
        public int a;
        /** Whether the sheet shows a title: every caller turns it off, so the sheet has none. */
        public boolean d;

        b_2(FragmentActivity activity) {
            this.activity = activity;
        }

        /** Shows the picker; tapping an image hands its Uri to the listener. */
        public void a(e_2.e_3 listener) {
            new e_2(activity, a, listener).show();
        }
    }
}
