/*
 * Opens the clicked paper in KaotiDetailActivity, passing its id and name with fixed source values
 * in the extras, and logs the click with the activity's province id.
 */
package com.baidu.k12edu.page.paper.newpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.newpaper.model.PaperItem;

class LocalPaperItemClickListener implements AdapterView.OnItemClickListener {

    final LocalPaperActivity activity;

    LocalPaperItemClickListener(LocalPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the empty view covers the list after a failed first load.
        if (activity.emptyView.isShown()) {
            return;
        }

        PaperItem paperItem = (PaperItem) parent.getAdapter().getItem(position);
        // A null item starts nothing and logs nothing.
        if (paperItem != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            intent.setClass(activity, KaotiDetailActivity.class);
            // These fixed numbers and flags are what the detail screen receives as its entry
            // source; they are passed unchanged.
            intent.putExtra("from", 7);

            bundle.putInt("soursePage", 39);
            bundle.putBoolean("isFromPaperTab", true);
            bundle.putString("paper_id", paperItem.paperId);
            bundle.putString("paper_title", paperItem.paperName);
            bundle.putInt("sourseTabPage", 40);
            bundle.putInt("exam_detail_from_page_id", 3239);

            intent.putExtras(bundle);
            activity.startActivity(intent);

            // Logged only after startActivity, with the province id as a string.
            PaperStatistics.logNewPaperSecondPageItemClick("-1",
                    String.valueOf(activity.provinceId), 1,
                    paperItem.paperId);
        }
    }
}
