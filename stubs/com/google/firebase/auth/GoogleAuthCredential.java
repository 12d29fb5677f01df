/* Stand-in for Firebase Auth (not served here): a Google credential, as
   GoogleAuthProvider.getCredential(idToken, accessToken) makes it. */
package com.google.firebase.auth;

public class GoogleAuthCredential {
    private final String idToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        if ((idToken == null || idToken.isEmpty()) && (accessToken == null || accessToken.isEmpty())) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
