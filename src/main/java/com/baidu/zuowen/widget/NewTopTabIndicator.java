/*
 * Shows a row of tab titles above a ViewPager and slides a cursor under them while pages scroll.
 * Call setup first. It inflates the layout, builds one title per string, sizes the cursor from the
 * longest title, fits the pager with a 300 ms DurationScroller, and registers this view as the
 * pager's page listener. Tapping a title moves the pager to that title's index tag. The pager's
 * callbacks then move the cursor in updateIndicator and recolour titles in onPageSelected, which
 * also notifies the FragmentTabClickListener.
 */
package com.baidu.zuowen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.zuowen.common.utils.DeviceUtils;
import com.baidu.zuowen.ui.FragmentTabClickListener;

import java.lang.reflect.Field;

public class NewTopTabIndicator extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private int selectedColor;
    private int unselectedColor;
    /**
     * Empty until setup, so tabCount stays 0 and no tabs are built before then.
     */
    private String[] titles = {};

    /**
     * The page whose title is coloured as selected; onPageSelected reads it to grey the old title.
     */
    private int currentIndex = 0;

    private boolean smoothScroll;
    private int marginLeft;
    private int marginRight;
    private Context context;
    private ImageView cursorView;
    private LinearLayout backgroundBar;
    private View leftView;
    private View rightView;

    public NewTopTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private ViewPager viewPager;
    private LinearLayout titleBar;
    private int tabCount = 0;
    /**
     * Cursor width in dp; starts at 50 and buildTabs only raises it to the widest title estimate.
     */
    private int minTabWidth = 50;
    private FragmentTabClickListener listener;

    public void setup(ViewPager viewPager, String[] titles, int selectedColor,
            int unselectedColor) {
        this.viewPager = viewPager;
        this.titles = titles;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        // init relies on the context stored by the constructor and on the fields set just above.
        init(context);
    }
    
    /**
     * Only stored here; updateIndicator applies these margins to the background bar on the next
     * scroll callback.
     */
    public void setMargins(int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    public void setupWithColorResources(ViewPager viewPager, String[] titles,
            int selectedColorRes, int unselectedColorRes) {
        // The resource ids are turned into colour values before setup stores them.
        setup(viewPager, titles, context.getResources().getColor(selectedColorRes),
                context.getResources().getColor(unselectedColorRes));
    }

    /**
     * Stays null if installScroller fails; setScrollDuration then does nothing and the pager keeps
     * its own scroller.
     */
    DurationScroller scroller = null;

    private void init(Context context) {
        tabCount = titles.length;
        // The layout must be inflated before buildTabs and setupCursor look up its views.
        // installScroller must run before setScrollDuration, which needs the scroller.
        View.inflate(context, R.layout.zw_layout_newtabindicator, this);
        buildTabs();
        setupCursor();
        installScroller(viewPager);
        setScrollDuration(300);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    private void buildTabs() {
        titleBar = (LinearLayout) findViewById(R.id.linearLayout_newtabindicator_bar);

        for (int i = 0; i < tabCount; i++) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
            View itemView = View.inflate(context, R.layout.layout_newtabtitle_item, null);
            TextView titleView = (TextView) itemView.findViewById(R.id.tv_tab_indicator_first);
            titleView.setTextColor(i == 0 ? selectedColor : unselectedColor);
            titleView.setText(titles[i]);
            // The index tag is what onClick parses to choose the page.
            titleView.setTag(i);
            params.gravity = Gravity.CENTER;
            titleView.setOnClickListener(this);
            titleBar.addView(itemView, params);
            float txtSize = titleView.getTextSize();
            // Estimates the width as character count times the text size after ScreenUtils.px2dip.
            // For example, 4 characters with px2dip giving 16 yields 64, which beats 50, so
            // minTabWidth becomes 64.
            int tempWidth = titles[i].length() * ScreenUtils.px2dip(getContext(), txtSize);
            minTabWidth = tempWidth > minTabWidth ? tempWidth : minTabWidth;
        }
    }

    private void setupCursor() {
        cursorView = (ImageView) findViewById(R.id.imageview_newtabindicator_cursor);
        // The cursor is minTabWidth wide after DeviceUtils.dip2px and 2 dp tall.
        LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(DeviceUtils.dip2px(
                getContext(), minTabWidth), DeviceUtils.dip2px(getContext(), 2F));
        cursorView.setLayoutParams(cursorParams);
        backgroundBar = (LinearLayout) findViewById(R.id.linearLayout_newtabindicator_background);
        leftView = findViewById(R.id.v_newtabindicator_left);
        rightView = findViewById(R.id.v_newtabindicator_right);
        // smoothScroll is false here unless setSmothScroll was called before setup.
        viewPager.setCurrentItem(0, smoothScroll);
    }

    public void setSmothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void onClick(View v) {
        Object btnTag = v.getTag();
        if (btnTag != null) {
            // The tag's text is parsed back to the index; views without a tag are ignored.
            viewPager.setCurrentItem(Integer.parseInt(btnTag.toString()), smoothScroll);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicator(position, positionOffset);
    }

    private void setScrollDuration(int duration) {
        if (scroller != null) {
            scroller.setmDuration(duration);
        }
    }

    private void installScroller(ViewPager viewpager) {
        try {
            Class<?> viewPagerClass = ViewPager.class;
            // Replaces the pager's private mScroller field by reflection. Any failure is caught
            // and printed, so setup continues.
            Field scroller = viewPagerClass.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            this.scroller = new DurationScroller(EducationApplication.getInstance(),
                    new AccelerateDecelerateInterpolator());
            scroller.set(viewpager, this.scroller);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Moves the cursor by sizing the spacer views on either side of it. The cursor centre is
     * interpolated from tab pos to tab pos+1 by offset. For tabs spanning 0–200 and 200–400 with
     * offset 0.5 and a 60 px cursor, the centre is 200 and the left spacer is 170. On the last
     * page there is no next tab and offset is 0, so the centre stays on the first tab.
     */
    private void updateIndicator(int pos, float offset) {
        View firstView = titleBar.getChildAt(pos);
        View secondView = titleBar.getChildAt(pos + 1);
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
        int curdlepos = (int) (firstCenter + ((secondCenter - firstCenter) * offset));
        // This is the measured cursor width, which is 0 before the first layout pass.
        int width = cursorView.getWidth();
        {
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftView
                    .getLayoutParams();
            leftParams.width = curdlepos - width / 2; // 为宽度赋值
            leftView.setLayoutParams(leftParams);
        }
        {
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView
                    .getLayoutParams();
            // The right spacer gets the rest of the bar past the cursor's right edge: bar width
            // minus the centre plus half the cursor.
            rightParams.width = backgroundBar.getWidth() - curdlepos + width / 2; // 为宽度赋值
            rightView.setLayoutParams(rightParams);
        }
        {
            RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) backgroundBar.getLayoutParams();
            backgroundParams.setMargins(marginLeft, 0, marginRight, 0);
            backgroundBar.setLayoutParams(backgroundParams);
        }
        backgroundBar.invalidate();
        rightView.invalidate();
        leftView.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex still names the previous page at this point, so it must be updated only
        // after that tab has been greyed; greying it first keeps a page that is already current
        // coloured.
        View viewOld = titleBar.getChildAt(currentIndex);
        ((TextView) viewOld.findViewById(R.id.tv_tab_indicator_first))
                .setTextColor(unselectedColor);
        View viewCur = titleBar.getChildAt(position);
        ((TextView) viewCur.findViewById(R.id.tv_tab_indicator_first))
                .setTextColor(selectedColor);
        currentIndex = position;
        if (listener != null) {
            // Called on every page change, whether from a tap, a swipe or setCurrentItem.
            listener.onFragmentTabClick(position);
        }
    }

    public void setIFragmentItemSelectCallBack(
            FragmentTabClickListener listener) {
        this.listener = listener;
    }
    
    public int getCurrentIndex() {
        return currentIndex;
    }
}
