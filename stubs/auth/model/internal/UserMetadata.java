/* Stand-in for Firebase Auth (not served here): the account metadata AuthUser hands out. */
package auth.model.internal;

public final class UserMetadata {
}
