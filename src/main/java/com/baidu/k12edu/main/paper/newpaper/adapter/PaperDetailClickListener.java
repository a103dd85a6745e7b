/*
 * Opens KaotiDetailActivity for one paper. The target class is set on an empty Intent, a "from"
 * code goes on the Intent itself, and the paper id, the name and fixed source codes go into a
 * Bundle. The activity is then started and a local-province click is logged.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.newpaper.model.PaperItem;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

class PaperDetailClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final PaperItem paper;

    PaperDetailClickListener(NewPaperAdapter adapter, PaperItem paper) {
        this.adapter = adapter;
        this.paper = paper;
    }

    @Override
    public void onClick(View v) {
        // jump to exam detail
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(adapter.context, KaotiDetailActivity.class);
        // "from" is placed directly on the Intent while the other values travel in the Bundle that
        // putExtras merges in, so the target reads all of them from one set of extras.
        intent.putExtra("from", 7);
        // add extra
        bundle.putInt("soursePage", 38);
        bundle.putBoolean("isFromPaperTab", true);
        bundle.putString("paper_id", paper.paperId);
        bundle.putString("paper_title", paper.paperName);
        bundle.putInt("sourseTabPage", 40);
        bundle.putInt("exam_detail_from_page_id", 3242);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);

        // log
        PaperStatistics.logNewPaperLocalProvinceClick(-1, adapter.provinceId);

    }
}
