/* Stand-in for VerticalStepperForm's VerticalStepperFormView (not served here): steps shown one at a time, in order. */
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener;

public class VerticalStepperFormView extends ScrollView {
    private final LinearLayout column;
    private final List<Step> steps = new ArrayList<>();
    private final List<StepViews> stepViews = new ArrayList<>();
    private StepperFormListener listener;
    private int openIndex = -1;
    private int reachedIndex = -1;
    private boolean submitted;

    public VerticalStepperFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Takes the listener and the steps in order; init() on the result builds the form. */
    public Builder setup(StepperFormListener listener, Step... steps) {
        return new Builder(this, listener, steps);
    }

    public static class Builder {
        private final VerticalStepperFormView form;
        private final StepperFormListener listener;
        private final Step[] steps;

        Builder(VerticalStepperFormView form, StepperFormListener listener, Step[] steps) {
            this.form = form;
            this.listener = listener;
            this.steps = steps;
        }

        /** Builds the form and opens its first step. */
        public void init() {
            form.build(listener, steps);
        }
    }

    private static class StepViews {
        TextView summary;
        View body;
        TextView error;
        Button next;
    }

    private void build(StepperFormListener listener, Step[] newSteps) {
        this.listener = listener;
        column.removeAllViews();
        steps.clear();
        stepViews.clear();
        steps.addAll(Arrays.asList(newSteps));
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        for (int index = 0; index < steps.size(); index++) {
            Step step = steps.get(index);
            step.form = this;
            StepViews views = new StepViews();
            final int position = index;

            TextView header = new TextView(getContext());
            header.setText((index + 1) + ". " + step.getTitle());
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setPadding(padding, padding, padding, padding / 4);
            header.setOnClickListener(view -> {
                if (position <= reachedIndex && !submitted) {
                    openStep(position);
                }
            });
            column.addView(header);

            views.summary = new TextView(getContext());
            views.summary.setPadding(padding, 0, padding, padding / 2);
            column.addView(views.summary);

            LinearLayout body = new LinearLayout(getContext());
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(padding, 0, padding, padding / 2);
            FrameLayout content = new FrameLayout(getContext());
            content.addView(step.createStepContentLayout());
            body.addView(content);
            views.error = new TextView(getContext());
            views.error.setTextColor(0xFFD32F2F);
            body.addView(views.error);
            views.next = new Button(getContext());
            views.next.setText(index == steps.size() - 1 ? "Submit" : "Next");
            views.next.setOnClickListener(view -> next(position));
            body.addView(views.next, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            views.body = body;
            column.addView(body);

            View divider = new View(getContext());
            divider.setBackgroundColor(Color.LTGRAY);
            column.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            stepViews.add(views);
        }
        openIndex = -1;
        reachedIndex = -1;
        submitted = false;
        if (!steps.isEmpty()) {
            openStep(0);
        }
    }

    private void openStep(int index) {
        if (openIndex >= 0 && openIndex != index) {
            steps.get(openIndex).onStepClosed(true);
        }
        openIndex = index;
        reachedIndex = Math.max(reachedIndex, index);
        Step step = steps.get(index);
        // The step is checked on opening without showing an error until the user acts.
        Step.IsDataValid result = step.isStepDataValid(step.getStepData());
        step.completed = result == null || result.isValid;
        step.onStepOpened(true);
        refresh();
    }

    private void next(int index) {
        if (!steps.get(index).markAsCompletedOrUncompleted(true)) {
            return;
        }
        if (index + 1 < steps.size()) {
            openStep(index + 1);
            return;
        }
        for (int i = 0; i < steps.size(); i++) {
            if (!steps.get(i).markAsCompletedOrUncompleted(true)) {
                openStep(i);
                return;
            }
        }
        submitted = true;
        refresh();
        listener.onCompletedForm();
    }

    /** Shows the open step's body, the other steps' summaries, errors and button states. */
    void refresh() {
        for (int i = 0; i < stepViews.size(); i++) {
            Step step = steps.get(i);
            StepViews views = stepViews.get(i);
            boolean open = i == openIndex;
            views.body.setVisibility(open ? VISIBLE : GONE);
            String summary = step.completed && i <= reachedIndex ? step.getStepDataAsHumanReadableString() : null;
            views.summary.setText(summary);
            views.summary.setVisibility(!open && summary != null && !summary.isEmpty() ? VISIBLE : GONE);
            String error = step.errorMessage;
            views.error.setText(error);
            views.error.setVisibility(error != null && !error.isEmpty() ? VISIBLE : GONE);
            views.next.setEnabled(step.completed && !submitted);
        }
    }
}
