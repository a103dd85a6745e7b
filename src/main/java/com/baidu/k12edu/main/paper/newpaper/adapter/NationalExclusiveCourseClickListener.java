/*
 * Opens NationalExclusivePaperActivity for one course with its id, its name and the adapter's
 * province id as extras, then logs the click through PaperStatistics, the same steps as
 * NationalExclusiveClickListener.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.newpaper.model.CourseItem;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.NationalExclusivePaperActivity;

class NationalExclusiveCourseClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final CourseItem course;

    NationalExclusiveCourseClickListener(NewPaperAdapter adapter, CourseItem course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NationalExclusivePaperActivity.class);
        intent.putExtra("course_id", course.courseId);
        // The province is read from the adapter when clicked; the course fields are fixed at
        // construction.
        intent.putExtra("province_id", adapter.provinceId);
        intent.putExtra("course_name", course.name);
        adapter.context.startActivity(intent);
        // This runs only after startActivity returns, so an exception there skips the log.
        PaperStatistics.logNewPaperNationalItemClick(course.courseId, adapter.provinceId);
    }
}
