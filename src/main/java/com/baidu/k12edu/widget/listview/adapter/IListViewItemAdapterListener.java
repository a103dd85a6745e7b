/*
 * Row callbacks that BaseListViewAdapter hands its view-type, pinning and row-view queries to.
 */
package com.baidu.k12edu.widget.listview.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface IListViewItemAdapterListener<T> {

    int getViewTypeCount();

    int getItemViewType(int position);

    View getItemView(final int position, View convertView, ViewGroup parent);

    boolean isItemPinned(final int position);
}
