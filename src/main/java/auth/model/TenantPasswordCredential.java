package auth.model;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

/**
 * Email and password are passed to TenantCredentialBase as given.
 */
public final class TenantPasswordCredential extends TenantCredentialBase
{
  public TenantPasswordCredential(@RecentlyNonNull String email, @RecentlyNonNull String password, @Nullable String tenantId)
    { super(email, password); }
}
