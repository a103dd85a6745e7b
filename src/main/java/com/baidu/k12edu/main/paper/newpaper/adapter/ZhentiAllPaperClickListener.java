/*
 * Opens NewZhentiPaperAllActivity for one course with the adapter's province, the course id and
 * the course name as extras, then logs a second-page view tagged 6 and an item click. It matches
 * ZhentiAllCourseClickListener step for step.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.NewZhentiPaperAllActivity;

class ZhentiAllPaperClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final int courseId;
    final String courseName;

    ZhentiAllPaperClickListener(NewPaperAdapter adapter, int courseId, String courseName) {
        this.adapter = adapter;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NewZhentiPaperAllActivity.class);
        // The province is read from the adapter when clicked; the course fields are fixed at
        // construction.
        intent.putExtra("province_id", adapter.provinceId);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_name", courseName);
        adapter.context.startActivity(intent);
        // The two log calls run only after the activity has been started without throwing.
        PaperStatistics.logNewPaperSecondPageView(-1, adapter.provinceId, 6);
        PaperStatistics.logAllZhentiItemClick(NLogConstants.param3232,
                courseId, adapter.provinceId);
    }
}
