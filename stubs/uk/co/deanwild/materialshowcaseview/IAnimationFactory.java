/* Stand-in for MaterialShowcaseView's animation factory interface (not served here). */
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Point;
import android.view.View;

public interface IAnimationFactory {
    /** Makes the overlay appear, centred on the target point. */
    void animateIn(View view, Point target, long duration);

    /** Makes the overlay disappear, then runs done. */
    void animateOut(View view, Point target, long duration, Runnable done);
}
