/*
 * Gives the Firebase component system one shared factory that turns a container's FirebaseApp into
 * an InternalAuthProvider.
 */
package auth.model;

import auth.model.internal.InternalAuthProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AuthRegistrarFactory implements ComponentFactory<InternalAuthProvider>
{
  /**
   * The factory holds no state, so this single instance can serve every registration.
   */
  public static final ComponentFactory<InternalAuthProvider> FACTORY = new AuthRegistrarFactory();

  // builds the provider from the container's FirebaseApp component
  @Override
  public final InternalAuthProvider create(ComponentContainer container)
    { return new InternalAuthProvider(container.get(FirebaseApp.class)); }
}
