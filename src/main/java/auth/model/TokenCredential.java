/*
 * Wraps one token string as an AuthCredential that can be copied and written to a safe-parcel as
 * field 1, which TokenCredentialCreator reads back.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class
public class TokenCredential extends AuthCredential {

    @RecentlyNonNull
    public static final Parcelable.Creator<TokenCredential> CREATOR =
            new TokenCredentialCreator();

    /**
     * Public and non-final, so it can be reassigned after the constructor's Preconditions.g call.
     */
    @SafeParcelable.Field
    public String token ;

    @SafeParcelable.Constructor
    public TokenCredential(String token) {
        Preconditions.g(token);
        this.token = token;
    }

    @Override
    @RecentlyNonNull
    final public AuthCredential copy() {
        return new TokenCredential(token);
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        // Field 1 here is the only id TokenCredentialCreator reads into the token.
        int j = SafeParcelWriter.n(parcel, 20293);
        SafeParcelWriter.i(parcel, 1, this.token, false);
        SafeParcelWriter.q(parcel, j);
    }
}
