/* Stand-in for MaterialShowcaseView's Target (not served here). */
package i.a.a.a.n;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {
    /** Centre of the target, in window coordinates. */
    Point getPoint();

    /** Bounds of the target, in window coordinates. */
    Rect getBounds();
}
