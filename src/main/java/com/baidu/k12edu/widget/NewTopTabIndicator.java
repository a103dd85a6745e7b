/*
 * A tab strip tied to a ViewPager. setup stores the pager, titles and colours, inflates
 * layout_newtabindicator into this view, builds one clickable title per page, sizes the cursor and
 * becomes the pager's page-change listener. Tapping a title asks the pager for that page. While
 * the pager scrolls, the cursor moves because the left and right spacer views are resized around
 * it. When a page is selected, the title colours swap. All three page events are passed on to an
 * optional outside listener. setup must run before the cursor and divider setters, because those
 * use views found in the inflated layout.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;

/**
 * 顶部标签页控件
 *
 */
public class NewTopTabIndicator extends FrameLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout barLayout;
    private ViewPager viewPager;
    private String[] titles = {};
    private int selectedColor;
    private int unselectedColor;
    private int currentPosition = 0;
    private int tabCount = 0;

    private ImageView cursor;
    private int cursorWidth = 0;
    /**
     * Both cursor sizes are in dp and are converted with dp2px in updateCursor. cursorWidth starts
     * at 0 and updateTabs sets it to the widest title while it is not above 0.
     */
    private int cursorHeight = 2;

    private Context context;

    private LinearLayout background;
    private View leftView;
    private View rightView;
    private int leftInset = 0;
    private int rightInset = 0;
    private boolean showDivider = false;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private int dividerColor;

    public NewTopTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setup(ViewPager viewPager, String[] titles,
    		              int selectedColor, int unselectedColor) {
        this.viewPager = viewPager;
        this.titles = titles;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        initView(context);
    }

    public void setInsets(int leftInset, int rightInset) {
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    public void setupWithColorRes(ViewPager viewPager, String[] titles,
                                  int selectedColor, int unselectedColor) {
        // Takes colour resource ids and resolves them to colour values before setup.
        setup(viewPager, titles, context.getResources().getColor(selectedColor),
                context.getResources().getColor(unselectedColor));
    }

    private void initView(Context context) {
        // The tab count comes from titles, which defaults to empty, so with no titles no tabs are
        // built.
        tabCount = titles.length;

        View.inflate(context, R.layout.layout_newtabindicator, this);

        updateTabs();
        updateCursor();
        // This replaces any listener the pager already had. Other code that needs page events
        // should register through this class's setOnPageChangeListener.
        viewPager.setOnPageChangeListener(this);
        // Tab 0 is already coloured as selected by updateTabs and currentPosition starts at 0, so
        // selecting page 0 keeps them consistent.
        viewPager.setCurrentItem(0);
    }

    public void setCursorWidth(float width) {
        // The argument scales the current width rather than setting it. Example: 48 dp with factor
        // 1.5 becomes 72 dp and the strip is rebuilt. A result of 0 or less is stored but triggers
        // no rebuild.
        this.cursorWidth = (int) (this.cursorWidth * width);
        if (this.cursorWidth > 0) {
            updateTabs();
            updateCursor();
        }
    }

    public void setCursorHeight(float height) {
        // Also a scale factor on the current height. Example: the default 2 dp times 2 gives 4 dp,
        // while 0.4 truncates to 0 and nothing is rebuilt.
        this.cursorHeight = (int) (this.cursorHeight * height);
        if (this.cursorHeight > 0) {
            updateTabs();
            updateCursor();
        }
    }


    /**
     * drawable is used as a colour resource id, and a positive id rebuilds the tabs with it.
     * showDivider can only switch the divider on; passing false leaves an earlier true in place.
     */
    public void setDivider(int drawable, boolean showDivider) {
        if (drawable > 0) {
            this.dividerColor = drawable;
            updateTabs();
        }
        if (showDivider) {
            this.showDivider = showDivider;
            updateCursor();
        }

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void updateTabs() {
        if (barLayout == null) {
            barLayout = (LinearLayout) findViewById(R.id.linearLayout_newtabindicator_bar);
        }
        barLayout.removeAllViews();
        // A width already set, for example by setCursorWidth, is kept when the tabs are rebuilt.
        boolean measure = this.cursorWidth <= 0;

        for (int i = 0; i < tabCount; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1.0f);
            View childTab = View.inflate(context, R.layout.layout_newtabtitle_item, null);
            View divider = childTab.findViewById(R.id.iv_tab_indicator_divider);
            // With no id set (0), the divider keeps the background from the item layout.
            if (dividerColor > 0) {
                divider.setBackgroundColor(getResources().getColor(dividerColor));
            }
            // The last tab's divider is hidden, so dividers appear only between tabs.
            if (i == titles.length -1) {
                divider.setVisibility(GONE);
            }
            TextView tabTextView = (TextView) childTab.findViewById(R.id.tv_tab_indicator_first);
            tabTextView.setTextColor(i == 0 ? selectedColor : unselectedColor);
            tabTextView.setText(titles[i]);
            // The tag stores the tab index, which onClick reads back to choose the page.
            tabTextView.setTag(i);
            lp.gravity = Gravity.CENTER;
            tabTextView.setOnClickListener(this);
            barLayout.addView(childTab, lp);

            // Width estimate in dp: text size converted to dp times the number of characters.
            // Example: 16 dp text with a 4-character title gives 64.
            int textSize = ScreenUtils.px2dp(getContext(),tabTextView.getTextSize())*titles[i].length()*1;
            if (measure) {
                // Keeps the largest estimate across all tabs, so the cursor fits the longest
                // title.
                this.cursorWidth = textSize > this.cursorWidth ? textSize : this.cursorWidth ;
            }
        }
    }

    private void updateCursor() {
        if (cursor == null) {
            cursor = (ImageView) findViewById(R.id.imageview_newtabindicator_cursor);
        }

        // The stored sizes are in dp and are converted to pixels here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtils.dp2px(getContext(), this.cursorWidth),
                ScreenUtils.dp2px(getContext(), this.cursorHeight));
        cursor.setLayoutParams(params);
        if (background == null) {
            background = (LinearLayout) findViewById(R.id.linearLayout_newtabindicator_background);
        }
        if (leftView == null) {
            leftView = findViewById(R.id.v_newtabindicator_left);
        }
        if (rightView == null) {
            rightView = findViewById(R.id.v_newtabindicator_right);
        }
        if (showDivider) {
            findViewById(R.id.view_newtabindicator_divider).setVisibility(VISIBLE);
        }

        // Places the cursor for page 0 with no scroll offset.
        updateCursorPosition(0, 0);
    }


    @Override
    public void onClick(View v) {
        Object pos = v.getTag();
        if (pos != null) {
            // Scrolls smoothly to the tapped page. onPageSelected then recolours the titles.
            viewPager.setCurrentItem(Integer.parseInt(pos.toString()), true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
    		                       int positionOffsetPixels) {
        updateCursorPosition(position, positionOffset);
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void updateCursorPosition(int position, float positionOffset) {
        // getChildAt returns null past the last tab, so on the last page the target centre is 0.
        // That only matters when the offset is above 0.
        View from = barLayout.getChildAt(position);
        View to = barLayout.getChildAt(position + 1);
        int start = 0;
        int stop = 0;

        start = from != null ?
        		((from.getLeft()) + (from.getRight())) / 2 : 0;
        stop = to != null ?
        		((to.getLeft()) + (to.getRight())) / 2 : 0;

        // Interpolates between the two tab centres. Example: centres 60 and 180 with offset 0.25
        // give 60 + 120 × 0.25 = 90.
        int actualWidth = (int)(start + (stop - start) * positionOffset);

        int cursorImageWidth = cursor.getWidth();

        LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)
        		leftView.getLayoutParams();
        // The left spacer ends half a cursor width before the centre. With a 40 px cursor and
        // centre 90, its width is 70.
        lp.width = actualWidth - cursorImageWidth / 2;
        leftView.setLayoutParams(lp);
        leftView.invalidate();

        LinearLayout.LayoutParams rightLp =(LinearLayout.LayoutParams)
                rightView.getLayoutParams();
        // The right spacer takes the remaining background width plus half a cursor width. With a
        // 360 px background, 360 - 90 + 20 = 290.
        rightLp.width = (background.getWidth() - actualWidth + cursorImageWidth / 2);
        rightView.setLayoutParams(rightLp);
        rightView.invalidate();
        background.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition still holds the previous page here, so that title is reset before the
        // new one is highlighted and stored.
        TextView previousTextView = (TextView) barLayout.getChildAt(currentPosition).findViewById(R.id.tv_tab_indicator_first);
        previousTextView.setTextColor(unselectedColor);
        TextView selectedTextView = (TextView) barLayout.getChildAt(position).findViewById(R.id.tv_tab_indicator_first);
        selectedTextView.setTextColor(selectedColor);
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

}
