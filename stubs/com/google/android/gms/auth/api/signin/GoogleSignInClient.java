/* Stand-in for Google Sign-In's client (play-services-auth, whose sign-in service is not here): it makes
   the request that a sign-in screen answers with the signed-in account (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("config", options);
    }
}
