/*
 * Handles the result of the Google sign-in screen. On an OK result it reads the signed-in account
 * from the returned intent, turns its ID token into a Firebase Google credential, and signs in
 * through the activity's firebaseAuth. The sign-in completion goes to UserProfileSaveListener. A
 * cancelled result, a null account or a sign-in error ends here without any sign-in.
 */
package app.camp.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GoogleAuthCredential;
import com.cyletia.android.campinghi.Ui.CampActivity;

import java.util.Objects;

public final class GoogleSignInResultCallback implements ActivityResultCallback<ActivityResult> {

    public GoogleSignInResultCallback(CampActivity activity) {
        this.activity = activity;
    }

    public final CampActivity activity;

    @Override
    public final void onActivityResult(ActivityResult result) {
        CampActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Any result code other than RESULT_OK, such as the user backing out of the picker, is
        // ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A null account skips sign-in without any message.
                if (account != null) {
                    String idToken = account.getIdToken();
                    // The credential carries only the ID token; the access token argument is null.
                    GoogleAuthCredential authCredential = new GoogleAuthCredential(idToken, null);
                    // Completion is handled by UserProfileSaveListener, with the activity passed
                    // as the listener's scope.
                    activity.firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(activity, new UserProfileSaveListener(activity));
                }
            } catch (ApiException e) {
                // Google Sign In failed
                e.printStackTrace();
            }
        }
    }
}
