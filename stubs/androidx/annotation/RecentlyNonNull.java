/* Stand-in for the RecentlyNonNull annotation Firebase Auth's user type is marked with (not served here). */
package androidx.annotation;

public @interface RecentlyNonNull {
}
