package testing;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashSet;

/** What the Google sign-in screen hands back to the app: a result Intent carrying the account. */
public final class Accounts {
    private Accounts() {
    }

    public static Intent signInResult(String name, String email) {
        return signInResult(name, email, "http://api.visitkorea.or.kr/img/1.png");
    }

    /** picture null: an account without a profile photo. */
    public static Intent signInResult(String name, String email, String picture) {
        String payload = "{\"sub\":\"" + email + "\",\"name\":\"" + name + "\",\"email\":\"" + email
                + (picture == null ? "" : "\",\"picture\":\"" + picture) + "\"}";
        String idToken = "e30." + Base64.encodeToString(payload.getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".";
        GoogleSignInAccount account = GoogleSignInAccount.zaa(email, idToken, email, name, name, "",
                picture == null ? null : Uri.parse(picture), 3600L, email, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account);
    }
}
