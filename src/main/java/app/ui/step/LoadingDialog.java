/*
 * Shows a title-less loading dialog with the dialog_lottie layout. Each show builds a new Dialog;
 * dismiss and isShowing act only on the latest one and are null-safe before the first show.
 */
package app.ui.step;

import android.app.Dialog;
import android.content.Context;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.ListActivity;

public class LoadingDialog {
    public final Context context;
    public Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        Context context = this.context;
        // Skipped when the context is a ListActivity that is finishing, since showing a dialog on
        // a finishing window can fail.
        if (!(context instanceof ListActivity) || !((ListActivity) context).isFinishing()) {
            Dialog dialog = new Dialog(this.context);
            this.dialog = dialog;
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_lottie);
            dialog.show();
        }
    }

    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }
}
