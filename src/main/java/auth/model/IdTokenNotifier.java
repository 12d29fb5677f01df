package auth.model;

import com.google.firebase.auth.FirebaseAuth;

/** Internal {@code Runnable} that passes the FirebaseAuth instance to its registered listeners. */
public final class IdTokenNotifier implements Runnable
{
  public final FirebaseAuth auth;
  public IdTokenNotifier(FirebaseAuth auth) { this.auth = auth; }
  /**
   * Each listener in auth.d gets the same auth, in list order, on this thread.
   */
  @Override
  public final void run() { for (FirebaseAuth.IdTokenListener listener : auth.d) { listener.a(auth); } }
}
