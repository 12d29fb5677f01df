/*
 * Pairs a nullable id with a key-value map in two public, reassignable fields.
 */
package auth.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

public class AuthEventParams
{
  public String providerId;
  public Map<String, Object> params;

  @KeepForSdk
  public AuthEventParams(@Nullable String eventId, @NonNull Map<String, Object> kv) {
    providerId = eventId;
    // Stores the given map itself, not a copy.
    params = kv;
  }
}
