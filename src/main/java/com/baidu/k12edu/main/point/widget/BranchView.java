/*
 * Draws a connector made of a horizontal bar, a stem rising from the bar's midpoint, and one short
 * drop under the bar for each list entry. init converts the dp defaults to pixels once. It also
 * seeds four placeholder entries so something is drawn before data is set. Only the list's size
 * shapes the drawing, not its contents.
 */
package com.baidu.k12edu.main.point.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.main.point.entity.SubPointEntity;

import java.util.ArrayList;
import java.util.List;

public class BranchView extends View {

    private final static String TAG = "BranchView";
    /**
     * These four sizes start as dp values and become pixels in initParams. Assigning them after
     * construction skips that conversion, so any new value is taken as pixels.
     */
    public int itemSpacing = 80;
    public int lineLength = 30;
    public int topMargin = 10;
    public int leftMargin = 30;

    private Paint linePaint = new Paint();
    private Context context;

    private List<SubPointEntity> subPointEntities;

    public BranchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BranchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        initParams();
        loadSampleData();
    }

    // 把以 dp 为单位的默认值换算成像素
    private void initParams() {
        itemSpacing = ScreenUtils.dipToPx(context, itemSpacing);
        lineLength = ScreenUtils.dipToPx(context, lineLength);
        topMargin = ScreenUtils.dipToPx(context, topMargin);
        leftMargin = ScreenUtils.dipToPx(context, leftMargin);
    }

    /**
     * Replaces the whole list, including the placeholder entries. onDraw uses it on its next pass
     * and draws nothing while it is null.
     */
    public void setmSubPointEntityList(List<SubPointEntity> subPointEntities) {
        this.subPointEntities = subPointEntities;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(subPointEntities != null) {
            drawBranches(canvas);
        }
    }

    /**
     * At density 1 with four entries, the bar runs from x 30 to 30 + 3 * 80 = 270 at y 40, and the
     * stem rises from x 150 up to y 10. Drops at x 30, 110, 190 and 270 end at y 70. One entry
     * gives a zero-length bar, and an empty list puts endX one spacing left of startX and draws no
     * drops.
     */
    private void drawBranches(Canvas canvas) {
        int startX = leftMargin;
        int startY = topMargin + lineLength;
        int endX = startX + (subPointEntities.size() - 1) * itemSpacing;
        int endY = startY;
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        int px = startX + (endX - startX) / 2;
        int py = startY;
        int px2 = px;
        int py2 = py - lineLength;
        canvas.drawLine(px, py, px2, py2, linePaint);

        for (int i = 0; i < subPointEntities.size(); i++) {
            int p3x = startX + i * itemSpacing;
            int p3y = startY;
            int p4x = p3x;
            int p4y = p3y + lineLength;
            canvas.drawLine(p3x, p3y, p4x, p4y, linePaint);
        }
    }

    /**
     * Appends four empty entries on each call, so every extra call adds four more drops.
     */
    public void loadSampleData() {
        if(subPointEntities == null) {
            subPointEntities = new ArrayList<SubPointEntity>();
        }
        subPointEntities.add(new SubPointEntity());
        subPointEntities.add(new SubPointEntity());
        subPointEntities.add(new SubPointEntity());
        subPointEntities.add(new SubPointEntity());
    }
}
