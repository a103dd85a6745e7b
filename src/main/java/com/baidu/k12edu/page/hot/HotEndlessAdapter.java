/*
 * EndlessAdapter wrapper for the hot list that keeps a reference to its HotActivity and adds no
 * behaviour of its own.
 */
package com.baidu.k12edu.page.hot;

import android.content.Context;
import android.widget.ListAdapter;

import com.baidu.k12edu.widget.EndlessAdapter;

class HotEndlessAdapter extends EndlessAdapter {
    final HotActivity activity;

    HotEndlessAdapter(HotActivity activity, Context context,
                      ListAdapter wrapped, int pendingResource) {
        super(context, wrapped, pendingResource);
        this.activity = activity;
    }
}
