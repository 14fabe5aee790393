package app.feed.wizard;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.cache.anchor.Anchor;
import app.cache.shape.Shape;

/**
 * One step of a help tour: a view over the whole window that draws a translucent mask with a hole
 * of its shape around the target, plus the content and dismiss texts.
 */
public class WizardItem extends FrameLayout {
    public Anchor target;
    public Shape shape;
    public final List<ShowcaseListener> listeners = new ArrayList<ShowcaseListener>();
    /**
     * Set by the builder just before show. hide uses it to advance the tour; with no builder the
     * tour ends at this item.
     */
    WizardBuilder builder;

    private final LinearLayout textBox;
    private final TextView contentView;
    private final TextView dismissView;
    private final Paint eraser;
    /**
     * Black with alpha 180 of 255, about 70 % opaque.
     */
    private int maskColor = Color.argb(180, 0, 0, 0);
    /**
     * Grows (or, when negative, shrinks) the hole on every side.
     */
    private int padding = 10;
    private boolean dismissOnTouch;
    private boolean targetTouchable;

    public WizardItem(Activity activity) {
        super(activity);
        // FrameLayout skips onDraw by default. Without this line the mask and hole are never
        // drawn.
        setWillNotDraw(false);
        eraser = new Paint();
        eraser.setAntiAlias(true);
        // CLEAR turns the pixels under the drawn shape transparent, which cuts the hole in the
        // mask.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 16 dp in pixels; at a density of 2.0 this is 32 px.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        textBox = new LinearLayout(activity);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(margin, margin, margin, margin);
        contentView = new TextView(activity);
        contentView.setTextSize(18);
        textBox.addView(contentView);
        dismissView = new TextView(activity);
        dismissView.setTextSize(16);
        dismissView.setGravity(Gravity.END);
        dismissView.setVisibility(GONE);
        textBox.addView(dismissView);
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(Anchor target) {
        this.target = target;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public static void setContentText(WizardItem item, String text) {
        item.contentView.setText(text);
    }

    public static void setContentTextColor(WizardItem item, int color) {
        item.contentView.setTextColor(color);
    }

    public static void setDismissText(WizardItem item, String text) {
        item.dismissView.setText(text);
        // A null or empty dismiss text hides the view, so it takes no room in the text box.
        item.dismissView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public static void setDismissTextColor(WizardItem item, int color) {
        item.dismissView.setTextColor(color);
    }

    public static void setDismissOnTouch(WizardItem item, boolean dismissOnTouch) {
        item.dismissOnTouch = dismissOnTouch;
    }

    public static void setTargetTouchable(WizardItem item, boolean targetTouchable) {
        item.targetTouchable = targetTouchable;
    }

    public static void setMaskColor(WizardItem item, int color) {
        item.maskColor = color;
    }

    /**
     * The radius is stored as padding. A null Integer throws on unboxing.
     */
    public static void setRadius(WizardItem item, Integer radius) {
        item.padding = radius;
    }

    /**
     * Adds the item over the window content; the texts go below the target when it is in the
     * upper half of the window, above it otherwise.
     */
    void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The shape is updated from the target before its size is read below.
        shape.update(target);
        Point center = target.getCenter();
        // With a shape size of 100 and padding 10 this is 60, so the texts keep 60 px from the
        // center.
        int halfSize = shape.getSize() / 2 + padding;
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (center.y < decor.getHeight() / 2) {
            textParams.gravity = Gravity.TOP;
            // A center at y 300 with halfSize 60 puts the box top at 360. Math.max keeps the
            // margin from going negative.
            textParams.topMargin = Math.max(0, center.y + halfSize);
        } else {
            textParams.gravity = Gravity.BOTTOM;
            // Counted from the bottom: a height of 1000, a center at 700 and halfSize 60 give a
            // bottom margin of 360.
            textParams.bottomMargin = Math.max(0, decor.getHeight() - center.y + halfSize);
        }
        textBox.setLayoutParams(textParams);
        // Added to the decor view, the item lies over all of the window's content.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (ShowcaseListener listener : listeners) {
            listener.onShow(this);
        }
    }

    /**
     * Removes the item, tells its listeners and shows the next step of the tour.
     */
    void hide() {
        // A second hide, such as one posted by a repeated touch, stops here. Listeners and the
        // next step run only once.
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        for (ShowcaseListener listener : listeners) {
            listener.onDismiss(this);
        }
        if (builder != null) {
            builder.showNext();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer lets CLEAR erase only the mask, not what is already drawn beneath
        // this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(maskColor);
        Point center = target.getCenter();
        // padding enlarges the erased shape the same way it enlarged halfSize in show, so the
        // texts clear the hole.
        shape.draw(canvas, eraser, center.x, center.y, padding);
        canvas.restoreToCount(layer);
    }

    /**
     * A touch dismisses the item (after the event is dispatched); with a touchable target a touch
     * on the target also reaches the view under the mask.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && dismissOnTouch) {
            // Posting defers the removal until the current touch dispatch has finished, instead of
            // changing the view tree during it.
            post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
        }
        // A touch inside the target's bounds returns false and reaches the view below. Every other
        // touch is consumed.
        return !(targetTouchable && target.getBounds().contains((int) event.getX(), (int) event.getY()));
    }
}
