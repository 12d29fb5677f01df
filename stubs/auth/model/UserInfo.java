/* Stand-in for Firebase Auth (not served here): the user-information type AuthUser implements. */
package auth.model;

public interface UserInfo {
}
