/*
 * After a successful sign-in task, builds CampActivity's userInfo from the current user and writes
 * a profile map to the User collection inside a UserUpdateTransaction. The document is keyed by
 * userInfo.value, which also fills the email field. The token comes from loginToken as
 * SignInTokenListener left it. Success is handed to RegisterSuccessListener on the main thread,
 * while failures are only printed.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FieldValue;
import com.cyletia.android.campinghi.Ui.CampActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.model.KeyValueItem;

public final class UserProfileSaveListener implements OnCompleteListener {
    public final CampActivity activity;
    public UserProfileSaveListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        final CampActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The profile is saved only when task.isSuccessful() holds and a user is present.
        if(task.isSuccessful()) {
            auth.model.AuthUser user = activity.firebaseAuth.getCurrentUser();
            if(user != null) {
                // nickName is getEmail() up to its first '@', so "camper@example" gives "camper".
                // Without an '@', indexOf returns -1 and substring throws. A null value throws
                // NullPointerException.
                String nickName = Objects.requireNonNull(user.getEmail())
                        .substring(0, Objects.requireNonNull(user.getEmail()).indexOf("@"));
                // The photo URL becomes its string form, or null when getPhotoUrl returns null,
                // through Objects.toString with a null default.
                activity.userInfo = new KeyValueItem(
                        user.getDisplayName(),
                        user.getEmail(),
                        user.getUid(), activity.loginToken,
                        Objects.toString(user.getPhotoUrl(), null));
                activity.userInfo.memo = nickName;

                Task innerTask;

                // Map values are read back from userInfo's key, memo, value, label and extra
                // fields, so the stored fields follow however KeyValueItem assigned its
                // constructor arguments.
                Map<String, Object> data = new HashMap<>();
                data.put("user_name", activity.userInfo.key);
                data.put("nick_name", activity.userInfo.memo);
                data.put("email", activity.userInfo.value);
                data.put("uid", activity.userInfo.label);
                // The token is read from loginToken directly, so its value depends on whether
                // SignInTokenListener finished successfully before this point.
                data.put("token", activity.loginToken);
                data.put("photo_url", activity.userInfo.extra);
                FieldValue serverTimestamp = FieldValue.serverTimestamp();
                // created_at and updated_at both receive the same value FieldValue.serverTimestamp().
                data.put("created_at", serverTimestamp);
                data.put("updated_at", serverTimestamp);
                // docRef is set on the activity before the transaction starts, so code that reads
                // activity.docRef during the transaction sees this user's document.
                activity.docRef = activity.firestore.collection("User").document(activity.userInfo.value);
                innerTask = activity.firestore.runTransaction(new UserUpdateTransaction(activity, data));
                RegisterSuccessListener successListener = new RegisterSuccessListener(activity);
                Task pendingTask = (Task)innerTask;
                Objects.requireNonNull(pendingTask);
                // Both listeners run on the main-thread executor, so RegisterSuccessListener can
                // touch the UI.
                Executor executor = TaskExecutors.MAIN_THREAD;
                pendingTask.addOnSuccessListener(executor, successListener);
                pendingTask.addOnFailureListener(executor, Throwable::printStackTrace);
            }
        }
    }
}
