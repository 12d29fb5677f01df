package app.camp.listeners;

import java.util.Comparator;

import app.model.CampSummary;

/**
 * Ordering of CampSummary by intro text in descending order, ignoring case.
 */
public final class CampNameComparator implements Comparator {
        public static final CampNameComparator INSTANCE = new CampNameComparator();

        @Override
        public final int compare(Object first, Object second) {
            CampSummary camp1 = (CampSummary) first;
            CampSummary camp2 = (CampSummary) second;
            // camp2 is the receiver, which gives a descending order. Both intros must be non-null.
            return camp2.intro.compareToIgnoreCase(camp1.intro);
        }
}
