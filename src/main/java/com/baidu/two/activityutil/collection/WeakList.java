/*
 * Wraps an ArrayList behind a WeakReference so the garbage collector may reclaim the whole list.
 * Every operation first fetches the list. If the list has been collected, the operation replaces
 * it with a fresh empty one instead of acting, and returns the empty result: get and removeAt give
 * null, size gives 0, remove gives false. Items added after a collection start the new list, so
 * the earlier contents are lost without notice.
 */
package com.baidu.two.activityutil.collection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/*
 * List held through a weak reference; it is recreated empty once collected.
 */
public class WeakList<T> {
    /**
     * Only this weak reference holds the list, so nothing in this class keeps it alive between
     * calls.
     */
    private WeakReference<ArrayList<T>> listRef;
    public WeakList() {
        createList();
    }

    private void createList() {
        ArrayList<T> mList= new ArrayList<T>();
        listRef = new WeakReference<ArrayList<T>>(mList);
    }

    public T get(int position) {
        T view = null;
        ArrayList<T> mList = listRef.get();
        if ((listRef != null) && (mList != null))
            view = mList.get(position);
        else
            createList();
        return view;
    }

    public void add(T view) {
        ArrayList<T> mList = listRef.get();
        if ((listRef != null) && (mList != null))
            mList.add(view);
        else {
            // Unlike the other methods, add does not drop its argument when the list is gone: it
            // builds the replacement locally so the item lands in it.
            mList = new ArrayList<T>();
            listRef = new WeakReference<ArrayList<T>>(mList);
            mList.add(view);
        }
    }

    public void clear() {
        ArrayList<T> mList = listRef.get();
        if ((listRef != null) && (mList!= null))
            mList.clear();
        else
            createList();
    }

    public int size() {
        int size = 0;
        ArrayList<T> mList = listRef.get();
        if ((listRef != null) && (mList != null))
            size = mList.size();
        else
            createList();
        return size;
    }

    public boolean remove(T view) {
        boolean result = false;
        ArrayList<T> mList = listRef.get();
        if ((listRef != null) && (mList != null))
            result = mList.remove(view);
        else
            createList();
        return result;
    }

    public T removeAt(int position) {
        T view = null;
        ArrayList<T> mList = listRef.get();
        // The size bound makes a position at or past the end return null instead of throwing. A
        // live list that is merely too short is not replaced.
        if ((listRef != null) && (mList != null) && (mList.size() > position))
            view = mList.remove(position);
        else if (mList == null)
            createList();
        return view;
    }
}
