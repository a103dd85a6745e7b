/*
 * A two-tab switcher for a MainViewPager. Tapping either TextView jumps without animation to page
 * 0 or 1 and then restyles both tabs. Call setViewPager before any tap or updateTabStyle, since
 * both use the pager. updateTabStyle reads the pager's current item, so it can also be called
 * after the page changes elsewhere. Any page other than 0 or 1 leaves the styles unchanged.
 */
package com.baidu.zuowen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;

/**
 * 顶部Tab，目前只支持两个Tab
 */
public class TopTabIndicator extends FrameLayout implements View.OnClickListener{
    
    private TextView tab1;
    private TextView tab2;
    private MainViewPager viewPager;
    
    public TopTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context) {
        View.inflate(context, R.layout.zw_top_tab_indicator_layout, this);
        tab1 = (TextView) findViewById(R.id.tab_1);
        tab2 = (TextView) findViewById(R.id.tab_2);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
    }
    
    public void setTabTitles(String tab1Title, String tab2Title) {
        tab1.setText(tab1Title);
        tab2.setText(tab2Title);
    }
    
    public void setViewPager(MainViewPager viewPager) {
        // A null pager is ignored and the previous one is kept.
        if (null != viewPager) {
            this.viewPager = viewPager;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_1:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
        // The jump is not animated, so getCurrentItem already reports the new page when the styles
        // are updated.
        updateTabStyle();
    }
    
    public void updateTabStyle() {
        // Page 0 gets the pressed left background and blue text on tab1; page 1 gets the mirror
        // image on tab2.
        switch (viewPager.getCurrentItem()) {
            case 0:
                tab1.setBackgroundResource(R.drawable.zw_corners_bg_left_pressed);
                tab2.setTextColor(getResources().getColor(R.color.color_ffedf7ff));
                tab1.setTextColor(getResources().getColor(R.color.color_ff3ba5ff));
                tab2.setBackgroundResource(R.drawable.zw_corners_bg_right_normal);
                break;
            case 1:
                tab2.setTextColor(getResources().getColor(R.color.color_ff3ba5ff));
                tab2.setBackgroundResource(R.drawable.zw_corners_bg_right_pressed);
                tab1.setBackgroundResource(R.drawable.zw_corners_bg_left_normal);
                tab1.setTextColor(getResources().getColor(R.color.color_ffedf7ff));
                break;
            default:
                break;
        }
        
    }
}
