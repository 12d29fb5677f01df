package app.camp.listeners;

import java.util.Comparator;

import app.model.CampItem;

/**
 * Ordering of CampItem with ascending distance. Sorted by distance in ascending order.
 */
public final class DistanceComparator2 implements Comparator {

        public static final DistanceComparator2 INSTANCE = new DistanceComparator2();

        @Override
        public final int compare(Object first, Object second) {
            CampItem firstItem = (CampItem) first;
            CampItem secondItem = (CampItem) second;
            // Float.compare sorts NaN after every number and -0.0 before 0.0, so the ordering
            // stays consistent.
            return Float.compare(firstItem.distance, secondItem.distance);
        }
}
