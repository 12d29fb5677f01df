/* Stand-in for VerticalStepperForm's Step (not served here): one step of a VerticalStepperFormView. */
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.view.View;

public abstract class Step {
    private final String title;
    VerticalStepperFormView form;
    boolean completed;
    String errorMessage;

    public Step(String title) {
        this.title = title;
    }

    /** Creates the step's content view. */
    public abstract View createStepContentLayout();

    /** The step's data. */
    public abstract Object getStepData();

    /** The data as the text shown under a closed step. */
    public abstract String getStepDataAsHumanReadableString();

    /** Checks the data; null counts as valid. */
    public abstract IsDataValid isStepDataValid(Object data);

    /** Called when the step is closed. */
    public abstract void onStepClosed(boolean animated);

    /** Called when the step becomes completed. */
    public abstract void onStepMarkedAsCompleted(boolean animated);

    /** Called when the step stops being completed. */
    public abstract void onStepMarkedAsUncompleted(boolean animated);

    /** Called when the step is opened. */
    public abstract void onStepOpened(boolean animated);

    /** The context of the form holding this step; null before the form is set up. */
    public Context getContext() {
        return form == null ? null : form.getContext();
    }

    /**
     * Checks the data and marks the step completed or not; an invalid step shows its error
     * message. Returns whether the step is completed.
     */
    public boolean markAsCompletedOrUncompleted(boolean useAnimations) {
        IsDataValid result = isStepDataValid(getStepData());
        boolean valid = result == null || result.isValid;
        errorMessage = valid ? null : result.errorMessage;
        if (valid != completed) {
            completed = valid;
            if (valid) {
                onStepMarkedAsCompleted(useAnimations);
            } else {
                onStepMarkedAsUncompleted(useAnimations);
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

    /** Result of a data check. */
    public static class IsDataValid {
        final boolean isValid;
        final String errorMessage;

        public IsDataValid(boolean isValid, String errorMessage) {
            this.isValid = isValid;
            this.errorMessage = errorMessage;
        }
    }
}
