/*
 * Orders camp items by their distance field, nearest first, through one shared stateless instance;
 * Float.compare gives a total order, so NaN sorts after every number and -0.0 before 0.0.
 */
package app.camp.listeners;

import app.model.CampItem;
import com.cyletia.android.campinghi.Ui.Map2Activity;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
  public static final DistanceComparator INSTANCE = new DistanceComparator();

  @Override
  public final int compare(Object p0, Object p1) {
    CampItem camp1 = (CampItem) p0;
    CampItem camp2 = (CampItem) p1;

    int defaultValue = Map2Activity.defaultValue;

    return Float.compare(camp1.distance, camp2.distance);
  }
}
