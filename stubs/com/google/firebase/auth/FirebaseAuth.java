/* Stand-in for Firebase Auth (not served here): signs in with a Google credential and keeps the signed-in
   user. The user's name, e-mail and photo come from the claims of the credential's id token (a JSON Web
   Token); each Google account (claim "sub") keeps one generated user id. */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import auth.model.AuthUser;
import com.google.firebase.firestore.MemoryDatabase;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private AuthUser currentUser;

    private final Map<String, String> uids = new HashMap<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthUser> signInWithCredential(GoogleAuthCredential credential) {
        try {
            JSONObject claims = claims(credential.getIdToken());
            String subject = claims.getString("sub");
            String uid = uids.get(subject);
            if (uid == null) {
                uid = MemoryDatabase.randomId(28);
                uids.put(subject, uid);
            }
            String photo = claim(claims, "picture");
            currentUser = new SignedInUser(uid, claim(claims, "name"), claim(claims, "email"),
                    photo == null ? null : Uri.parse(photo));
            return Tasks.forResult(currentUser);
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed.", e));
        }
    }

    /** Null while nobody is signed in. */
    public synchronized AuthUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The payload of a JSON Web Token: header.payload.signature, each part base64url. */
    private static JSONObject claims(String idToken) throws JSONException {
        String[] parts = idToken.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("Not a JSON Web Token");
        }
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new JSONObject(new String(payload, StandardCharsets.UTF_8));
    }

    private static String claim(JSONObject claims, String name) {
        return claims.isNull(name) ? null : claims.optString(name);
    }
}
