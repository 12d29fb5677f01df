/*
 * Rebuilds an AuthRequest from a safe-parcel by reading field headers until the parcel position
 * reaches the end value from SafeParcelReader.z, then calling the ten-argument constructor. Each
 * known field id writes into a local, and fields that never appear keep null, false or 0.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthRequestCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel out)
  {
    int endOfInts = SafeParcelReader.z(out);
    String str1 = null; String str2 = null; String str3 = null; String str4 = null;
    String str5 = null; String str6 = null; String str7 = null;
    boolean val5 = false; boolean val6 = false; int val7 = 0;
    // A repeated id overwrites its local, so the last occurrence wins.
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
        case 6: str5 = SafeParcelReader.h(out, currentInt); break;
        case 7: val6 = SafeParcelReader.n(out, currentInt); break;
        case 8: str6 = SafeParcelReader.h(out, currentInt); break;
        case 9: val7 = SafeParcelReader.u(out, currentInt); break;
        case 10: str7 = SafeParcelReader.h(out, currentInt); break;
        // Ids outside 1 to 10 go to SafeParcelReader.y and set no value.
        default: SafeParcelReader.y(out, currentInt); break;
      }
    }
    SafeParcelReader.m(out, endOfInts);
    // Id n fills constructor argument n; for example, id 6 supplies the string that sits between
    // the two booleans, and id 9 supplies the int.
    return new AuthRequest(str1, str2, str3, str4, val5, str5, val6, str6, val7, str7);
  }

  @Override
  public final Object[] newArray(int size) { return new AuthRequest[size]; }
}
