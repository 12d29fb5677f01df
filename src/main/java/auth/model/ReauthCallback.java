/*
 * Serves as both the token callback and the error callback for one FirebaseAuth instance; any
 * status code outside its list returns without effect.
 */
package auth.model;

import auth.model.internal.AuthErrorCallback;
import auth.model.internal.UserTokenCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzwv;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

/**
 * Stores received tokens on the user and passes both on to FirebaseAuth, and calls FirebaseAuth.d()
 * on status codes 17011, 17021, 17005 and 17091.
 */
@VisibleForTesting
public final class ReauthCallback implements UserTokenCallback, AuthErrorCallback
{
  public final FirebaseAuth auth;
  public ReauthCallback(FirebaseAuth auth) { this.auth = auth; }

  @Override
  public final void onError(Status status) {
    if (status.getStatusCode() != 17011 && status.getStatusCode() != 17021 &&
            status.getStatusCode() != 17005 && status.getStatusCode() != 17091) { return; }
    auth.d();
  }

  @Override
  public final void onTokenReceived(zzwv newTokenResponse, AuthUser fUser) {
    // Both arguments go through Objects.requireNonNull, which throws NullPointerException with
    // "null reference" before the user is touched.
    Objects.requireNonNull(newTokenResponse, "null reference");
    Objects.requireNonNull(fUser, "null reference");
    // The response is stored on the user before FirebaseAuth.g runs, so the user already carries
    // it when it is handed over.
    fUser.setAccessTokenResponse(newTokenResponse);
    FirebaseAuth.g(auth, fUser, newTokenResponse, true, true);
  }
}
