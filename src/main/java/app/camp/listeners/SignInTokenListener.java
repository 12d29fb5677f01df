/*
 * Stores the string result of a completed task in CampActivity.loginToken. A failed task leaves
 * the earlier value in place, and a result that is not a String throws ClassCastException at the
 * cast.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyletia.android.campinghi.Ui.CampActivity;

import java.util.Objects;

public final class SignInTokenListener implements OnCompleteListener {
    public final CampActivity activity;
    public SignInTokenListener(CampActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onComplete(Task task) {
        final CampActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // authToken changes only when task.isSuccessful() holds. UserProfileSaveListener later stores it as
        // the "token" field.
        if(task.isSuccessful()) {
            activity.loginToken = (String)task.getResult();
        }
    }
}
