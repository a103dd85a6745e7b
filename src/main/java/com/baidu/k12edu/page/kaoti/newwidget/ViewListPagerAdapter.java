/*
 * Pager adapter over a list of prepared views. Each page is the view at its index, added to and
 * removed from the container as the pager needs it, and the view itself serves as the page key.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    /**
     * Public and read live by getCount, so callers may edit it directly, then call
     * notifyDataSetChanged.
     */
    public List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always returns POSITION_NONE, so every data change makes the pager drop and re-add all
        // current pages, picking up any views inserted or removed from the list.
        return POSITION_NONE;
    }
}
