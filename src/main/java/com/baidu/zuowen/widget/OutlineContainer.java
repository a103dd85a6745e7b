/*
 * A frame layout with 10 dp padding that draws a 2 dp stroked rectangle, inset 5 dp, over its
 * children. The stroke colour comes from JazzyViewPager.outlineColor and the alpha from
 * setOutlineAlpha. As an Animatable, start records the time and posts OutlineInvalidateRunner,
 * while stop only clears the running flag.
 */
package com.baidu.zuowen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.baidu.k12edu.R;
import com.baidu.zuowen.common.utils.DeviceUtils;

public class OutlineContainer extends FrameLayout implements Animatable {

    private Paint paint;
    
    public OutlineContainer(Context context) {
        super(context);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DeviceUtils.dip2px(getContext(), 2F));
        paint.setColor(getResources().getColor(R.color.color_55000000));
        paint.setStyle(Paint.Style.STROKE);
        int padding = DeviceUtils.dip2px(getContext(), 10F);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the outline sits on top of them.
        super.dispatchDraw(canvas);
        int offset = DeviceUtils.dip2px(getContext(), 5F);
        // The colour comes from JazzyViewPager.outlineColor on each draw. Alpha is applied afterwards
        // because setColor also replaces the alpha.
        if (paint.getColor() != JazzyViewPager.outlineColor) {
            paint.setColor(JazzyViewPager.outlineColor);
        }
        // Alpha 0–1 is scaled to 0–255; for example, 0.5 becomes 127.
        paint.setAlpha((int)(outlineAlpha * 255));
        canvas.drawRect(new Rect(offset, offset, getMeasuredWidth() - offset, getMeasuredHeight() - offset), paint);
    }
    
    float outlineAlpha = 1;
    /**
     * Only stores the value; the next draw uses it.
     */
    public void setOutlineAlpha(float alpha) {
        this.outlineAlpha = alpha;
    }

    // ///animation
    /**
     * Runner posted when the animation starts.
     */
    final Runnable animationRunnable = new OutlineInvalidateRunner(this);
    /**
     * Taken from the animation clock in start.
     */
    long startTime;

    private static final long ANIMATION_DURATION = 500; // 动画时长
    /**
     * Integer division gives 16 ms.
     */
    private static final long FRAME_DELAY = 1000 / 60; // 60 fps
    
    private boolean running = false;
    final Interpolator interpolator = new CubicEaseOutInterpolator(this);

    
    @Override
    public boolean isRunning() {
        return running;
    }

    
    
    @Override
    public void start() {
        // A call made while already running does nothing, so startTime is not reset.
        if (running == false) {
            running = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            post(animationRunnable);
        }
    }

    
    @Override
    public void stop() {
        if (running == true) {
            // Only clears the flag; the posted runnable is not removed here.
            running = false;
        }
    }
}
