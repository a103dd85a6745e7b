package com.baidu.k12edu.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The point tab's pager builds pages lazily: with a limit of 0 only the current page exists. */
@RunWith(RobolectricTestRunner.class)
public class LazyViewPagerTest {

    @Test
    public void limitZeroBuildsOnlyTheCurrentPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> log = new ArrayList<String>();
        LazyCustomScrollViewPager pager = new LazyCustomScrollViewPager(activity);
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                log.add("+" + position);
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                log.add("-" + position);
                container.removeView((View) object);
            }
        });
        final List<Integer> selected = new ArrayList<Integer>();
        pager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        assertEquals("[+0]", log.toString());

        pager.setCurrentItem(2, false);
        assertEquals("[+0, -0, +2]", log.toString());
        assertEquals("[2]", selected.toString());
        assertEquals(1, pager.getChildCount());
    }
}
