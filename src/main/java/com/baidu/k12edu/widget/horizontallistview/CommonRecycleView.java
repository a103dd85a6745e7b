/*
 * Horizontal RecyclerView that can snap its nearest item to the screen centre once scrolling
 * stops. When autoMiddle is on, the scroll listener calls alignToCenter on each idle state. That
 * method skips the snap when the list is already pinned at its first or last edge. Otherwise it
 * smooth-scrolls by the offset of the visible child whose centre lies closest to the screen
 * centre. canCorrectScroll is cleared before that correction scroll, so the idle state it causes
 * is skipped instead of starting another correction. A LinearLayoutManager must be set, for
 * example through setHorzontalSetting, before alignToCenter runs.
 */
package com.baidu.k12edu.widget.horizontallistview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.EducationApplication;

/**
 * 水平方向上的recycleview
 */
public class CommonRecycleView extends RecyclerView {

    /**
     * Package-visible so RecycleViewScrollListener can read it directly.
     */
    boolean autoMiddle = false;
    private int itemCount;
    /**
     * The screen width, not the view width, is used as the reference for centring, so centring
     * assumes the list spans the screen.
     */
    private int screenWidth;
    /**
     * Set false just before a correction scroll. The listener sets it back to true on the next
     * idle, so each correction triggers at most one skipped alignment.
     */
    boolean canCorrectScroll;
    private Rect bounds;

    public CommonRecycleView(Context context) {
        super(context);
        screenWidth = ScreenUtils.getScreenWidth(EducationApplication.getInstance());
        canCorrectScroll = true;
        initScrollListener();
    }

    public CommonRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = ScreenUtils.getScreenWidth(EducationApplication.getInstance());
        canCorrectScroll = true;
        initScrollListener();
    }

    public CommonRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidth = ScreenUtils.getScreenWidth(EducationApplication.getInstance());
        canCorrectScroll = true;
        initScrollListener();
    }

    /**
     * 设置item数量
     */
    public void setItemCount(int mItemCount) {
        this.itemCount = mItemCount;
    }

    public int getItemCount() {
        return itemCount;
    }


    /**
     * 设置是否自动居中,若是自动居中则要监听scrollstate的变化，当变为静止后，执行自动居中
     */
    public void setmAutoMiddle(boolean boo) {
        autoMiddle = boo;
    }

    /**
     * 是否自动居中
     */
    public boolean isAutoMiddle() {
        return autoMiddle;
    }

    /**
     * 设置相应的设置，可重写
     */
    public void setHorzontalSetting(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /**
     * 监听scrollstate的变化
     */
    private void initScrollListener() {
        setOnScrollListener(new RecycleViewScrollListener(this));
    }


    /**
     * 矫正居中到最近的item
     */
    public void alignToCenter() {
        // Uses the adapter's item count, which overwrites any value given to setItemCount.
        itemCount = getLayoutManager().getItemCount();
        if (itemCount <= 0) {
            return;
        }
        // The casts require a LinearLayoutManager.
        int firstVisible = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        boolean isEdge = false;
        int screenCenter = screenWidth / 2;
        // Left edge case: if item 0 is showing and its left is at or right of the screen edge,
        // snapping would pull it inward, so no scroll is made.
        if (firstVisible == 0) {
            View v = getChildAt(firstVisible);
            if (v == null) {
                return;
            }
            int firstVisibleLeft = (int) v.getX();
            isEdge = firstVisibleLeft >= 0 ? true : false;
        } else if (lastVisible == (itemCount - 1)) {
            // Children are indexed from the first visible item, so the last visible item is child
            // lastVisible - firstVisible.
            View v = getChildAt(lastVisible - firstVisible);
            if (v == null) {
                return;
            }
            float firstVisibleLeft = v.getX();
            int lastItemWidth = v.getWidth();
            // Right edge case: if the last item's right edge is at or inside the screen, for
            // example x 800 plus width 250 gives 1050, which is within 1080, the list counts as at
            // its edge and no scroll is made.
            isEdge = (int) (firstVisibleLeft + lastItemWidth - screenWidth) > 0 ? false : true;
        }
        int targetDx = 0;
        if (!isEdge) {
            targetDx = computeCenterOffset(screenCenter, firstVisible, lastVisible);
        }
        // A zero offset starts no scroll, so canCorrectScroll stays true.
        if (targetDx != 0) {
            canCorrectScroll = false;
            smoothScrollBy(targetDx, 0);
        }
    }

    /**
     * Returns the signed pixel distance from the screen centre to the nearest visible child's
     * centre. For example, with a screen width of 1080 the centre is 540. A child at x 100 with
     * width 300 gives -290, and one at x 400 with width 300 gives 10, so the method returns 10 and
     * the list scrolls 10 px.
     */
    private int computeCenterOffset(int screenCenter, int firstVisible, int lastVisible) {
        int minDistance = 0;
        int vDistanceToCenter;
        for (int i = 0; i <= lastVisible - firstVisible; i++) {
            View v = getChildAt(i);
            if (v == null) {
                continue;
            }
            int itemleftaPos = (int) v.getX();
            vDistanceToCenter = itemleftaPos + v.getWidth() / 2 - screenCenter;
            // Child 0 seeds the minimum. A later child replaces it only if strictly closer, so
            // ties keep the earlier child.
            if (i == 0 || Math.abs(minDistance) > Math.abs(vDistanceToCenter)) {
                minDistance = vDistanceToCenter;
            }
        }
        return minDistance;
    }
}
