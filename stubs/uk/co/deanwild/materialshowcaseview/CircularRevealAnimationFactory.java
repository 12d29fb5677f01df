/* Stand-in for MaterialShowcaseView's CircularRevealAnimationFactory (not served here). */
package uk.co.deanwild.materialshowcaseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularRevealAnimationFactory implements IAnimationFactory {
    @Override
    public void animateIn(View view, Point target, long duration) {
        view.setVisibility(View.VISIBLE);
        if (!view.isAttachedToWindow()) {
            return;
        }
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, target.x, target.y, 0, radius);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void animateOut(View view, Point target, long duration, Runnable done) {
        if (!view.isAttachedToWindow()) {
            done.run();
            return;
        }
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, target.x, target.y, radius, 0);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                done.run();
            }
        });
        animator.start();
    }
}
