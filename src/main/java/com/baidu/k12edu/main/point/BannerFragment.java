/*
 * Shows a banner of images in a ViewPager that loops and advances on its own. setData has to be
 * called before initViews builds the pages. With more than one item the list is doubled, the
 * adapter reports Integer.MAX_VALUE pages, and toRealPosition maps each page back by modulo.
 * AutoScrollTask moves one page forward after 5600 ms, and the resulting onPageSelected posts the
 * next step, so the chain runs while auto play is on and no touch is active. The indicator shows
 * one dot per original item, which is half the doubled size.
 */
package com.baidu.k12edu.main.point;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends EducationFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private static final String TAG = "BannerFragment";
    private static final int AUTO_SCROLL_DELAY = 5600;
    private boolean isAutoPlaying = false;
    /**
     * Set while an AutoScrollTask is posted, so repeated onPageSelected calls never queue a second
     * pending step; the task clears it when it runs.
     */
    private boolean isScrollScheduled = false;
    private AutoScrollTask scrollTask;
    private Handler handler;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<PointLinks> banners;
    /**
     * Set by every touch event except up and cancel, and it blocks both scheduling and the step
     * itself; no code in this class sets it back to false, and a release only posts message 0 to
     * the handler after 600 ms.
     */
    boolean isTouching = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_banner;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = (ViewPager) findView(R.id.vp_banner);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(this);
        changeViewPagerScroller(viewPager);

        indicatorLayout = (LinearLayout) findView(R.id.ll_indicator);
        // Bound to the current thread's looper; the touch handling posts delayed messages to it.
        handler = new BannerHandler(this, Looper.myLooper());
        scrollTask = new AutoScrollTask();

        // Builds pages from whatever setData stored; with no data, no adapter is set and auto
        // scroll never starts.
        initBanners();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every selected page, including pages reached by AutoScrollTask, queues the next
        // automatic step and moves the focused dot.
        scheduleAutoScroll();
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping any pending message 0 before re-posting keeps one release message
                // queued, so a quick second release restarts the 600 ms wait.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 600);
                break;
            default:
                isTouching = true;
        }

        // Returning false leaves the event to the ViewPager, so swiping still works.
        return false;
    }

    public void setData(List<PointLinks> data) {
        // Only the first call stores data; later calls are ignored.
        if (banners == null) {
            banners = data;
            // 可滚动
            if (banners.size() > 1) {
                // banners is the caller's list itself, so the list is appended to its own end and
                // the caller's list is doubled too. For example, three items become six, so
                // neighbouring pages held by the pager map to different views.
                banners.addAll(data);
            }
        }
    }

    public void startAutoScroll() {
        isAutoPlaying = true;
        scheduleAutoScroll();
    }

    public void stopAutoScroll() {
        // Only stops rescheduling: a step already posted still runs once, and the onPageSelected
        // it triggers then schedules nothing.
        isAutoPlaying = false;
    }

    private void initBanners() {
        List<View> pageViews = createPageViews(banners);
        if (pageViews != null) {
            viewPager.setAdapter(new BannerPagerAdapter(pageViews));
            updateIndicator(0);
            startAutoScroll();
        }
    }

    private List<View> createPageViews(List<PointLinks> banners) {
        if (banners != null && banners.size() != 0) {
            List<View> pageViews = new ArrayList<View>(banners.size());
            for (PointLinks entity : banners) {
                ImageView iv = new ImageView(getActivity());
                iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(R.drawable.bg_banner_default);
                iv.setOnClickListener(new BannerClickListener(this, entity));
                pageViews.add(iv);
                ImageLoadHelper.getInstance().loadImage(entity.content, iv, 0, 0, R.drawable.bg_banner_default,
                        R.drawable.bg_banner_error);
            }

            return pageViews;
        }

        return null;
    }

    final void scheduleAutoScroll() {
        if (viewPager != null && banners != null && banners.size() > 1
                && isAutoPlaying && !isScrollScheduled && !isTouching) {
            // Posted on the pager itself, so the step runs on the UI thread.
            viewPager.postDelayed(scrollTask, AUTO_SCROLL_DELAY);
            isScrollScheduled = true;
        }
    }

    private void changeViewPagerScroller(ViewPager vp) {
        try {
            // Replaces ViewPager's private mScroller by reflection; if the field is missing or
            // cannot be set, the error is uploaded and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Scroller scroller = new FixedScroller(getActivity(), new LinearInterpolator());
            scrollerField.set(vp, scroller);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("BannerFragment-changeViewPageScroller",
                    e.getMessage());
        }
    }

    class BannerPagerAdapter extends PagerAdapter {

        private List<View> pageViews;

        public BannerPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            // An empty or single-page list reports its real size, so it cannot be swiped; larger
            // lists report Integer.MAX_VALUE so paging looks endless.
            if (pageViews == null) {
                return 0;
            }

            // 一页不可滚
            return pageViews.size() <= 1 ? pageViews.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(toRealPosition(position)));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = pageViews.get(toRealPosition(position));
            ViewPager vp = ((ViewPager) container);
            // A view that still has a parent is returned without being added again, because a View
            // can belong to only one parent.
            if (view != null && view.getParent() == null) {
                vp.addView(view, 0);
            }

            return view;
        }

    }

    class FixedScroller extends Scroller {

        public static final int SCROLL_DURATION = 600;// 600 ms

        public FixedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Both startScroll overloads ignore the requested duration, so every page change, whether
         * by fling or by setCurrentItem, takes 600 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

    }

    class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Cleared first, so the onPageSelected triggered by setCurrentItem below can post the
            // next step.
            isScrollScheduled = false;
            if (viewPager != null && banners != null && banners.size() != 0 && !isTouching) {
                int curPosition = viewPager.getCurrentItem() + 1;
                // The highest page is Integer.MAX_VALUE - 1, so advancing stops there instead of
                // asking for a page past the count.
                if (curPosition < Integer.MAX_VALUE) {
                    viewPager.setCurrentItem(curPosition);
                }
            }
        }

    }

    private int toRealPosition(int position) {
        if (banners == null || banners.size() == 0) {
            return 0;
        }

        int realPosition = position;
        int count = banners.size();
        // Example: with six stored items, page 7 gives 7 % 6 = 1; positions below the count map to
        // themselves.
        if (position >= count) {
            realPosition = position % count;
        }

        return realPosition;
    }

    /**
     * 更新小圆点位置
     */
    private void updateIndicator(int index) {
        if (banners == null || banners.size() < 2) {
            return;
        }

        // Dots count the original items because the list was doubled, so six stored items give
        // three dots; the size > 1 test always holds after the early return above.
        int size = banners.size() > 1 ? banners.size() / 2 : banners.size();
        if (indicatorLayout.getChildCount() < size) {// 只添加一次小圆点
            indicatorLayout.removeAllViews();
            // 根据pageView的数量添加对应个小圆点
            for (int i = 0; i < size; i++) {
                View v = new View(getActivity());
                // Each dot is 7 dp square, and every dot after the first sits 6 dp from the
                // previous one.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getActivity(), 7),
                        ScreenUtils.dip2px(getActivity(), 7));
                if (i != 0) {
                    layoutParams.setMargins(ScreenUtils.dip2px(getActivity(), 6), 0, 0, 0);
                }
                v.setLayoutParams(layoutParams);
                v.setBackgroundResource(R.drawable.ic_dot_banner_unfocus);
                indicatorLayout.addView(v);
            }
        }

        // 设置选中按钮
        if (index >= size) {
            // Example: page 7 with three dots focuses dot 7 % 3 = 1.
            index = index % size;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View v = indicatorLayout.getChildAt(i);
            if (i == index) {
                v.setBackgroundResource(R.drawable.ic_dot_banner_focus);
            } else {
                v.setBackgroundResource(R.drawable.ic_dot_banner_unfocus);
            }
        }
    }

}
