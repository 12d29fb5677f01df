package auth.model;

import auth.model.internal.TokenResultListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.internal.InternalTokenResult;

/** Internal {@code Runnable} that passes a token result and then the FirebaseAuth instance to its registered listeners. */
public final class AuthStateNotifier implements Runnable
{
  public final FirebaseAuth auth;
  public final InternalTokenResult result;

  public AuthStateNotifier(FirebaseAuth auth, InternalTokenResult result)
    {this.auth = auth; this.result = result;}

  /**
   * Every listener in auth.c_4 gets the result before any listener in auth.b is called, all on the
   * thread running this.
   */
  @Override
  public final void run() {
    for (TokenResultListener listener : auth.c_4) { listener.onTokenResult(result); }
    for (FirebaseAuth.AuthStateListener listener : auth.b) { listener.a(auth); }
  }
}
