/*
 * Opens the detail screen for a tapped paper. It passes the paper's id, title, subject label and
 * numeric course id in a bundle, and logs the click with the activity's province id.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;

class PaperItemClickListener implements AdapterView.OnItemClickListener {
    final NewZhentiPaperAllActivity activity;

    PaperItemClickListener(NewZhentiPaperAllActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getPaper returns null for positions past the adapter's rows, such as a footer, so those
        // taps do nothing.
        ZhentiPaperEntity paper = activity.adapter.getPaper(position);

        if (paper != null) {
            Intent intent = new Intent(activity.context, KaotiDetailActivity.class);
            // The fixed numbers here and in the bundle are passed unchanged to the detail screen
            // and the statistics call.
            intent.putExtra("from", 48);
            Bundle bundle = new Bundle();
            bundle.putInt("sourseTabPage", 40);
            bundle.putInt("soursePage", 48);
            bundle.putBoolean("isFromPaperTab", true);
            bundle.putString("paper_id", paper.paperId);
            bundle.putString("paper_title", paper.titleToDisplay);
            // courseId is stored as a string, so Integer.parseInt throws NumberFormatException if
            // it is null or not numeric.
            bundle.putString("course", SubjectTitleHelper.getSubjectLabel(Integer.parseInt(paper.courseId)));
            bundle.putInt("course_id", Integer.parseInt(paper.courseId));
            bundle.putInt("exam_detail_from_page_id", 3238);
            PaperStatistics.logNewPaperSecondPageItemClick(paper.courseId, activity.provinceId, 6, paper.paperId);
            intent.putExtras(bundle);
            activity.context.startActivity(intent);
        }

    }

}
