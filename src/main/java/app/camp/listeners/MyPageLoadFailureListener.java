/*
 * Failure callback for MyPageActivity tasks that turns off the loading state and prints the
 * exception's stack trace. ReviewOptionsListener also attaches it to the delete transaction.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageLoadFailureListener implements OnFailureListener {
    public final MyPageActivity activity;

    public MyPageLoadFailureListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception it) {
        // Loading is cleared so the UI is released; this code shows the user no error message.
        this.activity.setLoading(false);
        it.printStackTrace();
    }
}
