/* Stand-in for MaterialShowcaseView's FadeAnimationFactory (not served here). */
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Point;
import android.view.View;

public class FadeAnimationFactory implements IAnimationFactory {
    @Override
    public void animateIn(View view, Point target, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration);
    }

    @Override
    public void animateOut(View view, Point target, long duration, Runnable done) {
        view.animate().alpha(0f).setDuration(duration).withEndAction(done);
    }
}
