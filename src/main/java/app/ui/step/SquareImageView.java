package app.ui.step;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Grid tiles use this so each one is as tall as its column is wide.
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    @Override // android.view.View
    public void onMeasure(int i2, int i3) {
        // The width spec is used for both sides to keep the view square.
        super.onMeasure(i2, i2);
    }
}
