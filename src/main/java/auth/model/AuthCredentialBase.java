/*
 * An empty abstract AuthCredential subtype that OAuthCredential extends.
 */
package auth.model;

public abstract class AuthCredentialBase extends AuthCredential { }
