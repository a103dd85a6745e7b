/*
 * Routes clicks in CuotiListActivity: the back icon or the title closes the activity, and the
 * exercise entry opens KaotiDetailActivity for the activity's current course.
 */
package com.baidu.k12edu.page.cuoti;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

class CuotiListClickListener implements View.OnClickListener {

    final CuotiListActivity activity;

    CuotiListClickListener(CuotiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                activity.finish();
                break;
            case R.id.ll_cuotilist_exercise:
                // The extras are fixed values plus the course id from courseInfo, which must be
                // set before this click.
                Intent intent = new Intent(activity, KaotiDetailActivity.class);
                intent.putExtra("from", 19);
                intent.putExtra("course_id", activity.courseInfo.mId);
                intent.putExtra("exam_detail_from_page_id", 3135);
                intent.putExtra("sourseTabPage", 42);
                activity.startActivity(intent);
                break;
        }

    }
}
