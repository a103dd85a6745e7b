/*
 * Draws outlined text by pairing itself with a second, internal TextView whose paint uses the
 * STROKE style. The helper is built with the same context, attributes and style and receives the
 * same layout params, text, measure specs and bounds. onDraw paints the helper first and the
 * normal filled text over it, so the outline sits beneath the fill. setStrokeWidth and
 * setStrokeColor change only the helper.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 带描边的TextView
 *
 */
public class StrokeTextView extends TextView {

    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        initStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        initStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs,
                defStyle);
        initStroke();
    }

    public void initStroke() {
        TextPaint paint = strokeView.getPaint();
        // 设置描边   
        paint.setStyle(Paint.Style.STROKE);
        // Gravity is copied once, at construction; later setGravity calls are not passed to the
        // helper.
        strokeView.setGravity(getGravity());
    }

    public void setStrokeWidth(float width) {
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(width);
    }

    public void setStrokeColor(int Color) {
        TextPaint paint = strokeView.getPaint();
        // The argument is a colour resource id, resolved here and applied as the helper's text
        // colour, which colours the outline.
        strokeView.setTextColor(getResources().
                getColor(Color));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        strokeView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = strokeView.getText();
        // The text is copied during measure, so a text change reaches the outline on the next
        // measure pass. postInvalidate schedules the redraw.
        if (tt == null || !tt.equals(this.getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
    		                    int bottom) {
        strokeView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the helper before super keeps the filled text on top of the outline.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

}
