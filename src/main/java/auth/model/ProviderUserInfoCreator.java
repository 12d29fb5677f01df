/*
 * Rebuilds a ProviderUserInfo from a safe-parcel. It reads four strings under ids 1 to 4 and a
 * boolean under id 5 until the end value from SafeParcelReader.z, then passes them to the
 * constructor in id order.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderUserInfoCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel out)
  {
    int endOfInts = SafeParcelReader.z(out);
    String str1 = null; String str2 = null; String str3 = null; String str4 = null; boolean val5 = false;
    while (out.dataPosition() < endOfInts)
    {
      int currentInt = out.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xffff & currentInt)
      {
        case 1: str1 = SafeParcelReader.h(out, currentInt); break;
        case 2: str2 = SafeParcelReader.h(out, currentInt); break;
        case 3: str3 = SafeParcelReader.h(out, currentInt); break;
        case 4: str4 = SafeParcelReader.h(out, currentInt); break;
        case 5: val5 = SafeParcelReader.n(out, currentInt); break;
        // Other ids go to SafeParcelReader.y; fields that are not present stay null or false, and
        // a repeated id keeps its last value.
        default: SafeParcelReader.y(out, currentInt); break;
      }
    }
    SafeParcelReader.m(out, endOfInts);
    return new ProviderUserInfo(str1, str2, str3, str4, val5);
  }

  @Override
  public final Object[] newArray(int size) { return new ProviderUserInfo[size]; }
}
