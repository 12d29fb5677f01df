/*
 * Acts as the token and error callback for one FirebaseAuth instance, like ReauthCallback but
 * without status 17091 and without touching the user on success.
 */
package auth.model;

import auth.model.internal.AuthErrorCallback;
import auth.model.internal.UserTokenCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwv;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Passes received tokens on to FirebaseAuth, and calls FirebaseAuth.d() on status codes 17011, 17021 and 17005.
 */

public final class SignInErrorCallback implements UserTokenCallback, AuthErrorCallback
{
  public final FirebaseAuth auth;
  public SignInErrorCallback(FirebaseAuth auth) { this.auth = auth; }

  @Override
  public final void onError(Status status)
  {
    int statusCode = status.getStatusCode();
    if (statusCode != 17011 && statusCode != 17021 && statusCode != 17005) { return; }
    auth.d();
  }

  @Override
  public final void onTokenReceived(zzwv newTokenResponse, AuthUser fUser)
  { FirebaseAuth.g(this.auth, fUser, newTokenResponse, true, true); }
}
