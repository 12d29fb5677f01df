/*
 * Carries the tokens and identifiers of an OAuth sign-in in final fields, with a provider id that
 * is never null. Instances come from the constructor, from fromWebSignInCredential, or from
 * OAuthCredentialCreator reading a parcel. writeToParcel writes the seven fields under ids 1 to 7,
 * which that creator maps back to the same constructor positions.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import c.f.a.b.f.f.d8;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

@SafeParcelable.Class
public final class OAuthCredential extends AuthCredentialBase
{
  public static final Parcelable.Creator<OAuthCredential> CREATOR = new OAuthCredentialCreator();

  @Nullable
  @SafeParcelable.Field
  public final String idToken;
  @Nullable
  @SafeParcelable.Field
  public final String accessToken;
  @SafeParcelable.Field
  public final String providerId;
  @Nullable
  @SafeParcelable.Field
  public final zzxv webSignInCredential;
  @Nullable
  @SafeParcelable.Field
  public final String rawNonce;
  @Nullable
  @SafeParcelable.Field
  public final String pendingToken;
  @Nullable
  @SafeParcelable.Field
  public final String tenantId;

  /** The constructor re-used to create a copy of the {@link OAuthCredential} */
  @SafeParcelable.Constructor
  public OAuthCredential(@Nullable String providerId,
                  @Nullable String idToken,
                  @Nullable String accessToken,
                  @Nullable zzxv webSignInCredential,
                  @Nullable String rawNonce,
                  @Nullable String pendingToken,
                  @Nullable String tenantId)
  {
    // read for its side effect of loading d8; the value is not used
    int ignored = d8.a;
    // A null provider id becomes the empty string; for example, fromWebSignInCredential passes
    // null, so its result has providerId "".
    this.providerId = providerId == null ? "" : providerId;
    this.idToken = idToken;
    this.accessToken = accessToken;
    this.webSignInCredential = webSignInCredential;
    this.rawNonce = rawNonce;
    this.pendingToken = pendingToken;
    this.tenantId = tenantId;
  }

  /** Creates an instance of {@link OAuthCredential}  */
  public static OAuthCredential fromWebSignInCredential(zzxv webSignInCredential)
  {
    // The argument goes through Preconditions.k before a credential is built with only this field
    // set and the other six passed as null.
    Preconditions.k(webSignInCredential, "Must specify a non-null webSignInCredential");
    return new OAuthCredential(null, null, null, webSignInCredential, null, null, null);
  }

  @Override
  public final AuthCredential copy()
  {
    // The copy shares the same zzxv object; only the references are duplicated.
    return new OAuthCredential(this.providerId, this.idToken, this.accessToken,
            this.webSignInCredential, this.rawNonce, this.pendingToken, this.tenantId);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags)
  {
    // These ids must stay in step with the cases in OAuthCredentialCreator, which reads id 4 with
    // zzxv.CREATOR and every other id as a string.
    int endOfParcel = SafeParcelWriter.n(out, 20293);
    SafeParcelWriter.i(out, 1, this.providerId, false);
    SafeParcelWriter.i(out, 2, this.idToken, false);
    SafeParcelWriter.i(out, 3, this.accessToken, false);
    SafeParcelWriter.h(out, 4, this.webSignInCredential, flags, false);
    SafeParcelWriter.i(out, 5, this.rawNonce, false);
    SafeParcelWriter.i(out, 6, this.pendingToken, false);
    SafeParcelWriter.i(out, 7, this.tenantId, false);
    SafeParcelWriter.q(out, endOfParcel);
  }

}
