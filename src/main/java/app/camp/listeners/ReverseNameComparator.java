/*
 * Comparator for CampSummary that orders by intro in descending order, ignoring case, by comparing
 * b to a; e.g. "beta" sorts before "Alpha".
 */
package app.camp.listeners;

import app.model.CampSummary;

import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {
    public static final ReverseNameComparator INSTANCE = new ReverseNameComparator();

    @Override
    public final int compare(Object t, Object t2) {
        CampSummary a = (CampSummary) t;
        CampSummary b = (CampSummary) t2;
        return b.intro.compareToIgnoreCase(a.intro);
    }
}
