package app.camp.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentReference;
import com.cyletia.android.campinghi.Ui.RegisterActivity;


/**
 * When the snapshot arrives, this hides the loader and runs a one-shot get() of the query built from it. The
 * query's result reaches RegisterReviewSuccessListener.
 */
public final class RegisterSuccessListener2 implements OnSuccessListener {
    public final RegisterActivity activity;

    public RegisterSuccessListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        RegisterActivity activity = this.activity;
        DocumentReference snapshot = (DocumentReference) obj;
        // The loader is hidden before the listener is registered, and only if it is showing.
        if (activity.loader.isShowing()) {
            activity.loader.dismiss();
        }
        snapshot.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new RegisterReviewSuccessListener(activity));
    }
}
