/*
 * Wraps the plan row adapter in EndlessAdapter with a pending row layout and keeps a reference to
 * the owning activity.
 */
package com.baidu.k12edu.page.oto.history;

import android.content.Context;
import android.widget.ListAdapter;

import com.baidu.k12edu.widget.EndlessAdapter;

class PlanHistoryAdapter extends EndlessAdapter {

    final PlanHistoryActivity activity;

    PlanHistoryAdapter(PlanHistoryActivity context, Context pContext, ListAdapter adapter, int pendingResId) {
        super(pContext, adapter, pendingResId);
        activity = context;
    }

}
