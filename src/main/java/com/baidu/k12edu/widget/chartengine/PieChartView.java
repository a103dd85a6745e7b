/*
 * Draws a filled circle, a pie wedge over it and a percentage label, and animates the wedge from 0
 * up to totalSweep degrees. An AnimationThread adds step to currentSweep every 100 ms while
 * holding the view's monitor, then calls postInvalidate so onDraw repaints on the UI thread. A
 * thread stops once the sweep reaches totalSweep, or once animationThread no longer refers to it.
 * restartAnimation resets the sweep and installs a new thread, which retires any earlier one on
 * its next check. The chainable setters only change fields and don't invalidate, so their values
 * appear on the next repaint. onSizeChanged must set bounds before onDraw can centre the shapes.
 */
package com.baidu.k12edu.widget.chartengine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.k12edu.R;

public class PieChartView extends View {
    /**
     * Read by the animation thread without a lock, hence volatile; set to true once the sweep
     * reaches totalSweep.
     */
    private volatile boolean finished = false;
    /**
     * A thread keeps ticking only while it is the one stored here, so assigning a new thread makes
     * the old one stop.
     */
    private volatile AnimationThread animationThread;
    private Context context;
    private float width;
    private float height;

    private RectF bounds;

    private float radius;
    private float step = 5.0f;
    /**
     * Degrees of arc drawn so far, from 0 up to totalSweep; the animation thread writes it and
     * onDraw reads it.
     */
    private volatile float currentSweep = 0f;
    private float textSize = 50;

    private int textColor = Color.BLUE;
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so 270 starts the wedge at 12 o'clock.
     */
    private int startAngle = 270;
    private int totalSweep = 90;
    private int circleColor = Color.BLUE;
    private int arcColor = Color.RED;

    /**
     * Reads the colours, text size, radius and step from the PieChartAttrs styleable. This
     * constructor starts no animation thread, so the wedge stays at 0 until restartAnimation is
     * called unless step is 0 or less.
     */
    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieChartAttrs);
        this.circleColor = typedArray.getColor(3, 0xFFFF0000);
        this.textColor = typedArray.getColor(2, 0xFF00FF00);
        this.textSize = typedArray.getDimension(1, 50);
        this.arcColor = typedArray.getColor(5,0xFFFF0000);
        this.radius = typedArray.getDimension(4,50);
        this.step = typedArray.getDimension(4,5);
        // 步长不大于0时不做动画
        if(this.step<=0){
            this.finished = true;
            this.currentSweep = this.totalSweep;
        }
        // Recycling has to come after every read from typedArray.
        typedArray.recycle();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Keeps the field defaults and starts animating at once: with step 5 and totalSweep 90 the
     * wedge is full after 18 ticks, about 1.8 s.
     */
    public PieChartView(Context context) {
        super(context);
        this.context = context;
        animationThread = new AnimationThread();
        animationThread.start();
    }

    /**
     * Adds to the current angle instead of replacing it, so two calls with 30 move the start from
     * 270 to 330.
     */
    public PieChartView offsetStartAngle(int startAngle){
        this.startAngle += startAngle;
        return this;
    }
    public PieChartView setTotalSweep(int totalSweep){
        this.totalSweep = totalSweep;
        return this;
    }
    /**
     * Takes effect on the running thread's next tick.
     */
    public PieChartView setStep(int step){
        this.step = step;
        return this;
    }

    public PieChartView setCircleColor(int color) {
        this.circleColor = color;
        return this;
    }

    public PieChartView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }
    public PieChartView setRadius(int radius){
        this.radius = radius;
        return this;
    }
    /**
     * Holds the view's lock so a running tick can't interleave between the reset and the thread
     * swap; the old thread then sees animationThread != this and exits.
     */
    public void restartAnimation(){
        synchronized (this) {
            this.currentSweep = 0;
            this.finished = false;
            if(!this.finished){
                animationThread = new AnimationThread();
                animationThread.start();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(this.circleColor);
        // The square around the circle, so drawArc traces the same outline that drawCircle fills.
        RectF oval = new RectF(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, circlePaint);
        arcPaint.setColor(this.arcColor);
        // useCenter = true closes the arc to the centre, which draws a wedge rather than a curved
        // stroke.
        canvas.drawArc(oval, startAngle, currentSweep,true, arcPaint);
        Paint textPaint = new Paint();
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(this.textSize);
        // Shows the share of a full circle, truncated: a sweep of 90 gives 25%. The text is
        // shifted by half the text size so it sits roughly at the centre.
        canvas.drawText((int)((currentSweep/360)*100)+"%", bounds.centerX() - textPaint.getTextSize()/2, bounds.centerY() + textPaint.getTextSize()/2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for onDraw, which uses only the centre of this rectangle.
        bounds = new RectF(0, 0, w, h);
        width = bounds.right - bounds.left;
        height = bounds.bottom - bounds.top;
    }

    class AnimationThread extends Thread {
        @Override
        public void run() {
            // The unlocked check is a cheap exit; the check is repeated under the lock because
            // restartAnimation may swap threads in between.
            while (!PieChartView.this.finished && animationThread == this) {
                synchronized (PieChartView.this) {
                    if (animationThread != this) {
                        break;
                    }
                    // Clamps the sweep to the target: a sweep of 85 with step 10 and total 90
                    // gives 90, not 95.
                    currentSweep = currentSweep+step>=totalSweep?totalSweep:currentSweep+step;
                    if(currentSweep>=totalSweep){
                        finished = true;
                    }
                }

                // postInvalidate rather than invalidate, because this runs off the UI thread.
                postInvalidate();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
