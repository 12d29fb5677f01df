/*
 * Rebuilds a TokenCredential from a safe-parcel by reading headers up to the end value from
 * SafeParcelReader.z and keeping field 1 as the token.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenCredentialCreator implements Parcelable.Creator {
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
        // If field 1 never appeared, null reaches the constructor and its Preconditions.g call; a
        // repeated id 1 keeps the last value.
        return new TokenCredential(str1);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenCredential[size];
    }

}
