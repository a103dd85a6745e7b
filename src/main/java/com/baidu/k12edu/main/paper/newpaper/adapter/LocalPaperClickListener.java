/*
 * Opens LocalPaperActivity for the adapter's current province, then records a second-page view
 * through PaperStatistics with -1 and 1 as the other arguments.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.page.paper.newpaper.LocalPaperActivity;

class LocalPaperClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;

    LocalPaperClickListener(NewPaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // provinceId is read from the adapter at click time, so a province change made after the
        // listener was built is picked up.
        Intent intent = new Intent(adapter.context, LocalPaperActivity.class);
        intent.putExtra("province_id", adapter.provinceId);
        adapter.context.startActivity(intent);
        PaperStatistics.logNewPaperSecondPageView(-1, adapter.provinceId, 1);
    }
}
