/*
 * Holds the parts of a phone verification: ids, code, session info, temporary proof, enrollment id
 * and two flags. The constructor hands Preconditions.b a condition on how these combine.
 * fromVerificationCode, copy and clone all build through that constructor, so each new instance
 * meets the same condition. writeToParcel writes the seven fields under ids 1 to 7, with both
 * booleans written as raw ints.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class
public class PhoneAuthCredential extends AuthCredential implements Cloneable
{
  @RecentlyNonNull public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new PhoneAuthCredentialCreator();

  /**
   * These public fields can be reassigned later without the constructor's condition being
   * evaluated again.
   */
  @Nullable
  @SafeParcelable.Field
  public String sessionInfo;
  @Nullable
  @SafeParcelable.Field
  public String verificationId;
  @Nullable
  @SafeParcelable.Field
  public String verificationCode;
  @SafeParcelable.Field
  public boolean instantVerification;
  @SafeParcelable.Field
  public boolean fromEnrollment;
  @SafeParcelable.Field
  @Nullable
  public String temporaryProof;
  @SafeParcelable.Field
  @Nullable
  public String enrollmentId;

  @SafeParcelable.Constructor
  public PhoneAuthCredential(@Nullable String verificationId, @Nullable String verificationCode,
                             boolean instantVerification, @Nullable String sessionInfo,
                             boolean fromEnrollment, @Nullable String temporaryProof,
                             @Nullable String enrollmentId)
  {
    // Because && binds tighter than ||, the condition has four alternatives. For example,
    // verificationId "v" with code "123" satisfies the third. instantVerification true with both
    // sessionInfo and enrollmentId set satisfies neither of the first two.
    Preconditions.b(
            (instantVerification && !TextUtils.isEmpty(sessionInfo) && TextUtils.isEmpty(enrollmentId)) ||
            (instantVerification && TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(enrollmentId)) ||
            (!TextUtils.isEmpty(verificationId) && !TextUtils.isEmpty(verificationCode)) ||
            !TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(temporaryProof),
            "Cannot create PhoneAuthCredential without either verificationProof, " +
                          "sessionInfo, temporary proof, or enrollment ID.");
    this.verificationId = verificationId;
    this.verificationCode = verificationCode;
    this.instantVerification = instantVerification;
    this.sessionInfo = sessionInfo;
    this.fromEnrollment = fromEnrollment;
    this.temporaryProof = temporaryProof;
    this.enrollmentId = enrollmentId;
  }

  /**
   * Passes instantVerification false and no session info, so only the third alternative can hold
   * and both arguments must be non-empty; fromEnrollment is set true.
   */
  @RecentlyNonNull public static PhoneAuthCredential fromVerificationCode(@RecentlyNonNull String verificationId, @RecentlyNonNull String code)
    { return new PhoneAuthCredential(verificationId, code, false, (String) null, true, (String) null, (String) null); }

  /**
   * Delegates to clone(), which uses the constructor rather than Object.clone, so the condition is
   * checked against the current field values.
   */
  @Override
  @RecentlyNonNull public final AuthCredential copy() { return this.clone(); }

  @RecentlyNonNull
  @Override public final PhoneAuthCredential clone()
    {return new PhoneAuthCredential(this.verificationId, this.verificationCode,
                this.instantVerification, this.sessionInfo, this.fromEnrollment, this.temporaryProof, this.enrollmentId);}

  @Override
  public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
    int j = SafeParcelWriter.n(parcel, 20293);
    SafeParcelWriter.i(parcel, 1, this.verificationId, false);
    SafeParcelWriter.i(parcel, 2, this.verificationCode, false);
    // Each boolean follows a SafeParcelWriter.o call for its id and is written as the int 1 or 0.
    boolean z = this.instantVerification;
    SafeParcelWriter.o(parcel, 3, 4);
    parcel.writeInt(z ? 1 : 0);
    SafeParcelWriter.i(parcel, 4, this.sessionInfo, false);
    boolean z2 = this.fromEnrollment;
    SafeParcelWriter.o(parcel, 5, 4);
    parcel.writeInt(z2 ? 1 : 0);
    SafeParcelWriter.i(parcel, 6, this.temporaryProof, false);
    SafeParcelWriter.i(parcel, 7, this.enrollmentId, false);
    SafeParcelWriter.q(parcel, j);
  }
}
