package com.baidu.k12edu.page.collect;

import android.content.Context;
import android.widget.ListAdapter;

import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.EndlessAdapter;

/**
 * Endless wrapper of the collected questions list; shows widget_pending_view while the next page
 * loads.
 */
class MyKaotiAdapter extends EndlessAdapter {

    final MyKaotiListFragment fragment;

    MyKaotiAdapter(MyKaotiListFragment fragment, Context context, ListAdapter adapter) {
        super(context, adapter, R.layout.widget_pending_view);
        this.fragment = fragment;
    }
}
