/* Stand-in for VerticalStepperForm's StepperFormListener (not served here). */
package ernestoyaquello.com.verticalstepperform.listener;

public interface StepperFormListener {
    /** Called when the last step's button is pressed with every step completed. */
    void onCompletedForm();
}
