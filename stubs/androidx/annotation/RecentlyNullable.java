/* Stand-in for the RecentlyNullable annotation Firebase Auth's user type is marked with (not served here). */
package androidx.annotation;

public @interface RecentlyNullable {
}
