/*
 * Forwards every PagerAdapter callback it overrides to one wrapped adapter, so a subclass can
 * change only what it needs. HeaderViewPagerAdapter overrides the count and instantiateItem to add
 * header and footer pages around the wrapped data pages. Observer registration also goes to the
 * wrapped adapter, so ViewPager listens to the inner adapter's change events. That is why
 * notifyDataSetChanged must reach the wrapped adapter as well.
 */
package com.baidu.k12edu.widget.headerviewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 构建PagerAdapter 包装类 : PagerAdapterWrapper
 * 把调用转发给被包裹的PagerAdapter(HeaderViewPagerAdapter 继承于此类)
 */
public class PagerAdapterWrapper extends PagerAdapter {

    /**
     * Receives every forwarded call. It is set once in the constructor and never replaced.
     */
    private PagerAdapter wrapped;
    /**
     * Last object handed to setPrimaryItem, so callers can read the current page without asking
     * ViewPager.
     */
    private Object primaryItem;

    /**
     * Instantiates a new Pager adapter wrapper.
     *
     * @param wrapped the wrapped
     */
    PagerAdapterWrapper(PagerAdapter wrapped) {
        // The constructor is package-private, so only classes in this package, such as the header
        // adapter, can build a wrapper.
        this.wrapped = wrapped;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrapped.startUpdate(container);
    }

    /**
     * Forwards the primary item to the wrapped adapter and remembers it.
     *
     * @param container the container holding the item
     * @param position  the primary item's position
     * @param object    the primary item
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrapped.setPrimaryItem(container, position, object);
        // Stored after forwarding, so getPrimaryItem reflects the latest page even if the wrapped
        // adapter ignores the call.
        primaryItem = object;
    }

    /**
     * Returns the current page.
     * 获取当前页面
     *
     * @return currentPage
     */
    public Object getPrimaryItem() {
        return primaryItem;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // Subclasses that add extra pages override this to add them to the wrapped count.
        return wrapped.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Page objects are views created by the wrapped adapter or by a subclass, so identity
        // checks go to the wrapped adapter.
        return wrapped.isViewFromObject(view, o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position passed on is the wrapper's position, unchanged.
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return wrapped.getItemPosition(object);
    }

    /**
     * 同时通知被包裹的adapter
     */
    @Override
    public void notifyDataSetChanged() {
        // Observers are registered on the wrapped adapter, so the super call alone would reach
        // none of them. The second call is what notifies ViewPager.
        super.notifyDataSetChanged();
        wrapped.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // ViewPager ends up observing the wrapped adapter, not this wrapper.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrapped.restoreState(state, loader);
    }

    @Override
    public float getPageWidth(int position) {
        return wrapped.getPageWidth(position);
    }

    public PagerAdapter getWrapped() {
        return wrapped;
    }


}
