/* Stand-in for VerticalStepperForm's VerticalStepperFormView (not served here): steps shown one at a time, in order. */
package d.a.a;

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

public class VerticalStepperFormView extends ScrollView {
    private final LinearLayout column;
    private final List<c_2> steps = new ArrayList<>();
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
    public Builder setup(StepperFormListener listener, c_2... steps) {
        return new Builder(this, listener, steps);
    }

    public static class Builder {
        private final VerticalStepperFormView form;
        private final StepperFormListener listener;
        private final c_2[] steps;

        Builder(VerticalStepperFormView form, StepperFormListener listener, c_2[] steps) {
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

    private void build(StepperFormListener listener, c_2[] newSteps) {
        this.listener = listener;
        column.removeAllViews();
        steps.clear();
        stepViews.clear();
        steps.addAll(Arrays.asList(newSteps));
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        for (int index = 0; index < steps.size(); index++) {
            c_2 step = steps.get(index);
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
            content.addView(step.a());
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
            steps.get(openIndex).k(true);
        }
        openIndex = index;
        reachedIndex = Math.max(reachedIndex, index);
        c_2 step = steps.get(index);
        // The step is checked on opening without showing an error until the user acts.
        c_2.b_2 result = step.i(step.e());
        step.completed = result == null || result.isValid;
        step.n(true);
        refresh();
    }

    private void next(int index) {
        if (!steps.get(index).j(true)) {
            return;
        }
        if (index + 1 < steps.size()) {
            openStep(index + 1);
            return;
        }
        for (int i = 0; i < steps.size(); i++) {
            if (!steps.get(i).j(true)) {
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
            c_2 step = steps.get(i);
            StepViews views = stepViews.get(i);
            boolean open = i == openIndex;
            views.body.setVisibility(open ? VISIBLE : GONE);
            String summary = step.completed && i <= reachedIndex ? step.f() : null;
            views.summary.setText(summary);
            views.summary.setVisibility(!open && summary != null && !summary.isEmpty() ? VISIBLE : GONE);
            String error = step.errorMessage;
            views.error.setText(error);
            views.error.setVisibility(error != null && !error.isEmpty() ? VISIBLE : GONE);
            views.next.setEnabled(step.completed && !submitted);
        }
    }
}
