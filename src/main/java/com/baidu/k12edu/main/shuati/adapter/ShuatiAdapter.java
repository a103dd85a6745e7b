package com.baidu.k12edu.main.shuati.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.shuati.model.ShuatiCourse;
import com.baidu.k12edu.main.shuati.model.ShuatiFuben;

import java.util.ArrayList;

/**
 * 刷题页的课程列表：每行一门课，下列它的副本（名称、题数和财富值、状态）；点副本进入答题。
 */
public class ShuatiAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<ShuatiCourse> data;

    public ShuatiAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<ShuatiCourse> getData() {
        return data;
    }

    public void setData(ArrayList<ShuatiCourse> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ShuatiCourse getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_course_item, parent, false);
        }
        ShuatiCourse course = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_shuati_course_name)).setText(course.name);
        LinearLayout fubenList = (LinearLayout) convertView.findViewById(R.id.ll_shuati_fubens);
        fubenList.removeAllViews();
        for (int i = 0; course.fubens != null && i < course.fubens.size(); i++) {
            ShuatiFuben fuben = course.fubens.get(i);
            View row = LayoutInflater.from(context).inflate(R.layout.layout_shuati_fuben_item, fubenList, false);
            ((TextView) row.findViewById(R.id.tv_shuati_fuben_name)).setText(fuben.name);
            ((TextView) row.findViewById(R.id.tv_shuati_fuben_info)).setText(
                    context.getString(R.string.shuati_fuben_info, fuben.num, fuben.wealth));
            ((TextView) row.findViewById(R.id.tv_shuati_fuben_status)).setText(statusText(fuben));
            row.setOnClickListener(new FubenClickListener(context, course, fuben));
            fubenList.addView(row);
        }
        return convertView;
    }

    private int statusText(ShuatiFuben fuben) {
        if (fuben.commitStatus == 1) {
            return R.string.shuati_fuben_committed;
        } else if (fuben.status == 0) {
            return R.string.shuati_fuben_not_started;
        } else if (fuben.status == 1) {
            return R.string.shuati_fuben_open;
        }
        return R.string.shuati_fuben_ended;
    }
}
