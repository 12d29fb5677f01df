/* Stand-in for Firebase Auth (not served here): the user FirebaseAuth signs in, a concrete AuthUser. */
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import auth.model.AuthUser;
import auth.model.JsonConvertible;
import auth.model.UserInfo;
import auth.model.internal.UserMetadata;

import com.google.android.gms.internal.firebase_auth_api.zzwv;

/**
 * A Google-signed-in user built by FirebaseAuth from token claims: uid, name, e-mail and photo
 * never change, and first and last name split the trimmed display name at its first space.
 * copyUser shares the replaceable provider list and access-token response with its copy;
 * writeToParcel writes only the four strings.
 */
final class SignedInUser extends AuthUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final UserMetadata metadata = new UserMetadata();
    private List<? extends UserInfo> providers = new ArrayList<>();
    private zzwv accessTokenResponse = new zzwv();

    SignedInUser(String uid, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getFirstName() {
        String name = displayName == null ? "" : displayName.trim();
        int space = name.indexOf(' ');
        return space < 0 ? name : name.substring(0, space);
    }

    @Override
    public String getLastName() {
        String name = displayName == null ? "" : displayName.trim();
        int space = name.indexOf(' ');
        return space < 0 ? "" : name.substring(space + 1).trim();
    }

    @Override
    public List<? extends UserInfo> getProviderData() {
        return providers;
    }

    @Override
    public List<String> getProviderIds() {
        return Collections.singletonList("google.com");
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public AuthUser withProviders(List<? extends UserInfo> providers) {
        this.providers = new ArrayList<>(providers);
        return this;
    }

    @Override
    public AuthUser copyUser() {
        SignedInUser copy = new SignedInUser(uid, displayName, email, photoUrl);
        copy.providers = providers;
        copy.accessTokenResponse = accessTokenResponse;
        return copy;
    }

    @Override
    public zzwv getAccessTokenResponse() {
        return accessTokenResponse;
    }

    @Override
    public void setAccessTokenResponse(zzwv accessTokenResponse) {
        this.accessTokenResponse = accessTokenResponse;
    }

    @Override
    public void setMfaInfo(List<JsonConvertible> mfaEnrollmentInfos) {
        // Google sign-in here has no second factor, and nothing reads enrolments back.
    }

    @Override
    public String getTenantId() {
        return null;
    }

    @Override
    public UserMetadata getUserMetadata() {
        return metadata;
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(displayName);
        dest.writeString(email);
        dest.writeString(photoUrl == null ? null : photoUrl.toString());
    }
}
