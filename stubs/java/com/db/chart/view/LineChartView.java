package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.db.chart.model.LineSet;

/**
 * Stand-in for WilliamChart (see README): draws each LineSet as a polyline with optional dots.
 */
public class LineChartView extends ChartView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineSet set : data) {
            int n = set.values.length;
            int last = set.begin + Math.round((set.end - 1 - set.begin) * progress);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.lineColor);
            paint.setStrokeWidth(set.lineThickness);
            for (int i = set.begin; i < last; i++) {
                canvas.drawLine(xOf(i, n), yOf(set.values[i]), xOf(i + 1, n), yOf(set.values[i + 1]), paint);
            }
            if (set.dots) {
                for (int i = set.begin; i <= last && i < set.end; i++) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.dotsColor);
                    canvas.drawCircle(xOf(i, n), yOf(set.values[i]), set.dotsRadius, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(set.dotsStrokeColor);
                    paint.setStrokeWidth(set.dotsStrokeThickness);
                    canvas.drawCircle(xOf(i, n), yOf(set.values[i]), set.dotsRadius, paint);
                }
            }
        }
    }
}
