/*
 * Opens NewYucePaperActivity for one paper. The paper id, the title, the course id and a course
 * name looked up through SubjectTitleHelper go into a Bundle with fixed source codes. The activity
 * is started from the adapter's context, and the click is then logged with the course and
 * province.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.paper.newyucepaper.NewYucePaperActivity;

class YucePaperClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final String paperId;
    final String paperTitle;
    final int courseId;

    YucePaperClickListener(NewPaperAdapter adapter, String paperId, String paperTitle,
            int courseId) {
        this.adapter = adapter;
        this.paperId = paperId;
        this.paperTitle = paperTitle;
        this.courseId = courseId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NewYucePaperActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("from", 47);
        // add extra
        bundle.putInt("soursePage", 47);
        bundle.putBoolean("isFromPaperTab", true);
        bundle.putString("paper_id", paperId);
        bundle.putString("paper_title", paperTitle);
        // The course id already arrives as an int, so no parsing or NumberFormatException can
        // happen here, unlike KaotiCourseClickListener; the name comes from getSubjectName, not
        // getSubjectLabel.
        bundle.putString("course_name", SubjectTitleHelper.getSubjectName(
                courseId));
        bundle.putInt("course_id", courseId);
        bundle.putInt("sourseTabPage", 40);
        bundle.putInt("exam_detail_from_page_id", 3225);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
        // Logging follows startActivity, so it is skipped if starting the activity throws.
        PaperStatistics.logAllItemClick(NLogConstants.param3222, courseId, adapter.provinceId);
    }
}
