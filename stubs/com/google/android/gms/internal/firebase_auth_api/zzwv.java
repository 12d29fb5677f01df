/* Stand-in for Firebase Auth (not served here): the token response AuthUser keeps. */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzwv {
}
