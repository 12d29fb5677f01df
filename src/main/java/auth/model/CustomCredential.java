/*
 * Wraps one token string as an AuthCredential that can be copied and written to a safe-parcel as
 * field 1.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class
public class CustomCredential extends AuthCredential {

    @RecentlyNonNull
    public static final Parcelable.Creator<CustomCredential> CREATOR =
            new CustomCredentialCreator();

    @SafeParcelable.Field
    public final String token;

    @SafeParcelable.Constructor
    public CustomCredential(@NonNull String token) {
        // The token goes through Preconditions.g before it is stored, and copy() builds through
        // this constructor, so every copy goes through the same call.
        Preconditions.g(token);
        this.token = token;
    }

    @Override
    @RecentlyNonNull
    final public AuthCredential copy() {
        return new CustomCredential(token);
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        // The int from SafeParcelWriter.n is kept and passed to SafeParcelWriter.q after field 1
        // is written.
        int j = SafeParcelWriter.n(parcel, 20293);
        SafeParcelWriter.i(parcel, 1, this.token, false);
        SafeParcelWriter.q(parcel, j);
    }
}
