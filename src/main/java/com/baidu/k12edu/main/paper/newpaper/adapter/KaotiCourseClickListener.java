/*
 * Opens KaotiDetailActivity for one local paper entry. The click puts the paper id, display title
 * and course into a Bundle, records the click through PaperStatistics, and then starts the
 * activity from the adapter's context.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.main.paper.newpaper.model.LocalPaperItem;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

class KaotiCourseClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final LocalPaperItem course;

    KaotiCourseClickListener(NewPaperAdapter adapter, LocalPaperItem course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        // The numeric source codes set here and in the Bundle are passed through unchanged for the
        // target activity to read.
        Intent intent = new Intent(adapter.context, KaotiDetailActivity.class);
        intent.putExtra("from", 48);

        Bundle bundle = new Bundle();
        bundle.putInt("sourseTabPage", 40);
        bundle.putInt("soursePage", 48);
        bundle.putBoolean("isFromPaperTab", true);
        bundle.putString("paper_id", course.paperId);
        bundle.putString("paper_title", course.titleToDisplay);
        // courseId is a String and is parsed twice; a non-numeric value throws
        // NumberFormatException before the activity starts or the click is logged.
        bundle.putString("course", SubjectTitleHelper.getSubjectLabel(Integer.parseInt(course.courseId)));
        bundle.putInt("course_id", Integer.parseInt(course.courseId));
        bundle.putInt("exam_detail_from_page_id", 3241);
        // This is logged before startActivity, so the click is recorded even if starting the
        // activity fails; the province id is turned into a String by concatenation.
        PaperStatistics.onLocalZhentiItemClick(NLogConstants.param3235,
                course.courseId, "" + adapter.provinceId);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
