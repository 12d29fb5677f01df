/*
 * Passes name and password to CredentialBase unchanged and adds nothing.
 */
package auth.model;

import androidx.annotation.RecentlyNonNull;

public class BasicCredential extends CredentialBase
{
  public BasicCredential(@RecentlyNonNull String name, @RecentlyNonNull String password)
    { super(name, password); }
}
