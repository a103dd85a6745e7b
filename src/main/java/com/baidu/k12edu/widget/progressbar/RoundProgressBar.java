/*
 * Draws a ProgressBar as a full ring: a background disc, a track circle, a coloured arc from 12
 * o'clock clockwise in proportion to getProgress()/getMax(), and an optional centred label.
 * Styling is read in the constructor; progressRatio scales the arc and label and is driven from 0
 * to 1 by ProgressAnimation, or set straight to 1 when not animating. onMeasure sizes the view
 * around the circle.
 */
package com.baidu.k12edu.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.baidu.k12edu.R;

public class RoundProgressBar extends ProgressBar {

    protected Paint paint = new Paint();

    // 圆环值文本颜色值
    protected int textColor = 0xFFFC00D1;
    // 圆环值文本尺寸值
    protected int textSize = 24;
    protected int ringWidth = 14;
    // 圆环已加载的尺寸值
    protected int reachedHeight = 4;
    // 圆环已加载的颜色值
    protected int reachedColor = 0xFFFC00D1;
    // 圆环未加载的颜色值
    protected int unReachedColor = 0xFFD3D6DA;
    // 圆环未加载的尺寸值
    protected int unReachedHeight = 4;
    // 圆环背景颜色
    protected int circleBgColor = 0x00FFFFFF;
    // 进度播放动画
    protected boolean animated = false;
    // 是否显示百分比
    protected boolean showText = true;

    protected int state;
    private static final int DEFAULT_TEXT_SIZE = 24;
    private static final int DEFAULT_CIRCLE_BG_COLOR = 0x00FFFFFF;
    private static final int DEFAULT_REACHED_COLOR = 0xFFFC00D1;
    private static final int DEFAULT_UNREACHED_COLOR = 0xFFD3D6DA;
    private static final int DEFAULT_REACHED_HEIGHT = 4;
    private static final int DEFAULT_UNREACHED_HEIGHT = 4;
    private static final int DEFAULT_RING_WIDTH = 14;
    private static final int DEFAULT_RADIUS = 40;

    private int radius = DEFAULT_RADIUS;
    /**
     * Fraction 0 to 1 of the current progress shown by onDraw for both ring and label; written by
     * ProgressAnimation, the constructor and setProgressAnimated.
     */
    private float progressRatio = 0;
    private int animDuration = 2000;

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_ACTIVE = 1;
    private int offset;

    private ProgressAnimation animation;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Attributes are read by numeric index from the RoundProgressBar styleable, so each index
        // has to match that styleable's attribute order.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        this.textColor = attributes.getColor(5, DEFAULT_REACHED_COLOR);
        this.textSize = (int) attributes.getDimension(4, textSize);
        // Defaults to the textColor resolved just above, so these two reads must stay in this
        // order.
        this.reachedColor = attributes.getColor(1, textColor);
        this.unReachedColor = attributes.getColor(0, DEFAULT_UNREACHED_COLOR);
        this.reachedHeight = (int) attributes.getDimension(2, reachedHeight);
        this.unReachedHeight = (int) attributes.getDimension(3, unReachedHeight);
        this.ringWidth = (int) attributes.getDimension(7, ringWidth);
        this.circleBgColor = attributes.getColor(6, circleBgColor);
        // get style of should show Text
        if (attributes.getInt(11, 0) != 0) {
            showText = false;
        }
        //get style of should animate
        if (attributes.getInt(10, 1) != 1) {
            animated = true;
        }
        this.radius = (int) attributes.getDimension(9, radius);
        attributes.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Square caps extend each arc end by half the stroke width, with flat ends.
        paint.setStrokeCap(Paint.Cap.SQUARE);

        progressRatio = 0;
        animation = new ProgressAnimation();
        animation.setDuration(animDuration);

        if (animated) {
            startAnimation(animation);
        } else {
            progressRatio = 1;
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int max = Math.max(reachedHeight, unReachedHeight);
        int newHeightMeasureSpec = heightMeasureSpec;
        if (heightMode != MeasureSpec.EXACTLY) { //Be set like MATCH_PARENT
            // Diameter plus the thicker stroke plus padding; radius 40 with 4-pixel strokes and no
            // padding gives 40*2+4 = 84.
            int expect = radius * 2 + max + getPaddingTop() + getPaddingBottom();
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(expect, MeasureSpec.EXACTLY);
        }

        int newWidthMeasureSpec = widthMeasureSpec;
        if (widthMode != MeasureSpec.EXACTLY) { // Be set like MATCH_PARENT
            int expect = radius * 2 + max + getPaddingLeft() + getPaddingRight();
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(expect, MeasureSpec.EXACTLY);
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The label is the raw progress times progressRatio, truncated, not divided by getMax;
        // progress 80 at ratio 0.25 shows "20%".
        String text = ((int) (getProgress() * 1.0f * progressRatio)) + "%";
        float textWidth = paint.measureText(text);
        // Ascent is negative, so this is normally negative too, and radius minus it lowers the
        // baseline so the glyphs centre on the ring.
        float textHeight = (paint.descent() + paint.ascent()) / 2;


        int max = Math.max(reachedHeight, unReachedHeight);
        // Moves the origin in by the left and top padding and half the stroke so the stroke is not
        // clipped.
        canvas.translate(
                getPaddingLeft() + max / 2,
                getPaddingTop() + max / 2);
        // The background disc is drawn first so the ring and label paint over it; the default
        // 0x00FFFFFF has alpha 0 and shows nothing.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleBgColor);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unReachedColor);
        paint.setStrokeWidth(unReachedHeight);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(reachedColor);
        paint.setStrokeWidth(reachedHeight);
        // Fraction of a full turn scaled by the ratio; 25 of 100 at ratio 1 gives 90 degrees, a
        // quarter ring.
        float angle = (getProgress() * 1.0f / getMax()) * 360 * progressRatio;
        RectF rect = new RectF(0, 0, radius * 2, radius * 2);
        // In Canvas angles 0 is 3 o'clock and angles run clockwise, so 270 starts the arc at 12
        // o'clock.
        canvas.drawArc(rect, 270, angle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        if (showText) {
            canvas.drawText(text, radius - textWidth / 2, radius - textHeight, paint);
        }
    }

    // 设置圆环值
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    // 设置圆环值，及是否需要显示动画
    public synchronized void setProgressAnimated(int progress, boolean animate) {
        setProgress(progress);

        // progressRatio is not reset here, so the ring keeps its previous ratio until the first
        // frame replaces it with the interpolated time.
        if (animate) {
            startAnimation(animation);
        } else {
            progressRatio = 1;
        }
    }

    /**
     * Used only as a clock: each frame copies interpolatedTime into progressRatio and posts a
     * redraw, leaving the transformation unchanged; the final frame just sets the ratio to 1.
     */
    public class ProgressAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);

            if (interpolatedTime < 1.0f) {
                progressRatio = interpolatedTime;
                postInvalidate();
            } else {
                progressRatio = 1;
            }
        }
    }

    public void setmTextSize(int size) {
        this.textSize = size;
    }

    public void setmTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Used by onDraw's stroke and by onMeasure's size; this call requests neither layout nor
     * redraw, so the change shows on the next pass.
     */
    public void setmReachedProgressBarHeight(int height) {
        this.reachedHeight = height;
    }

    public void setmUnReachedBarColor(int color) {
        this.unReachedColor = color;
    }

    public void setmUnReachedProgressBarHeight(int height) {
        this.unReachedHeight = height;
    }

    public void setmCircleBgColor(int color) {
        this.circleBgColor = color;
    }
}
