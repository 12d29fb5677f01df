package auth.model;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

/**
 * Email and password are passed to TenantCredentialBase as given, and the tenant id is kept with them.
 */
public final class TenantPasswordCredential extends TenantCredentialBase
{
  @Nullable public final String tenantId;

  public TenantPasswordCredential(@RecentlyNonNull String email, @RecentlyNonNull String password, @Nullable String tenantId)
    { super(email, password); this.tenantId = tenantId; }
}
