/*
 * Rebuilds a TokenHolder from a safe-parcel, keeping only field 1 as a string and sending other
 * ids to SafeParcelReader.y.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenHolderCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel out)
  {
    int endOfInts = SafeParcelReader.z(out);
    String str1 = null;
    while (out.dataPosition() < endOfInts)
    {
      int currentInt = out.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xffff & currentInt)
      {
        case 1: str1 = SafeParcelReader.h(out, currentInt); break;
        default: SafeParcelReader.y(out, currentInt); break;
      }
    }
    SafeParcelReader.m(out, endOfInts);
    // An absent field 1 gives the constructor null; if the field repeats, the last value read is
    // used.
    return new TokenHolder(str1);
  }

  @Override
  public final Object[] newArray(int size) { return new TokenHolder[size]; }
}
