package auth.model;

import auth.model.internal.InternalAuthProvider;

public final class AuthRegistrarFactory implements c.f.c.r.g_2
{
  /**
   * One shared instance; the class holds no state, so one is enough.
   */
  public static final c.f.c.r.g_2 FACTORY = new AuthRegistrarFactory();

  // builds the provider from the container's c.f.c.d_2 component
  @Override
  public final Object a(c.f.c.r.e_2 container)
    { return new InternalAuthProvider(container.a(c.f.c.d_2.class)); }
}
