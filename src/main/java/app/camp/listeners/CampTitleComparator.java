/*
 * Orders CampSummary items by intro, ignoring case and descending. "alpha" against "Beta" compares
 * positive, so "Beta" sorts first. A null intro throws.
 */
package app.camp.listeners;

import java.util.Comparator;

import app.model.CampSummary;

public final class CampTitleComparator implements Comparator {
    public static final CampTitleComparator INSTANCE = new CampTitleComparator();
    @Override
    public final int compare(Object lhs, Object rhs) {
        CampSummary l = (CampSummary)lhs;
        CampSummary r = (CampSummary)rhs;
        return r.intro.compareToIgnoreCase(l.intro);
    }
}
