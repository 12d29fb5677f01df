/* Stand-in for MaterialShowcaseView's Shape (not served here). */
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Path;

public interface Shape {
    /** Space kept around the target (setPadding), in pixels. */
    void b(int padding);

    /** Adds the hole over the target, centred at (x, y), to the path. */
    void addTo(Path path, int x, int y);

    /** Height of the hole, in pixels. */
    int getHeight();
}
