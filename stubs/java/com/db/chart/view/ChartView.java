package com.db.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WilliamChart (see README): a chart with axes, labels, units and grid over its data
 * sets; the subclass draws the data. show() draws it, show(Animation) grows it in over time.
 */
public abstract class ChartView extends View {
    public enum GridType { FULL, VERTICAL, HORIZONTAL, NONE }

    protected final List<LineSet> data = new ArrayList<LineSet>();
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint;
    private GridType gridType = GridType.NONE;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private AxisController.LabelPosition xLabels = AxisController.LabelPosition.OUTSIDE;
    private AxisController.LabelPosition yLabels = AxisController.LabelPosition.OUTSIDE;
    private float borderSpacing;
    private int minValue;
    private int maxValue = 100;
    private int step = 10;
    private String xUnit;
    private String yUnit;
    private boolean shown;
    /** Share of the data drawn so far, 0 to 1. */
    protected float progress = 1f;
    /** Plot area, set before drawData. */
    protected float left, top, right, bottom;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(Tools.fromDpToPx(12));
        axisPaint.setColor(Color.GRAY);
    }

    public void reset() {
        data.clear();
        shown = false;
        invalidate();
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public ChartView setBorderSpacing(float spacing) {
        borderSpacing = spacing;
        return this;
    }

    public ChartView setGrid(GridType type, Paint paint) {
        gridType = type;
        gridPaint = paint;
        return this;
    }

    public ChartView setXAxis(boolean show) {
        xAxis = show;
        return this;
    }

    public ChartView setYAxis(boolean show) {
        yAxis = show;
        return this;
    }

    public ChartView setXLabels(AxisController.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisController.LabelPosition position) {
        yLabels = position;
        return this;
    }

    /** The y axis runs from min to max with a label and grid line every step. */
    public ChartView setAxisBorderValues(int min, int max, int step) {
        minValue = min;
        maxValue = max;
        this.step = step;
        return this;
    }

    /** Unit texts shown at the end of the x axis and the top of the y axis. */
    public ChartView setUnit(String xUnit, String yUnit) {
        this.xUnit = xUnit;
        this.yUnit = yUnit;
        return this;
    }

    public void show() {
        shown = true;
        progress = 1f;
        invalidate();
    }

    public void show(Animation animation) {
        shown = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animation.duration);
        if (animation.easing != null) {
            animator.setInterpolator(animation.easing);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The x position of point i of n. */
    protected float xOf(int i, int n) {
        return n <= 1 ? left : left + borderSpacing + (right - left - 2 * borderSpacing) * i / (n - 1);
    }

    protected float yOf(float value) {
        return bottom - (bottom - top) * (value - minValue) / Math.max(1, maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || data.isEmpty()) {
            return;
        }
        float textHeight = labelPaint.getTextSize();
        left = yLabels == AxisController.LabelPosition.NONE ? 0 : labelPaint.measureText(String.valueOf(maxValue)) + textHeight / 2;
        top = textHeight * 1.5f;
        right = getWidth() - (xUnit == null ? 0 : labelPaint.measureText(xUnit) + textHeight / 2);
        bottom = getHeight() - (xLabels == AxisController.LabelPosition.NONE ? 0 : textHeight * 1.5f);
        for (int v = minValue; step > 0 && v <= maxValue; v += step) {
            float y = yOf(v);
            if (gridPaint != null && (gridType == GridType.FULL || gridType == GridType.HORIZONTAL)) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            if (yLabels != AxisController.LabelPosition.NONE) {
                canvas.drawText(String.valueOf(v), 0, y + textHeight / 3, labelPaint);
            }
        }
        LineSet first = data.get(0);
        int n = first.labels.length;
        for (int i = 0; i < n; i++) {
            float x = xOf(i, n);
            if (gridPaint != null && (gridType == GridType.FULL || gridType == GridType.VERTICAL)) {
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
            if (xLabels != AxisController.LabelPosition.NONE) {
                canvas.drawText(first.labels[i], x - labelPaint.measureText(first.labels[i]) / 2, getHeight() - textHeight / 3, labelPaint);
            }
        }
        if (xAxis) {
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
        }
        if (yAxis) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        if (xUnit != null) {
            canvas.drawText(xUnit, right + textHeight / 4, bottom + textHeight / 3, labelPaint);
        }
        if (yUnit != null) {
            canvas.drawText(yUnit, 0, textHeight, labelPaint);
        }
        drawData(canvas);
    }

    /** Draws the data sets into the plot area, up to the current progress. */
    protected abstract void drawData(Canvas canvas);
}
