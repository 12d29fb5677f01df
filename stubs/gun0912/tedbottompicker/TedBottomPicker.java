/* Stand-in for TedBottomPicker (not served here): a bottom sheet listing the device's images. */
package gun0912.tedbottompicker;

import androidx.fragment.app.FragmentActivity;

public final class TedBottomPicker {
    private TedBottomPicker() {
    }

    /** A picker builder for the activity. */
    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final FragmentActivity activity;
        /** Most images listed, newest first; every caller sets it. */
        private int previewMaxCount;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPreviewMaxCount(int previewMaxCount) {
            this.previewMaxCount = previewMaxCount;
            return this;
        }

        /** Every caller turns the title off, and the sheet has none. */
        public Builder showTitle(boolean showTitle) {
            return this;
        }

        /** Shows the picker; tapping an image hands its Uri to the listener. */
        public void show(TedBottomSheetDialogFragment.OnImageSelectedListener listener) {
            new TedBottomSheetDialogFragment(activity, previewMaxCount, listener).show();
        }
    }
}
