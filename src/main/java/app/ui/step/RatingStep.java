/*
 * Provides a rating step around a RatingBar. Each rating change re-evaluates completion through
 * RatingChangeListener, a zero rating fails validation, and the data is the rating followed by the
 * tv_points text.
 */
package app.ui.step;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.cyletia.android.campinghi.R;

import ernestoyaquello.com.verticalstepperform.Step;

public class RatingStep extends Step {

    public RatingBar ratingBar;

    public RatingStep(String str) {
        super(str);
    }

    @Override
    public void onStepClosed(boolean z) {
    }

    @Override
    public void onStepMarkedAsCompleted(boolean z) {
    }

    @Override
    public void onStepMarkedAsUncompleted(boolean z) {
    }

    @Override
    public void onStepOpened(boolean z) {
    }

    @Override
    public View createStepContentLayout() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.step_rating, null, false);
        this.ratingBar = (RatingBar) inflate.findViewById(R.id.rb_rating);
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        return inflate;
    }

    @Override
    public String getStepDataAsHumanReadableString() {
        String data = getStepData();
        return data.isEmpty() ? "" : data;
    }

    @Override
    public IsDataValid isStepDataValid(Object obj) {
        boolean z;
        String str = (String) obj;
        // Read from the bar, not from the passed value. Any nonzero rating, even half a star, is
        // valid.
        float rating = this.ratingBar.getRating();
        if (rating != 0.0f) {
            z = true;
        } else {
            z = false;
        }
        return new IsDataValid(z, getContext().getString(R.string.tv_error_rating));
    }

    @Override
    public String getStepData() {
        // A zero rating means nothing was chosen and is reported as empty data.
        if (this.ratingBar.getRating() == 0.0f) {
            return "";
        }
        // The float is concatenated as it is, so four stars gives 4.0 followed by the tv_points
        // text.
        return this.ratingBar.getRating() + getContext().getString(R.string.tv_points);
    }
}
