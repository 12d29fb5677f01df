/*
 * Hands email and password to CredentialBase as they are, adding nothing.
 */
package auth.model;

import androidx.annotation.RecentlyNonNull;

public final class PasswordCredential extends CredentialBase
{
  public PasswordCredential(@RecentlyNonNull String email, @RecentlyNonNull String password) { super(email, password); }
}
