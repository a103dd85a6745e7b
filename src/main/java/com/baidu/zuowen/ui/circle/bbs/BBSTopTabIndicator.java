/*
 * Two-tab switch bound to a MainViewPager: clicking the all tab shows page 0 and the best tab
 * shows page 1. Every page selection restyles the tabs so the current one is highlighted.
 * setViewPager must be called before any tab click, since onClick and updateTabState both use the
 * pager.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.zuowen.widget.MainViewPager;

public class BBSTopTabIndicator extends FrameLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private TextView bestTab;
    private TextView allTab;
    private MainViewPager viewPager;

    public BBSTopTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.zw_bbstop_tab_indicator_layout, this);
        bestTab = (TextView) findViewById(R.id.tab_best);
        allTab = (TextView) findViewById(R.id.tab_all);

        bestTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
    }

    /**
     * A null pager is ignored. Otherwise this view becomes the pager's page change listener,
     * replacing any earlier one.
     */
    public void setViewPager(MainViewPager viewPager) {
        if (viewPager != null) {
            this.viewPager = viewPager;
            viewPager.setOnPageChangeListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPageSelected(int position) {
        updateTabState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_all:
                // Switches pages without animation. updateTabState is then called directly,
                // because selecting the page already shown fires no onPageSelected.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_best:
                viewPager.setCurrentItem(1, false);
                break;

            default:
                break;
        }

        updateTabState();
    }

    @SuppressWarnings("deprecation")
    private void updateTabState() {
        // Page 0 highlights the all tab with the left rounded background, and page 1 highlights
        // the best tab with the right one. Any other index leaves the styling unchanged.
        switch (viewPager.getCurrentItem()) {
            case 0:
                allTab.setBackgroundResource(R.drawable.zw_corners_bg_left);
                bestTab.setTextColor(getResources().getColor(R.color.color_ffdbf5e2));
                allTab.setTextColor(getResources().getColor(R.color.color_ff3ba5ff));
                bestTab.setBackgroundResource(android.R.color.transparent);
                break;
            case 1:
                bestTab.setTextColor(getResources().getColor(R.color.color_ff3ba5ff));
                bestTab.setBackgroundResource(R.drawable.zw_corners_bg_right);
                allTab.setBackgroundResource(android.R.color.transparent);
                allTab.setTextColor(getResources().getColor(R.color.color_ffdbf5e2));

                break;
        }
    }
}
