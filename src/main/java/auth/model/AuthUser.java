/*
 * Declares the abstract contract for a user record that is both a UserInfo and a safe-parcelable:
 * profile fields, provider lists, tenant id, metadata and an access-token response that can be
 * read and replaced.
 */
package auth.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import auth.model.internal.UserMetadata;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzwv;

import java.util.List;

/**
   * A signed-in user, with its provider data and tokens.
   */
public abstract class AuthUser extends AbstractSafeParcelable implements UserInfo
{
@RecentlyNullable
  public abstract String getEmail();

@RecentlyNullable
  public abstract Uri getPhotoUrl();

@RecentlyNullable
  public abstract String getDisplayName();

@RecentlyNonNull
  public abstract String getFirstName();

@RecentlyNonNull
  public abstract String getLastName();

@NonNull
  public abstract List<? extends UserInfo> getProviderData();

@RecentlyNullable
  public abstract List<String> getProviderIds();

@NonNull
  public abstract String getUid();

/**
 * Takes a provider list and returns an AuthUser; whether that is the same object is left to
 * subclasses.
 */
@NonNull
  public abstract AuthUser withProviders(@RecentlyNonNull List<? extends UserInfo> providers);

@RecentlyNonNull
  public abstract AuthUser copyUser();

@NonNull
  public abstract zzwv getAccessTokenResponse();

  /**
   * ReauthCallback and SignInResultCallback call this with the fresh response before handing the
   * user to FirebaseAuth.
   */
  public abstract void setAccessTokenResponse(@NonNull zzwv accessTokenResponse);

  public abstract void setMfaInfo(@RecentlyNonNull List<JsonConvertible> mfaEnrollmentInfos);

@RecentlyNullable
  public abstract String getTenantId();

@NonNull
  public abstract UserMetadata getUserMetadata();

  public abstract boolean isAnonymous();
}
