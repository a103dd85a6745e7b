/*
 * Delegates every item query and getView call to a wrapped ListAdapter, so a subclass can override
 * chosen methods and inherit the rest. The constructor registers an AdapterDataObserver, built
 * with this wrapper, on the wrapped adapter. A null adapter therefore fails in the constructor.
 */
package com.baidu.k12edu.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * 把所有调用转发给被包装的ListAdapter
 *
 */
public class ListAdapterWrapper extends BaseAdapter {
    private ListAdapter wrapped = null;

    public ListAdapterWrapper(ListAdapter wrapped) {
        this.wrapped = wrapped;
        // Registration happens once here. The wrapper offers no way to unregister, so the observer
        // stays attached to the wrapped adapter.
        wrapped.registerDataSetObserver(new AdapterDataObserver(this));
    }

    public Object getItem(int position) {
        return (wrapped.getItem(position));
    }

    public int getCount() {
        return (wrapped.getCount());
    }

    public int getViewTypeCount() {
        return (wrapped.getViewTypeCount());
    }

    public int getItemViewType(int position) {
        return (wrapped.getItemViewType(position));
    }

    public boolean areAllItemsEnabled() {
        return (wrapped.areAllItemsEnabled());
    }

    public boolean isEnabled(int position) {
        return (wrapped.isEnabled(position));
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        return (wrapped.getView(position, convertView, parent));
    }

    public long getItemId(int position) {
        return (wrapped.getItemId(position));
    }

    public ListAdapter getWrappedAdapter() {
        return (wrapped);
    }
}
