/*
 * Draws a thin horizontal ability bar: a rounded track over the full width, a rounded fill whose
 * length is progressValue divided by maxValue, and a dashed vertical marker at markValue divided
 * by maxValue. onLayout turns the view's width and fixed dp offsets into the bar bounds.
 * setAbilityValues stores new values and asks for layout and redraw, and onDraw reads the stored
 * bounds and values on each pass.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;

public class KaotiReportAbilityView extends View {
    
    /**
     * Dp values, converted to pixels in onLayout. The bar spans from BAR_TOP_DP (6) down to
     * PADDING_DP (12), so it is 6 dp tall.
     */
    public static final int PADDING_DP = 12;
    /**
     * Corner radii passed straight to drawRoundRect, so they are raw pixels, not dp.
     */
    public static final int ROUND_RX = PADDING_DP;
    public static final int ROUND_RY = 25;
    public static final int BAR_TOP_DP = PADDING_DP / 2;
    
    private Context context;
    
    private Paint paint;
    private RectF backgroundRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    private RectF progressRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    
    private int barLeft;
    private int barTop;
    private int barWidth;
    private int barBottom;
    
    // 最值
    private int markValue = 0;
    // 当前值
    private int progressValue = 0;
    // 满分值
    private float maxValue = 100f;

    public KaotiReportAbilityView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }
    
    public KaotiReportAbilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }
    
    public KaotiReportAbilityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        // With barLeft at 0, barWidth doubles as the right edge of both rectangles. At density 2,
        // the bar runs from y=12 to y=24 px.
        barLeft = 0;
        barTop = ScreenUtils.dipToPx(context, BAR_TOP_DP);
        barWidth = right - left;
        barBottom = ScreenUtils.dipToPx(context, PADDING_DP);
    }

    private void initPaint() {
        paint = new Paint();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_ffdbdbdb));
        paint.setAntiAlias(true);
        backgroundRect.set(barLeft, barTop, barWidth, barBottom);
        canvas.drawRoundRect(backgroundRect, ROUND_RX, (ROUND_RY), paint);
        
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_ff6cc2fb));
        paint.setAntiAlias(true);
        // The fill width is a fraction of barWidth; for progress 45, max 100 and a 600 px wide
        // view, the fill ends at x=270.
        float width = (Float.parseFloat(String.valueOf(progressValue)) / maxValue) * barWidth;
        progressRect.set(barLeft, barTop, width, barBottom);
        canvas.drawRoundRect(progressRect, ROUND_RX, (ROUND_RY), paint);
        
        // 画竖线
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.color_ff4bacee));
        float lineWidth = 5.0f;
        paint.setStrokeWidth(lineWidth);
        // The marker ignores barTop and barBottom. Dashes start at y=0 and step by gap plus markH,
        // 12 px, while nTotal stays below 60, giving five 6 px dashes at y=0, 12, 24, 36 and 48.
        float markW = (Float.parseFloat(String.valueOf(markValue)) / maxValue) * barWidth;
        float markH = 6f;
        float gap = 6;
        float totalH = 60f;
        for(int nTotal =0; nTotal < totalH; ){
            canvas.drawLine(barLeft + markW, nTotal, barLeft + markW, nTotal + gap, paint);
        	nTotal += (gap + markH);
        }
    }
    
    /**
     * Empty or null strings fall back to 0 for the mark and progress and to 1 for the max.
     * Non-empty text that is not a number of the parsed type, such as "45.5" for the int fields,
     * makes the parse throw NumberFormatException.
     */
    public void setAbilityValuesFromStrings(final String markStr, final String progressStr, final String max) {
        int marker = TextUtils.isEmpty(markStr) ? 0 : Integer.parseInt(markStr);
        int progress = TextUtils.isEmpty(progressStr) ? 0 : Integer.parseInt(progressStr);
        float maxFloat = TextUtils.isEmpty(max) ? 1f : Float.parseFloat(max);
        
        setAbilityValues(marker, progress, maxFloat);
    }
    
    public void setAbilityValues(final int markValue, final int progressValue, final float maxValue) {
        this.markValue = markValue;
        this.progressValue = progressValue;
        this.maxValue = maxValue;
        
        // onDraw reads these values. This asks for a layout pass, which recomputes the bar bounds
        // from the current width, and a redraw, which a layout at an unchanged size does not bring.
        requestLayout();
        invalidate();
    }
}
