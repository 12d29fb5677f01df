package app.ui.step;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingStep step;

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        // Called for user and programmatic changes alike; both call markAsCompletedOrUncompleted(true).
        this.step.markAsCompletedOrUncompleted(true);
    }

    public RatingChangeListener(RatingStep ratingStep) {
        this.step = ratingStep;
    }
}
