/*
 * Rebuilds an OAuthCredential from a safe-parcel, reading headers until the position reaches the
 * end value from SafeParcelReader.z and routing ids 1 to 7 into locals.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

public final class OAuthCredentialCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel out)
  {
    int endOfInts = SafeParcelReader.z(out);
    String str1 = null; String str2 = null; String str3 = null;
    zzxv cred = null; String str4 = null; String str5 = null; String str6 = null;

    while (out.dataPosition() < endOfInts)
    {
      int currentInt = out.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xffff & currentInt)
      {
        case 1: str1 = SafeParcelReader.h(out, currentInt); break;
        case 2: str2 = SafeParcelReader.h(out, currentInt); break;
        case 3: str3 = SafeParcelReader.h(out, currentInt); break;
        // Field 4 is the only non-string field, and it is read with zzxv.CREATOR.
        case 4: cred = SafeParcelReader.g(out, currentInt, zzxv.CREATOR); break;
        case 5: str4 = SafeParcelReader.h(out, currentInt); break;
        case 6: str5 = SafeParcelReader.h(out, currentInt); break;
        case 7: str6 = SafeParcelReader.h(out, currentInt); break;
        // Unknown ids go to SafeParcelReader.y and leave every local as it was.
        default: SafeParcelReader.y(out, currentInt); break;
      }
    }
    SafeParcelReader.m(out, endOfInts);
    // A missing id 1 passes null, which the constructor turns into an empty provider id; a
    // repeated id keeps its last value.
    return new OAuthCredential(str1, str2, str3, cred, str4, str5, str6);
  }

  @Override
  public final Object[] newArray(int size) { return new OAuthCredential[size]; }
}
