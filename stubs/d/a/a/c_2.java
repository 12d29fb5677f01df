/* Stand-in for VerticalStepperForm's Step (not served here): one step of a VerticalStepperFormView. */
package d.a.a;

import android.content.Context;
import android.view.View;

public abstract class c_2 {
    private final String title;
    VerticalStepperFormView form;
    boolean completed;
    String errorMessage;

    public c_2(String title) {
        this.title = title;
    }

    /** Creates the step's content view (createStepContentLayout). */
    public abstract View a();

    /** The step's data (getStepData). */
    public abstract Object e();

    /** The data as the text shown under a closed step (getStepDataAsHumanReadableString). */
    public abstract String f();

    /** Checks the data (isStepDataValid); null counts as valid. */
    public abstract b_2 i(Object data);

    /** Called when the step is closed. */
    public abstract void k(boolean animated);

    /** Called when the step becomes completed. */
    public abstract void l(boolean animated);

    /** Called when the step stops being completed. */
    public abstract void m(boolean animated);

    /** Called when the step is opened. */
    public abstract void n(boolean animated);

    /** The context of the form holding this step (getContext); null before the form is set up. */
    public Context b() {
        return form == null ? null : form.getContext();
    }

    /**
     * Checks the data and marks the step completed or not (markAsCompletedOrUncompleted); an
     * invalid step shows its error message. Returns whether the step is completed.
     */
    public boolean j(boolean useAnimations) {
        b_2 result = i(e());
        boolean valid = result == null || result.isValid;
        errorMessage = valid ? null : result.errorMessage;
        if (valid != completed) {
            completed = valid;
            if (valid) {
                l(useAnimations);
            } else {
                m(useAnimations);
            }
        }
        if (form != null) {
            form.refresh();
        }
        return valid;
    }

    String getTitle() {
        return title;
    }

    /** Result of a data check (IsDataValid). */
    public static class b_2 {
        final boolean isValid;
        final String errorMessage;

        public b_2(boolean isValid, String errorMessage) {
            this.isValid = isValid;
            this.errorMessage = errorMessage;
        }
    }
}
