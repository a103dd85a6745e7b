package com.baidu.k12edu.widget.headerviewpager;

import android.support.v4.view.PagerAdapter;

import com.baidu.commonx.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的adapter，数据源来自本地，通过ArrayList添加
 */
public abstract class ArrayPagerAdapter<T> extends PagerAdapter {
    private static final String TAG = "ArrayPagerAdapter";

    private List<T> items = new ArrayList<T>();

    private Object lock = new Object();

    /**
     * 返回此adapter 拥有的渲染view的数量OR个数
     *
     * @return 返回此adapter 拥有的渲染view的数量OR个数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 返回自定义的数据实体
     *
     */
    public T getItem(int position) {
        T t = null;
        // An out-of-range position is logged and returns null instead of throwing.
        if (position < getCount() && position >= 0) {
            t = items.get(position);
        } else {
            Logger2.error(TAG, "getItem, index out of bounds, position:" + position
                    + " dataCount:" + getCount());
        }
        return t;
    }

    /**
     * @param array array
     */
    public void setData(List<T> array) {
        if (array != null) {
            // Keeps the caller's list itself, so later changes to it show through. null leaves the
            // current data in place.
            items = array;
        }
    }

    /**
     * Appends the items in the array param after the data you have set.
     *
     * @param array array
     */
    public void setAppendData(List<T> array) {
        if (array != null) {
            // Inserting at size() appends at the end.
            items.addAll(items.size(), array);
        }
    }

    /**
     * @param array array
     */
    public void addAll(List<T> array) {
        if (array != null) {
            synchronized (lock) {
                items.addAll(array);
            }
        }
    }

    /**
     * @param index Index at which to insert
     * @param array List to insert at index
     */
    public void addAllAt(int index, List<T> array) {
        if (array != null) {
            synchronized (lock) {
                // index must be within 0..size, or addAll throws IndexOutOfBoundsException.
                items.addAll(index, array);
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
    }

    /**
     * @param object object
     */
    public int indexOf(T object) {
        return items.indexOf(object);
    }
}
