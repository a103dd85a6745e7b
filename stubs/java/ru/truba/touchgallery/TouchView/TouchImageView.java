package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for TouchGallery's zoomable image (not served; see README): pinch zooms (1x to 4x) and
 * a drag pans the zoomed image; while flagged as an error (a placeholder is shown) it does not zoom.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private boolean error;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                applyScale(next / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setError(boolean error) {
        this.error = error;
        if (error) {
            resetZoom();
        }
    }

    /** True while the image is zoomed in, so a drag pans it instead of turning the page. */
    public boolean isZoomed() {
        return scale > 1f;
    }

    public void resetZoom() {
        if (scale != 1f) {
            scale = 1f;
            matrix.reset();
            setImageMatrix(matrix);
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    private void applyScale(float factor, float x, float y) {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scale *= factor;
        matrix.postScale(factor, factor, x, y);
        setImageMatrix(matrix);
        if (scale <= 1f) {
            resetZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (error) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isZoomed() && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
