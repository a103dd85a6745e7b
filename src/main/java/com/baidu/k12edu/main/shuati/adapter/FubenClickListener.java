package com.baidu.k12edu.main.shuati.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.shuati.model.ShuatiCourse;
import com.baidu.k12edu.main.shuati.model.ShuatiFuben;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

/**
 * Opens a fuben in the question screen (from 24): an open fuben not yet submitted is answered
 * (type 6); a submitted or ended one shows its analysis (type 5); one not started only says so.
 */
class FubenClickListener implements View.OnClickListener {
    private final Context context;
    private final ShuatiCourse course;
    private final ShuatiFuben fuben;

    FubenClickListener(Context context, ShuatiCourse course, ShuatiFuben fuben) {
        this.context = context;
        this.course = course;
        this.fuben = fuben;
    }

    @Override
    public void onClick(View v) {
        if (fuben.status == 0 && fuben.commitStatus != 1) {
            Toast.makeText(context, R.string.shuati_fuben_not_started, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, KaotiDetailActivity.class);
        intent.putExtra("from", 24);
        intent.putExtra("course_id", String.valueOf(course.id));
        intent.putExtra("fuben_id", String.valueOf(fuben.id));
        intent.putExtra("fuben_name", fuben.name);
        intent.putExtra("fuben_type", fuben.status == 1 && fuben.commitStatus != 1 ? 6 : 5);
        context.startActivity(intent);
    }
}
