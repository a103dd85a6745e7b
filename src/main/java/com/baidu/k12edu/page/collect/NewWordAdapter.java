/*
 * Passes the new-word list adapter and pending-row layout to EndlessAdapter unchanged, and only
 * keeps a reference to the NewWordActivity that built it.
 */
package com.baidu.k12edu.page.collect;

import android.content.Context;
import android.widget.ListAdapter;

import com.baidu.k12edu.widget.EndlessAdapter;

class NewWordAdapter extends EndlessAdapter {

    final NewWordActivity activity;

    NewWordAdapter(NewWordActivity activity, Context context, ListAdapter adapter, int pendingResource) {
        super(context, adapter, pendingResource);
        this.activity = activity;
    }
}
