/*
 * Base adapter that supplies pages to a pager. Each method taking a ViewGroup casts its container
 * to View and forwards to the View overload, so a subclass may override either form. The update
 * and primary-item hooks do nothing by default. notifyDataSetChanged informs every observer
 * registered through the package-private register method.
 */
package com.baidu.zuowen.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
    private DataSetObservable dataSetObservable = new DataSetObservable();
    /**
     * getItemPosition returns one of these values, and its default is POSITION_UNCHANGED. Both
     * values are negative, so neither can be a valid position.
     */
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    public void startUpdate(View container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);

    }

    /**
     * A subclass must override either this method or its ViewGroup form, or creating a page throws
     * UnsupportedOperationException. destroyItem follows the same rule.
     */
    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException(
                "Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void setPrimaryItem(View container, int position,
            Object object) {
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public void finishUpdate(View container) {
    }

    /**
     * Returns null by default, so no adapter state is saved unless a subclass saves some.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * 1.0f means a page as large as the pager. getPageWeight has the same default.
     */
    public float getPageWidth(int position) {
        return 1.0f;
    }

    public float getPageWeight(int position) {
        return 1.0f;
    }
}
