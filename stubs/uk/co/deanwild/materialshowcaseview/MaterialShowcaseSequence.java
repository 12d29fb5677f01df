/* Stand-in for MaterialShowcaseSequence (not served here): shows its steps one after another, once per sequence id. */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private static final int FINISHED = -1;

    /** The steps, in the order they are shown. */
    public final List<MaterialShowcaseView> b = new ArrayList<>();
    /** The configuration the steps take. */
    public ShowcaseConfig e;

    private final Activity activity;
    private final String key;
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.key = "status_" + sequenceId;
    }

    /**
     * Starts the sequence: from the first step not yet dismissed under this id, and not
     * at all once every step has been dismissed.
     */
    public void start() {
        SharedPreferences prefs = activity.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
        position = prefs.getInt(key, 0);
        if (position != FINISHED) {
            showNext(prefs);
        }
    }

    private void showNext(SharedPreferences prefs) {
        if (position >= b.size()) {
            prefs.edit().putInt(key, FINISHED).apply();
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        b.get(position).show(activity, () -> {
            position++;
            prefs.edit().putInt(key, position).apply();
            showNext(prefs);
        });
    }
}
