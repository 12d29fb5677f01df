package app.ui.step;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.cyletia.android.campinghi.R;

import d.a.a.c_2;

/**
 * Rating step; the value is empty until a non-zero rating is set.
 */
public class RatingStep extends c_2 {

    public RatingBar ratingBar;

    public RatingStep(String str) {
        super(str);
    }

    @Override // d.a.a.c_2
    public void k(boolean z) {
    }

    @Override // d.a.a.c_2
    public void l(boolean z) {
    }

    @Override // d.a.a.c_2
    public void m(boolean z) {
    }

    @Override // d.a.a.c_2
    public void n(boolean z) {
    }

    @Override // d.a.a.c_2
    public View a() {
        View inflate = LayoutInflater.from(b()).inflate(R.layout.step_rating, null, false);
        this.ratingBar = (RatingBar) inflate.findViewById(R.id.rb_rating);
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        return inflate;
    }

    @Override // d.a.a.c_2
    public String f() {
        String data = e();
        return data.isEmpty() ? "" : data;
    }

    @Override // d.a.a.c_2
    public c_2.b_2 i(Object obj) {
        boolean z;
        String str = (String) obj;
        float rating = this.ratingBar.getRating();
        // Zero means unrated and fails validation; any other value passes.
        if (rating != 0.0f) {
            z = true;
        } else {
            z = false;
        }
        return new c_2.b_2(z, b().getString(R.string.tv_error_rating));
    }

    @Override // d.a.a.c_2
    public String e() {
        if (this.ratingBar.getRating() == 0.0f) {
            return "";
        }
        // The float text is followed by the points label, so 3.5 becomes "3.5" plus that string.
        return this.ratingBar.getRating() + b().getString(R.string.tv_points);
    }
}
