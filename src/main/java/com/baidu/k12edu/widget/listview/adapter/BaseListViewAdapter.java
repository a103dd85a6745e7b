/*
 * Adapts a list of T to a ListView, keeping the rows itself while forwarding view type, type
 * count, pinning and row views to the IListViewItemAdapterListener in itemListener. A subclass has
 * to assign itemListener before the list first queries the adapter, because those four overrides
 * call it with no null check.
 */
package com.baidu.k12edu.widget.listview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.k12edu.widget.listview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter implements PinnedSectionListView.PinnedSectionCallback {

    protected Activity activity;
    public List<T> items;
    protected LayoutInflater inflater;
    protected IListViewItemAdapterListener<T> itemListener;

    public  BaseListViewAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Copies into the adapter's own list, so later changes to data are not seen until the next
     * call; a null data throws from addAll after items has already been cleared.
     */
    public void setContentData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return itemListener.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return itemListener.getViewTypeCount();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return itemListener.isItemPinned(viewType);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemListener.getItemView(position, convertView, parent);
    }

}
