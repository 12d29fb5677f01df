/*
 * Orders ActivityTransition objects by field a and then by field b, both ascending, so transitions
 * that share a are grouped together and sorted by b.
 */
package location.client;

import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;
import java.util.Objects;

public final class ActivityTransitionComparator implements Comparator {
    public ActivityTransitionComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ActivityTransition activityTransition = (ActivityTransition) obj;
        ActivityTransition activityTransition2 = (ActivityTransition) obj2;
        // A null argument throws NullPointerException with the message "null reference" before any
        // field is read.
        Objects.requireNonNull(activityTransition, "null reference");
        Objects.requireNonNull(activityTransition2, "null reference");
        int firstKey = activityTransition.a;
        int secondKey = activityTransition2.a;
        // Uses comparisons rather than subtraction, so extreme int values cannot overflow.
        // Example: a equal at 1 and b of 5 against 3 returns 1, and equal b returns 0.
        if (firstKey != secondKey) {
            return firstKey < secondKey ? -1 : 1;
        }
        int firstSubKey = activityTransition.b;
        int secondSubKey = activityTransition2.b;
        if (firstSubKey == secondSubKey) {
            return 0;
        }
        return firstSubKey >= secondSubKey ? 1 : -1;
    }
}
