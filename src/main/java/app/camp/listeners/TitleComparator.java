/*
 * Sorts reviews by title from Z to A, ignoring case, by comparing the second title with the first;
 * for example beta sorts before Alpha. A null title on either side throws NullPointerException.
 */
package app.camp.listeners;

import app.model.CampSummary;
import com.cyletia.android.campinghi.Ui.ReviewActivity;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
  public static final TitleComparator INSTANCE = new TitleComparator();

  @Override
  public final int compare(Object p0, Object p1) {
    final CampSummary review1 = (CampSummary) p0;
    final CampSummary review2 = (CampSummary) p1;

    final int defaultCode = ReviewActivity.DEFAULT_CODE;

    // Descending order, case-insensitive
    final int i = review2.title.compareToIgnoreCase(review1.title);

    return i;
  }
}
