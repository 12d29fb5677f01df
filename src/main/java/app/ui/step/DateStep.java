/*
 * Provides a date step backed by a DatePicker. Every date change re-evaluates completion through
 * DateChangedListener, the step's data is the picked date as a yyyy-MM-dd string, and validation
 * rejects dates after today. getStepData and isStepDataValid both rebuild the string from the
 * picker's current fields in the same way, so they agree on the date.
 */
package app.ui.step;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.cyletia.android.campinghi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import ernestoyaquello.com.verticalstepperform.Step;

public class DateStep extends Step {

    public DatePicker datePicker;

    public DateStep(String str) {
        super(str);
    }

    @Override
    public View createStepContentLayout() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.step_date, null, false);
        this.datePicker = (DatePicker) inflate.findViewById(R.id.date_picker);
        // init is called with the picker's own current values only to attach DateChangedListener;
        // the shown date stays as it was.
        this.datePicker.init(this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth(), new DateChangedListener(this));
        return inflate;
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
    public String getStepDataAsHumanReadableString() {
        String data = getStepData();
        return data.isEmpty() ? "" : data;
    }

    @Override
    public IsDataValid isStepDataValid(Object obj) {
        String format;
        String str = (String) obj;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Today's date in the zero-padded form, for example a month of 3 becomes 03, so both
        // strings have the same field widths.
        String format2 = simpleDateFormat.format(new Date());
        // DatePicker months are 0-based, hence the +1. The string is unpadded, so month index 2
        // and day 5 give -3-5 as the middle and end.
        String str2 = this.datePicker.getYear() + "-" + (this.datePicker.getMonth() + 1) + "-" + this.datePicker.getDayOfMonth();
        try {
            // Parsing and then reformatting pads the fields, turning -3-5 into -03-05, so
            // compareTo orders the two strings as dates.
            Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(str2);
            Objects.requireNonNull(parse);
            format = simpleDateFormat.format(parse);
        } catch (ParseException exception) {
            exception.printStackTrace();
            // On a parse failure the unpadded string is compared as it is.
            format = str2;
        }
        // A date in the future is not valid.
        return new IsDataValid(format.compareTo(format2) <= 0, getContext().getString(R.string.tv_error_date));
    }

    @Override
    public String getStepData() {
        String format;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Built the same way as in isStepDataValid, so the stored data matches what validation
        // checked.
        String str = this.datePicker.getYear() + "-" + (this.datePicker.getMonth() + 1) + "-" + this.datePicker.getDayOfMonth();
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(str);
            Objects.requireNonNull(parse);
            format = simpleDateFormat.format(parse);
        } catch (ParseException exception) {
            exception.printStackTrace();
            // If parsing fails, the unpadded form is returned unchanged.
            format = str;
        }
        return format;
    }
}
