/* Stand-in for MaterialShowcaseView (not served here): an overlay that darkens the screen around a target and explains it. */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.shape.Shape;
import uk.co.deanwild.materialshowcaseview.target.Target;

public class MaterialShowcaseView extends FrameLayout {
    /** The target the step points at. */
    public Target mTarget;
    /** The hole over the target. */
    public Shape h;
    /** Space kept around the target, in pixels. */
    public int m;
    /** How the overlay appears and disappears. */
    public IAnimationFactory B;
    /** When true the builder picks the fade animation instead of the circular reveal. */
    public boolean D;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final LinearLayout textBox;
    private final TextView contentView;
    private final TextView dismissView;
    private boolean dismissOnTouch;
    private long delay;
    private Runnable onDismissed;
    private boolean dismissing;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setVisibility(INVISIBLE);
        float density = getResources().getDisplayMetrics().density;
        m = Math.round(10 * density);
        maskPaint.setColor(0xDD000000);
        int padding = Math.round(24 * density);

        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissView.setTypeface(Typeface.DEFAULT_BOLD);
        dismissView.setPadding(0, padding / 2, 0, padding / 2);
        dismissView.setVisibility(GONE);
        dismissView.setOnClickListener(view -> hide());
        textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(padding, 0, padding, 0);
        textBox.addView(contentView);
        textBox.addView(dismissView);
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(Target target) {
        mTarget = target;
    }

    public void setShape(Shape shape) {
        h = shape;
    }

    public void setAnimationFactory(IAnimationFactory factory) {
        B = factory;
    }

    /** Takes the sequence's delay. */
    public void setConfig(ShowcaseConfig config) {
        delay = Math.max(0, config.a);
    }

    /** Whether a touch anywhere dismisses the step. */
    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    /** Colour of the dark mask. */
    public void setMaskColour(int maskColour) {
        maskPaint.setColor(maskColour);
    }

    /** Colour of the dismiss text. */
    public void setDismissTextColor(int textColour) {
        dismissView.setTextColor(textColour);
    }

    /** The dismiss text; tapping it dismisses the step. */
    public void setDismissText(String text) {
        dismissView.setText(text);
        dismissView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /** The explanation shown next to the target. */
    public void setContentText(String text) {
        contentView.setText(text);
    }

    /** Puts the overlay over the whole window, system bars included; onDismissed runs once it has been dismissed. */
    void show(Activity activity, Runnable onDismissed) {
        this.onDismissed = onDismissed;
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        postDelayed(() -> {
            if (B != null) {
                B.animateIn(this, targetCentre(), 300);
            } else {
                setVisibility(VISIBLE);
            }
        }, delay);
    }

    void hide() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        Runnable remove = () -> {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (onDismissed != null) {
                onDismissed.run();
            }
        };
        if (B != null && getVisibility() == VISIBLE) {
            B.animateOut(this, targetCentre(), 300, remove);
        } else {
            remove.run();
        }
    }

    /** The target's centre in this view's coordinates. */
    private Point targetCentre() {
        if (mTarget == null) {
            return new Point(getWidth() / 2, getHeight() / 2);
        }
        Point point = mTarget.getPoint();
        int[] own = new int[2];
        getLocationInWindow(own);
        return new Point(point.x - own[0], point.y - own[1]);
    }

    /** The text goes below the target when it sits in the upper half, otherwise above it. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        Point centre = targetCentre();
        int half = h == null ? 0 : h.getHeight() / 2;
        int boxHeight = textBox.getMeasuredHeight();
        int boxTop = centre.y < height / 2 ? centre.y + half + m : centre.y - half - m - boxHeight;
        boxTop = Math.max(0, Math.min(height - boxHeight, boxTop));
        textBox.layout(textBox.getLeft(), boxTop, textBox.getRight(), boxTop + boxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (h != null) {
            Point centre = targetCentre();
            h.addTo(path, centre.x, centre.y);
        }
        canvas.drawPath(path, maskPaint);
    }

    /** Touches never reach the screen below; with dismiss-on-touch a tap dismisses the step. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }
}
