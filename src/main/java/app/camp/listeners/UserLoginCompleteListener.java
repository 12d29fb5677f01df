/*
 * After a sign-in task completes, builds the signed-in user's profile, keeps it on MainActivity as
 * userInfo and saves it to Firestore. This runs only when the task succeeded and a current user
 * exists; otherwise nothing happens. The user document is in the User collection, keyed by the
 * value stored as email. MainUserSaveTask writes it inside a transaction, and LoginSuccessListener
 * handles success on the main thread.
 */
package app.camp.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FieldValue;
import com.cyletia.android.campinghi.Ui.MainActivity;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.model.KeyValueItem;

public final class UserLoginCompleteListener implements OnCompleteListener {
    public final MainActivity activity;

    public UserLoginCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        MainActivity activity = this.activity;

        if (task.isSuccessful()) {
            auth.model.AuthUser user = activity.firebaseAuth.getCurrentUser();
            if (user != null) {
                String email = user.getEmail();
                // A user without an e-mail throws NullPointerException here, before anything is
                // stored.
                Objects.requireNonNull(email);

                // An e-mail without '@' makes indexOf return -1, and the substring below then
                // throws StringIndexOutOfBoundsException.
                String email2 = user.getEmail();
                Objects.requireNonNull(email2);
                // Nick name is the part of the e-mail before '@'
                String nickName = email.substring(0, email2.indexOf("@"));
                String displayName = user.getDisplayName();
                String email3 = user.getEmail();
                String uid = user.getUid();
                Uri photoUrl = user.getPhotoUrl();
                // A user without a photo URL is stored with a null photo_url.
                activity.userInfo = new KeyValueItem(displayName, email3, uid, nickName, Objects.toString(photoUrl, null));
                // memo is set to the nickname after construction, and the map below reads
                // nick_name from memo.
                activity.userInfo.memo = nickName;
                HashMap userMap = new HashMap<>();
                userMap.put("user_name", activity.userInfo.key);
                userMap.put("nick_name", activity.userInfo.memo);
                userMap.put("email", activity.userInfo.value);
                userMap.put("uid", activity.userInfo.label);
                // token comes from activity.userId, not from the signed-in user.
                userMap.put("token", activity.userId);
                userMap.put("photo_url", activity.userInfo.extra);
                // Both timestamps are server placeholders, so the server fills in created_at and
                // updated_at when it writes the document.
                userMap.put("created_at", FieldValue.serverTimestamp());
                userMap.put("updated_at", FieldValue.serverTimestamp());
                activity.userRef = activity.firestore.collection("User").document(activity.userInfo.value);
                Task transactionTask = activity.firestore.runTransaction(new MainUserSaveTask(activity, userMap));
                LoginSuccessListener onSuccessListener = new LoginSuccessListener(activity);
                Task taskImpl = (Task) transactionTask;
                Executor executor = TaskExecutors.MAIN_THREAD;
                taskImpl.addOnSuccessListener(executor, onSuccessListener);
                taskImpl.addOnFailureListener(executor, Throwable::printStackTrace);
            }
        }

    }
}
