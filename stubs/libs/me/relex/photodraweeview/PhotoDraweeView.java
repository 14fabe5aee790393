// Replacement for PhotoDraweeView (me.relex:photodraweeview 2.x, not served by any registry): a Fresco
// SimpleDraweeView that zooms and pans its photo with a Matrix applied when drawing — pinch, double tap (1x ->
// 1.75x -> 3x -> 1x), drag while zoomed, setScale(float, boolean) — and reports single taps: on the photo to the
// OnPhotoTapListener (x, y as fractions of the displayed photo), elsewhere / without one to the OnViewTapListener.
// The photo's area is Fresco's actual-image bounds, or the whole view while no image is shown.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MINIMUM_SCALE = 1.0f;
    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAXIMUM_SCALE = 3.0f;

    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float next = scale < MEDIUM_SCALE ? MEDIUM_SCALE : scale < MAXIMUM_SCALE ? MAXIMUM_SCALE : MINIMUM_SCALE;
                setScale(next, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= MINIMUM_SCALE || scaleDetector.isInProgress()) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                checkMatrixAndInvalidate();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                factor = Math.max(MINIMUM_SCALE / scale, Math.min(MAXIMUM_SCALE / scale, factor));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkMatrixAndInvalidate();
                return true;
            }
        });
    }

    public void setPhotoUri(Uri uri) {
        matrix.reset();
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        matrix.reset();
                        invalidate();
                    }
                })
                .build());
        invalidate();
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public float getScale() {
        matrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * The animate argument is ignored here and the scale changes at once, whereas the library's
     * PhotoDraweeView animates the zoom when it is true.
     */
    public void setScale(float scale, boolean animate) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    private void setScale(float scale, float focalX, float focalY) {
        scale = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
        float factor = scale / getScale();
        matrix.postScale(factor, factor, focalX, focalY);
        checkMatrixAndInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private boolean onTap(float x, float y) {
        if (photoTapListener != null) {
            RectF displayRect = getDisplayRect();
            if (displayRect.width() > 0 && displayRect.height() > 0 && displayRect.contains(x, y)) {
                photoTapListener.onPhotoTap(this, (x - displayRect.left) / displayRect.width(),
                        (y - displayRect.top) / displayRect.height());
                return true;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
            return true;
        }
        return false;
    }

    /** The photo's area in view coordinates, zoom included. */
    private RectF getDisplayRect() {
        RectF rect = new RectF();
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(rect);
        }
        if (rect.width() <= 0 || rect.height() <= 0) {
            rect.set(0, 0, getWidth(), getHeight());
        }
        matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the zoomed photo over the view: centred when smaller than it, edges not pulled inside it otherwise. */
    private void checkMatrixAndInvalidate() {
        RectF rect = getDisplayRect();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        invalidate();
    }
}
