/* Stand-in for MaterialShowcaseView's Target (not served here). */
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {
    /** Centre of the target, in window coordinates. */
    Point getPoint();

    /** Bounds of the target, in window coordinates. */
    Rect getBounds();
}
