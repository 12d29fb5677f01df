/*
 * Finishes Google sign-in for MainActivity. On an OK result, the account is read from the returned
 * intent and its ID token is exchanged for a Firebase credential, which firebaseAuth uses to sign
 * in. A cancelled result, a null account or an ApiException all end quietly, with no feedback to
 * the user.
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
import com.cyletia.android.campinghi.Ui.MainActivity;

import java.util.Objects;

public final class GoogleSignInResultCallback2 implements ActivityResultCallback {
    public final MainActivity activity;
    public GoogleSignInResultCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        final MainActivity activity = this.activity;
        // The cast assumes the launcher delivers an ActivityResult.
        ActivityResult actvityResult = (ActivityResult)result;
        Objects.requireNonNull(activity);
        // Any other result code, such as a cancelled picker, skips everything.
        if(actvityResult.getResultCode() == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(actvityResult.getData());
            try {
                // task.getResult may throw ApiException, which is only logged below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if(account != null) {
                    // The credential is built from account.getIdToken() with null as its second argument. The
                    // login outcome goes to UserLoginCompleteListener.
                    GoogleAuthCredential credential = new GoogleAuthCredential(account.getIdToken(), null);
                    // Passing activity as the first argument ties the completion listener to that
                    // activity's lifecycle.
                    activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new UserLoginCompleteListener(activity));
                }
            }
            catch(ApiException e) {
                e.printStackTrace();
            }
        }
    }
}
