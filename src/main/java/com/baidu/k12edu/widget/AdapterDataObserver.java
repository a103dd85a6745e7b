/*
 * Observer that forwards change and invalidation events to the ListAdapterWrapper's own notify
 * methods, so views attached to the wrapper refresh as well.
 */
package com.baidu.k12edu.widget;

import android.database.DataSetObserver;

/*=
 * ListAdapterWrapper 数据源改变监听类
 */
class AdapterDataObserver extends DataSetObserver {
    final ListAdapterWrapper adapter;

    AdapterDataObserver(ListAdapterWrapper adapterWrapper) {
        super();
        this.adapter = adapterWrapper;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
