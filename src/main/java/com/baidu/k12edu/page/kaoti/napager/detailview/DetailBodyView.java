/*
 * Shows one screen of laid-out content. It renders that screen into a cache bitmap, which
 * LayoutBitmapFactory returns for screenIndex, and onDraw then copies the bitmap onto the view. A
 * caller must set the layout manager, the screen index and the root view before any drawing.
 * drawToCache asks the LayoutManager to draw the screen at a fixed margin offset and stores the
 * result in isBmpDrawn. That flag gates both invalidation and onDraw. refresh draws only when
 * nothing has been drawn yet, while refreshWithForce can redraw anyway. clearCache and resetDrawn
 * clear the flag.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.k12edu.page.kaoti.napager.config.PagerConfig;
import com.baidu.layoutcore.layoutmanager.LayoutManager;
import com.baidu.layoutcore.model.LayoutBitmapFactory;

public class DetailBodyView extends View {
    private static final boolean DEBUG = false;
    private LayoutManager layoutManager;

    /**
     * 在drawToCache中使用的起始偏移
     */
    private static Point DRAW_OFFSET = new Point(PagerConfig.CONTENT_MARGIN_LEFT,
            PagerConfig.CONTENT_MARGIN_TOP);
    /**
     * Selects which cache bitmap and which layout screen this view uses. A negative value makes
     * onDraw draw nothing.
     */
    private int screenIndex;

    private DetailRootView rootView;
    /**
     * True only after layoutManager.draw reports success into the cache bitmap. It becomes false
     * again through resetDrawn, clearCache or any exception while drawing.
     */
    private boolean isBmpDrawn = false;
    private Paint paint;

    public DetailBodyView(Context context, AttributeSet attro) {
        super(context, attro);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public void setRootView(DetailRootView rootView) {
        this.rootView = rootView;
    }

    /**
     * Draws only when a layout manager is set and nothing has been drawn yet. If the view was
     * already drawn, this just invalidates it again.
     */
    public void refresh() {
        if (layoutManager != null && !isDrawn()) {
            drawToCache();
        }
        if (isDrawn()) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (screenIndex < 0) {
            return;
        }
        // The bitmap is looked up on every frame. If it is missing, recycled or not yet drawn
        // into, the view stays blank.
        Bitmap b = LayoutBitmapFactory.getCacheBitmap(screenIndex, getContext());
        if (layoutManager != null && b != null && !b.isRecycled() && isDrawn()) {
            canvas.drawBitmap(b, 0, 0, paint);
        }
    }

    /**
     * When force is true, the flag is cleared before redrawing, so a failed redraw leaves the view
     * reported as not drawn. Without a layout manager, the current flag is returned unchanged.
     */
    public boolean refreshWithForce(boolean force) {
        if (layoutManager != null) {
            if (!isDrawn() || force) {
                isBmpDrawn = false;
                drawToCache();
                if (isDrawn()) {
                    invalidate();
                }
            }
        }
        return isDrawn();
    }

    public void resetDrawn() {
        isBmpDrawn = false;
    }

    public boolean drawToCache() {
        try {
            Canvas canvas = new Canvas();
            // Erases the bitmap to fully transparent first, so content left from an earlier draw
            // into the same bitmap cannot show through.
            LayoutBitmapFactory.getCacheBitmap(screenIndex, getContext()).eraseColor(0);
            canvas.setBitmap(LayoutBitmapFactory.getCacheBitmap(screenIndex, getContext()));
            isBmpDrawn = layoutManager.draw(screenIndex, canvas, DRAW_OFFSET);
            if (!isBmpDrawn) {
                return isBmpDrawn;
            }
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            // The root view is reset only after a successful draw.
            rootView.reset();
        } catch (Exception e) {
            isBmpDrawn = false;
        }
        return isBmpDrawn;
    }

    public boolean isDrawn() {
        return isBmpDrawn;
    }

    /**
     * Wipes the cached bitmap to transparent without redrawing it. It always ends with isBmpDrawn
     * false, whether or not the wipe threw.
     */
    public void clearCache() {
        try {
            Canvas canvas = new Canvas();
            LayoutBitmapFactory.getCacheBitmap(screenIndex, getContext()).eraseColor(0);
            canvas.setBitmap(LayoutBitmapFactory.getCacheBitmap(screenIndex, getContext()));
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            isBmpDrawn = false;
        }
        isBmpDrawn = false;
    }
}
