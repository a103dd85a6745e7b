/*
 * Draws a blurred copy of a supplied bitmap at the view's top-left corner. blur passes the bitmap
 * and the value 20 to BlurUtils.blurBitmap, keeps the result and invalidates, so onDraw paints it.
 * A null bitmap is ignored and the previous image remains.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.k12edu.utils.BlurUtils;

/**
 *  高斯模糊View
 *
 */
public class MaskViewWithGuassBlur extends View {

    private Context context;

    private Bitmap blurredBitmap;

    private Paint paint;

    public MaskViewWithGuassBlur(Context context) {
        super(context);
        init(context);
    }

    public MaskViewWithGuassBlur(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context){
         this.context = context;
        paint = new Paint();
        // Bitmap filtering smooths the image if the canvas scales it when drawing.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    }

    public void blur(Bitmap bitmap){
        if (bitmap != null){
           // The blurred result replaces any earlier one and is drawn unscaled at 0,0.
           blurredBitmap = BlurUtils.blurBitmap(context, bitmap, 20);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredBitmap != null){
            canvas.drawBitmap(blurredBitmap, 0, 0, paint);
        }
    }
}
