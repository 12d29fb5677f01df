/* Stand-in for MaterialShowcaseView's CircleShape (not served here). */
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Path;
import android.graphics.Rect;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class CircleShape implements Shape {
    private final Target target;
    private int padding;

    public CircleShape(Target target) {
        this.target = target;
    }

    @Override
    public void b(int padding) {
        this.padding = padding;
    }

    @Override
    public void addTo(Path path, int x, int y) {
        path.addCircle(x, y, getHeight() / 2f, Path.Direction.CW);
    }

    @Override
    public int getHeight() {
        Rect bounds = target.getBounds();
        return Math.max(bounds.width(), bounds.height()) + 2 * padding;
    }
}
