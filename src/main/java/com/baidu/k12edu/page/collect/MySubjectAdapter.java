/*
 * Passes the subject list adapter and pending-row layout to EndlessAdapter unchanged, and only
 * keeps a reference to the MySubjectActivity that built it.
 */
package com.baidu.k12edu.page.collect;

import android.content.Context;
import android.widget.ListAdapter;

import com.baidu.k12edu.widget.EndlessAdapter;

class MySubjectAdapter extends EndlessAdapter {

    final MySubjectActivity activity;

    MySubjectAdapter(MySubjectActivity activity, Context context, ListAdapter adapter, int pendingResource) {
        super(context, adapter, pendingResource);
        this.activity = activity;
    }
}
