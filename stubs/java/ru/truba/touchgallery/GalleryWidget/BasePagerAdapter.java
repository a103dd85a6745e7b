package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for TouchGallery's pager adapter base (not served; see README): one page per item;
 * subclasses create the page views in instantiateItem.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected final Context mContext;
    protected final List<T> mResources;

    public BasePagerAdapter(Context context, List<T> resources) {
        mContext = context;
        mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);
}
