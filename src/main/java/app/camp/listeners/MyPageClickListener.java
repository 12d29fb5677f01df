package app.camp.listeners;

import android.view.View;

public final class MyPageClickListener implements View.OnClickListener {
    /**
     * Stateless and shared. Setting it makes the view clickable, so touches stop at that view.
     */
    public static final MyPageClickListener INSTANCE = new MyPageClickListener();

    // Consumes the click without doing anything
    @Override
    public final void onClick(View view) {
    }
}
