/*
 * Pairs a MainViewPager with a row of tab views, both fed from one list of TabItem. The
 * constructor inflates the layout and finds the views. setFragmentManager then creates the adapter
 * and must come before setDataSource, which refreshes that adapter and rebuilds the tab row.
 * Tapping a tab selects its page. Scroll callbacks resize two spacer views so the cursor tracks
 * the pages, and the cursor widens to the widest tab text.
 */
package com.baidu.zuowen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.zuowen.common.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * 提供一个VIewPager和Tab栏
 * 由FragmentPagerAdapter提供数据
 */
@SuppressLint("NewApi")
public class NewViewPagerWithTab extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private LinearLayout titleContainer;
    private MainViewPager viewPager;
    private FragmentManager fragmentManager;
    private FragmentAdapter adapter;
    private Context context;
    /**
     * Margins in pixels, applied to both the background bar and the tab row on every cursor
     * update.
     */
    private int leftMargin = 5;
    private int rightMargin = 5; 
    /**
     * Shared with FragmentAdapter, which reads this field, so replacing the list also changes what
     * the adapter serves.
     */
    private ArrayList<TabItem> dataSource ;
    
    private int currentIndex = 0;
    private ImageView cursor;
    private LinearLayout titleBarBackground;
    private View leftView;
    private View rightView;
    /**
     * Cursor width in pixels; updateCursorWidth only ever raises it.
     */
    private int cursorWidth = 50;
    
    public NewViewPagerWithTab(Context context) {
        this(context, null);
        this.context = context;
    }
    
    public NewViewPagerWithTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dataSource = new ArrayList<NewViewPagerWithTab.TabItem>();
        initView(context);
    }
    
    
    
    public void setMargins(int leftMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }
    
    /**
     * The adapter is created only once. A later call stores the new manager but keeps the existing
     * adapter and listener.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        if (null != fragmentManager) {
            this.fragmentManager = fragmentManager;
            if (adapter == null) {
                adapter = new FragmentAdapter(getContext(), this.fragmentManager);
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(this);
                // Keeps up to four pages on each side of the current one alive.
                viewPager.setOffscreenPageLimit(4);
            }
        }
    }
    
    /**
     * A null list keeps the current one, but the adapter refresh and tab rebuild still run.
     */
    public void setDataSource(ArrayList<TabItem> dataSource) {
        if (dataSource != null) {
            this.dataSource = dataSource;
        }
        
        // The adapter exists only after setFragmentManager.
        adapter.notifyDataSetChanged();
        populateTabs();
    }
    
    /**
     * contentView is what gets added to the row. tabView receives the index tag, the click
     * listener and the colour. The tab of the current page is coloured as selected.
     */
    private void populateTabs(){
        // Clearing first detaches the old content views, so the same contentView can be added
        // again on a rebuild.
        titleContainer.removeAllViews();
        // Synced from the pager so the colouring below and onPageSelected start from the page
        // actually shown.
        currentIndex = viewPager.getCurrentItem();
        TabItem tabItem;
        for(int i = 0 ;i<dataSource.size();i++){
            tabItem = dataSource.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            TextView tv = tabItem.tabView;
            tv.setTag(i);
            tv.setOnClickListener(this);
            tv.setTextColor(i == currentIndex ? getResources().getColor(R.color.color_ff3ba5ff) : getResources().getColor(R.color.color_ff888888));
            params.gravity = Gravity.CENTER_VERTICAL;
            titleContainer.addView(tabItem.contentView, params);
        }
    }
    
    private void initView(Context context) {
        View.inflate(context, R.layout.zw_new_viewpager_with_indicator_layout, this);
        titleContainer = (LinearLayout) findViewById(R.id.new_title_container);
        viewPager = (MainViewPager) findViewById(R.id.main_viewpager);
        cursor = (ImageView) findViewById(R.id.imageview_cursor);
        initCursor();
    }
    
    private void initCursor() {
        cursor = (ImageView) findViewById(R.id.imageview_cursor);
        // The cursor starts 50 px wide and 2 dp tall; updateCursor replaces these params on every
        // scroll.
        LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(cursorWidth, DeviceUtils.dip2px(
                getContext(),  2F));
        cursor.setLayoutParams(cursorParams);
        titleBarBackground = (LinearLayout) findViewById(R.id.linearLayout_newtabindicator_background);
        leftView = findViewById(R.id.v_newtabindicator_left);
        rightView = findViewById(R.id.v_newtabindicator_right);
    }
    
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // The Integer tag is set in populateTabs, and only TextViews react.
            Integer tag = (Integer) v.getTag();
            viewPager.setCurrentItem(tag.intValue(), true);
        }
    }

    public void setCurrentItem(int position) {
        // Positions at or past the adapter's count are ignored.
        if (viewPager != null && null!=adapter && position < adapter.getCount()) {
            viewPager.setCurrentItem(position, true);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateCursor(position, positionOffset);
    }
    
    /**
     * Takes the widest tab_indicator_first view in the row, less its horizontal padding. For
     * example, width 120 with 20 px padding on each side gives 80, which beats 50. Before layout
     * the widths are 0, so the value stays unchanged.
     */
    private void updateCursorWidth(){
        View tmp;
        for(int i = 0;i<titleContainer.getChildCount(); i++){
            tmp = titleContainer.getChildAt(i);
            if(tmp!=null){
                tmp = tmp.findViewById(R.id.tab_indicator_first);
                cursorWidth = tmp.getWidth()-tmp.getPaddingLeft()-tmp.getPaddingRight()>cursorWidth?
                        tmp.getWidth() - tmp.getPaddingLeft() -tmp.getPaddingRight():cursorWidth;
            }
        }
    }
    
    private void updateCursor(int position, float positionOffset) {
        updateCursorWidth();
        LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) titleBarBackground.getLayoutParams();
        // The margins are re-applied on every scroll so values from setMargins take effect without
        // a separate call.
        backgroundParams.setMargins(leftMargin, 0, rightMargin, 0);
        titleBarBackground.setLayoutParams(backgroundParams);
        titleBarBackground.invalidate();
      //update tab layout
        LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
        tabParams.setMargins(leftMargin, 0, rightMargin, 0);
        titleContainer.setLayoutParams(tabParams);
        titleContainer.invalidate();
        
        View firstView = titleContainer.getChildAt(position);
        View secondView = titleContainer.getChildAt(position + 1);
        int firstLeft = 0;
        int firstRight = 0;
        if (firstView != null) {
            firstLeft = firstView.getLeft();
            firstRight = firstView.getRight();
        }
        int secondLeft = 0;
        int secondRight = 0;
        if (secondView != null) {
            secondLeft = secondView.getLeft();
            secondRight = secondView.getRight();
        }
        int firstCenter = (firstLeft + firstRight) / 2;
        int secondCenter = (secondLeft + secondRight) / 2;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (dataSource.size() > 0 && firstCenter > 0) {
        }
        LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(cursorWidth, DeviceUtils.dip2px(
                getContext(),  2F));
        cursor.setLayoutParams(cursorParams);
        // The centre is interpolated between the two tab centres by positionOffset, the same way
        // as in NewTopTabIndicator.
        int curdlepos = (int) (firstCenter + ((secondCenter - firstCenter) * positionOffset));
        int mWidth = cursorWidth;
        {
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftView
                    .getLayoutParams();
            leftParams.width = curdlepos - mWidth / 2; // 为宽度赋值
            leftView.setLayoutParams(leftParams);
            leftView.invalidate();
        }
        {
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView
                    .getLayoutParams();
            // Unlike the left spacer, the right spacer also subtracts both margins. With a 700 px
            // background, margins 5, centre 200 and cursor 80, the width is 700 − 10 − 200 + 40 =
            // 530.
            rightParams.width = titleBarBackground.getWidth() - leftMargin - rightMargin - curdlepos
                    + mWidth / 2; // 为宽度赋值
            rightView.setLayoutParams(rightParams);
            rightView.invalidate();
        }
    }
    
    
    @Override
    public void onPageSelected(int position) {
        // Ignores positions that have no TabItem.
        if (null == dataSource || position >= dataSource.size()) {
            return;
        }
        dataSource.get(position).tabView.setTextColor(getResources().getColor(
                R.color.color_ff3ba5ff));
        if (currentIndex < dataSource.size()) {
            dataSource.get(currentIndex).tabView.setTextColor(getResources().getColor(
                    R.color.color_ff888888));
        }
        // Must follow the recolouring, which uses the old value to find the tab to grey.
        currentIndex = position;
    }
    
    /**
     * getItemId uses the fragment's identity hash, so a new fragment at the same position gets a
     * new id. POSITION_NONE makes every page be rebuilt on each notifyDataSetChanged.
     */
    private final class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            if (null!=dataSource && position < dataSource.size()) {
                return dataSource.get(position).fragment;
            } else {
                return null;
            }
        }
        
        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public long getItemId(int position) {
            return System.identityHashCode(dataSource.get(position).fragment);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            if (null!=dataSource && position < dataSource.size()) {
                // This returns the simple name of TabItem itself, not a tab title.
                return dataSource.get(position).getClass().getSimpleName();
            } else {
                return "";
            }
        }
    }

    public static final class TabItem{
        public Fragment fragment;
        public TextView tabView;
        public View contentView; 
    }
}
