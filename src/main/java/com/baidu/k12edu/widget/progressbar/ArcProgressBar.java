/*
 * Draws a ProgressBar as an open arc: a track of sweepAngle degrees, a coloured arc over it in
 * proportion to getProgress()/getMax(), and an optional centred label. The constructor reads
 * styling and fixes the paint. progressRatio scales both arc and label; ProgressAnimation drives
 * it from 0 to 1 and setProgressAnimated restarts that, otherwise it is set straight to 1.
 * onMeasure sizes the view around the circle.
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

public class ArcProgressBar extends ProgressBar{

    protected Paint paint = new Paint();

    // 圆弧值文本颜色值
    protected int textColor = 0xFFFC00D1;
    // 圆弧值文本尺寸值
    protected int textSize = 24;
    protected int ringWidth = 14;
    // 圆弧已加载的尺寸值
    protected int reachedHeight = 4;
    // 圆弧已加载的颜色值
    protected int reachedColor = 0xFFFC00D1;
    // 圆弧未加载的颜色值
    protected int unReachedColor = 0xFFD3D6DA;
    // 圆弧未加载的尺寸值
    protected int unReachedHeight = 4;
    // 圆弧背景颜色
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
    private static final int DEFAULT_SWEEP = 280;
    /**
     * Start of both arcs in degrees, measured clockwise from 3 o'clock as Canvas.drawArc does;
     * with the default sweep of 280 the arc ends at 410, i.e. 50, leaving an 80-degree gap centred
     * on 6 o'clock.
     */
    private static final int DEFAULT_START_ANGLE = 130;

    private int radius = DEFAULT_RADIUS;
    /**
     * Fraction 0 to 1 of the current progress that onDraw shows, for both arc and label; written
     * by ProgressAnimation and setProgressAnimated.
     */
    private float progressRatio = 0;
    private int animDuration = 2000;

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_ACTIVE = 1;
    protected int sweepAngle;
    private int offset;

    private ArcProgressBar.ProgressAnimation animation;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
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
        this.sweepAngle = (int) attributes.getDimension(8, DEFAULT_SWEEP);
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
        paint.setStrokeCap(Paint.Cap.ROUND);

        progressRatio = 0;
        animation = new ArcProgressBar.ProgressAnimation();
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
        // The label is the raw progress times progressRatio, truncated, and not divided by getMax;
        // progress 60 at ratio 0.5 shows "30%".
        String text = ((int) (getProgress() * 1.0f * progressRatio)) + "%";
        float textWidth = paint.measureText(text);
        // Ascent is negative, so this is normally negative too, and radius minus it lowers the
        // baseline so the glyphs centre on the circle.
        float textHeight = (paint.descent() + paint.ascent()) / 2;


        int max = Math.max(reachedHeight, unReachedHeight);
        // Moves the origin in by the left and top padding and half the stroke so the outer half of
        // the stroke is not clipped.
        canvas.translate(
                getPaddingLeft() + max / 2,
                getPaddingTop() + max / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unReachedColor);
        paint.setStrokeWidth(unReachedHeight);
        RectF rect = new RectF(0, 0, radius * 2, radius * 2);
        canvas.drawArc(rect, DEFAULT_START_ANGLE, sweepAngle, false, paint);
        paint.setColor(reachedColor);
        paint.setStrokeWidth(reachedHeight);
        // Reduces to progress/max * ratio * sweepAngle; 50 of 100 at ratio 1 with sweep 280 gives
        // 140 degrees.
        float angle = (getProgress() * 1.0f / getMax()) * 360 * progressRatio * sweepAngle / 360;
        // Clamps so progress beyond max never draws past the track.
        angle = angle > sweepAngle ? sweepAngle : angle;
        canvas.drawArc(rect, DEFAULT_START_ANGLE, angle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        if (showText) {
            canvas.drawText(text, radius - textWidth / 2, radius - textHeight, paint);
        }
    }

    // 设置圆弧值
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    // 设置圆弧值，及是否需要显示动画
    public synchronized void setProgressAnimated(int progress, boolean animate) {
        setProgress(progress);

        if (animate) {
            // Reset to 0 so the arc regrows from empty instead of starting from the previous
            // ratio.
            progressRatio = 0;
            startAnimation(animation);
        } else {
            // An animation still running keeps writing progressRatio on its later frames.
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
