/* Stand-in for MaterialShowcaseView's ViewTarget (not served here). */
package i.a.a.a.n;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class b_2 implements Target {
    private final View view;

    public b_2(View view) {
        this.view = view;
    }

    @Override
    public Point getPoint() {
        Rect bounds = getBounds();
        return new Point(bounds.centerX(), bounds.centerY());
    }

    @Override
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
