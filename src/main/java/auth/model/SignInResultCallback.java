/*
 * Handles only the token result for one FirebaseAuth instance. It has no error path and, unlike
 * the other callbacks, forwards to auth.f rather than FirebaseAuth.g.
 */
package auth.model;

import auth.model.internal.UserTokenCallback;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzwv;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

/**
 * Stores a received token on the user and passes both on to FirebaseAuth.
 */
@VisibleForTesting
public class SignInResultCallback implements UserTokenCallback
{
  public final FirebaseAuth auth;
  public SignInResultCallback(FirebaseAuth auth) { this.auth = auth; }

  @Override
  public final void onTokenReceived(zzwv newTokenResponse, AuthUser fUser) {
    Objects.requireNonNull(newTokenResponse, "null reference");
    Objects.requireNonNull(fUser, "null reference");
    // Storing the response on the user comes first, once both null checks have passed.
    fUser.setAccessTokenResponse(newTokenResponse);
    auth.f(fUser, newTokenResponse);
  }
}
