/*
 * A horizontally scrolling tab bar kept in step with a ViewPager. addView takes its single child
 * as the tab container and gives each of that container's children a TabClickListener built with
 * this view and the child's index. setCurrentItem moves the pager without animation, marks only
 * that tab as selected, reports the change and posts a scroll. Page swipes return through
 * onPageSelected, which updates the tabs only when the page differs from currentItem. setViewPager
 * and the container must both exist before setCurrentItem or selectFirst is called.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 顶部标签栏
 *
 */
public class TabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public static interface OnTabChangeListener {
        /**
         * 在选中标签的时候会调用
         *
         * @param position 现在的位置
         * @param selectedTab 当前选中的标签页
         * @param oldSelectedTab 切换前的标签页
         */
        void onTabChanged(int position, View selectedTab, View oldSelectedTab);

        void onPageSelected(int position);
    }

    private static final int INITIAL_INDEX = 0;
    private ViewPager viewPager;
    private ViewGroup tabContainer;
    private int currentItem;
    private OnTabChangeListener tabChangeListener;

    private View selectedTab;
    Runnable scrollRunnable;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        // Uses the platform's default horizontal scroll view style.
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollBehavior();
    }

    /**
     * 初始化滑动的行为
     */
    private void initScrollBehavior() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        // This replaces any listener already set on the pager.
        viewPager.setOnPageChangeListener(this);
    }


    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void selectFirst() {
        setCurrentItem(INITIAL_INDEX);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // currentItem is set before the pager moves, so the onPageSelected callback that move
        // triggers sees the same position and does not call setCurrentItem again.
        currentItem = item;
        viewPager.setCurrentItem(item, false);

        for (int i = 0, childCount = tabContainer.getChildCount(); i < childCount; i++) {
            View child = tabContainer.getChildAt(i);
            boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Each addView replaces tabContainer. The child must be a ViewGroup, and only the tabs
        // present at this moment receive click listeners.
        tabContainer = (ViewGroup) child;

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }
    }

    private void scrollToTab(int tabIndex) {

        View tabView = tabContainer.getChildAt(tabIndex);


        // oldSelectedTab is null on the first selection.
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabIndex, tabView, selectedTab);
        }

        selectedTab = tabView;

        if (scrollRunnable != null) {
            // Cancels a scroll that has not run yet, so only the latest selection's scroll runs.
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollToTabRunnable(this, tabView);
        // The scroll is posted to run later rather than run within this call.
        post(scrollRunnable);
    }

    @Override
    public void onPageSelected(int position) {
        if (position != currentItem) {
            setCurrentItem(position);
        }
        // The listener hears every selected page, including one that needed no tab update.
        if (tabChangeListener != null) {
            tabChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
    		                       int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
