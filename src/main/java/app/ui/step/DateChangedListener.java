package app.ui.step;

import android.widget.DatePicker;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {
    public final DateStep step;

    @Override
    public final void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {
        // Every date change calls markAsCompletedOrUncompleted(true); the picked date is read back from the picker, not from
        // these arguments.
        this.step.markAsCompletedOrUncompleted(true);
    }

    public DateChangedListener(DateStep dateStep) {
        this.step = dateStep;
    }
}
