package com.baidu.k12edu.page.eliteschoolpaper;

import android.content.Context;
import android.widget.ListAdapter;

import com.baidu.k12edu.widget.EndlessAdapter;

/**
 * Keeps a reference to the activity, and otherwise behaves exactly like EndlessAdapter.
 */
class PaperEndlessAdapter extends EndlessAdapter {
    final EliteSchoolPaperActivity activity;

    PaperEndlessAdapter(EliteSchoolPaperActivity activity, Context context,
                        ListAdapter wrapped, int pendingResource) {
        super(context, wrapped, pendingResource);
        this.activity = activity;
    }
}
