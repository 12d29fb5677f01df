/*
 * Provides a free-text comment step for the vertical stepper form. It inflates a layout holding
 * one EditText, re-evaluates completion on every edit, and reports the typed text as its data.
 * Validation and data both read the EditText directly, so createStepContentLayout must have run
 * before either is called. The soft keyboard is hidden whenever the step closes.
 */
package app.ui.step;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyletia.android.campinghi.R;

import ernestoyaquello.com.verticalstepperform.Step;

public class CommentStep extends Step {

    /**
     * Set in createStepContentLayout and null until then, so every other method that reads it
     * depends on the layout having been created first.
     */
    public EditText commentInput;

    public CommentStep(String str) {
        super(str);
    }

    @Override
    public View createStepContentLayout() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.step_comment, null, false);
        this.commentInput = (EditText) inflate.findViewById(R.id.et_comment);
        this.commentInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
                // Every text change, deletions included, calls markAsCompletedOrUncompleted(true),
                // so the step's completed state follows the current text instead of being set
                // once.
                CommentStep.this.markAsCompletedOrUncompleted(true);
            }
        });
        return inflate;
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
        // Returns the comment text; an empty comment gives an empty summary.
        return data.isEmpty() ? "" : data;
    }

    @Override
    public IsDataValid isStepDataValid(Object obj) {
        String str = (String) obj;
        // Reads the live EditText, not the passed value. Only the empty string fails, so a comment
        // of just spaces counts as valid. The error text comes from tv_error_comment.
        return new IsDataValid(!this.commentInput.getText().toString().equals(""), getContext().getString(R.string.tv_error_comment));
    }

    @Override
    public void onStepClosed(boolean z) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the comment field's window token to drop the soft keyboard when the step
            // closes; a null manager is skipped.
            inputMethodManager.hideSoftInputFromWindow(this.commentInput.getWindowToken(), 0);
        }
    }

    @Override
    public String getStepData() {
        Editable text = this.commentInput.getText();
        // A null Editable becomes an empty string, which keeps the isEmpty call in
        // getStepDataAsHumanReadableString from throwing.
        return text != null ? text.toString() : "";
    }
}
