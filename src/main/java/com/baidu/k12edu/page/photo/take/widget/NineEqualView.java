/*
 * Draws a rule-of-thirds grid: two vertical and two horizontal lines split the view into nine
 * cells. The view takes no touches.
 */
package com.baidu.k12edu.page.photo.take.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.k12edu.R;

public class NineEqualView extends View {

    private Paint gridPaint;

    public NineEqualView(Context context) {
        super(context);
        initPaint();
    }

    public NineEqualView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public NineEqualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(2);
        gridPaint.setColor(getContext().getResources().getColor(R.color.color_7fffffff));
        gridPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // Integer division: on a 1000×1200 view the lines sit at x = 333 and 666 and at y = 400
        // and 800, and any remainder goes to the last cell.
        int itemWidth = width / 3;
        int itemHeight = height / 3;

        // drawLines reads four floats per segment (start x, start y, end x, end y), so 16 values
        // give four lines: two vertical lines the full height and two horizontal lines the full
        // width.
        float[] points = new float[8 * 2];
        points[0] = itemWidth;
        points[1] = 0;
        points[2] = itemWidth;
        points[3] = height;

        points[4] = itemWidth * 2;
        points[5] = 0;
        points[6] = itemWidth * 2;
        points[7] = height;

        points[8] = 0;
        points[9] = itemHeight;
        points[10] = width;
        points[11] = itemHeight;

        points[12] = 0;
        points[13] = itemHeight * 2;
        points[14] = width;
        points[15] = itemHeight * 2;

        canvas.drawLines(points, gridPaint);
    }

    /**
     * Returns false so touches pass to the views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不需要处理点击事件
        return false;
    }
}
