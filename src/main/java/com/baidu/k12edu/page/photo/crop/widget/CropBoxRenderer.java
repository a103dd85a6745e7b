package com.baidu.k12edu.page.photo.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.commonx.util.ScreenUtils;

/**
 * Draws the crop box: the area outside it dimmed, a white border and a thicker mark at each
 * corner, where the controller resizes the box.
 */
public class CropBoxRenderer {

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;

    public CropBoxRenderer(Context context) {
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ScreenUtils.dp2px(context, 1));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(ScreenUtils.dp2px(context, 3));
        cornerLength = ScreenUtils.dp2px(context, 15);
    }

    public void draw(Canvas canvas, Rect box) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawRect(0, 0, width, box.top, shadePaint);
        canvas.drawRect(0, box.bottom, width, height, shadePaint);
        canvas.drawRect(0, box.top, box.left, box.bottom, shadePaint);
        canvas.drawRect(box.right, box.top, width, box.bottom, shadePaint);
        canvas.drawRect(box, borderPaint);
        int[][] corners = {{box.left, box.top, 1, 1}, {box.right, box.top, -1, 1},
                {box.left, box.bottom, 1, -1}, {box.right, box.bottom, -1, -1}};
        for (int[] c : corners) {
            canvas.drawLine(c[0], c[1], c[0] + c[2] * cornerLength, c[1], cornerPaint);
            canvas.drawLine(c[0], c[1], c[0], c[1] + c[3] * cornerLength, cornerPaint);
        }
    }
}
