/*
 * Holds the exam rows for the list and binds each one to a recycled item layout showing the title,
 * a subject label and the study count. setData replaces all rows, and a null argument just clears
 * them; refreshData appends a page. Both notify the list so it redraws.
 */
package com.baidu.k12edu.page.paper.historyexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.paper.historyexam.entity.SchoolExamEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 考卷适配器
 */

public class HistoryExamAdapter extends BaseAdapter {
    private List<SchoolExamEntity> examList = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    public HistoryExamAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<SchoolExamEntity> data) {
        examList.clear();
        if(data!=null) {
            examList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void refreshData(List<SchoolExamEntity> data) {
        // Unlike setData there is no null check, so data must be non-null or addAll throws.
        examList.addAll(data);
        notifyDataSetChanged();
    }

    public SchoolExamEntity getExam(int position) {
        // A bounds-checked read that returns null past the end, whereas getItem reads the list
        // without this check.
        return position >= examList.size() ? null : examList.get(position);
    }

    @Override
    public int getCount() {
        return examList.size();
    }

    @Override
    public Object getItem(int position) {
        return examList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is recycled. Its holder is cached in the tag, so
        // later bindings skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_history_exam_item, null);
            holder = new ViewHolder();
            holder.subjectView = (TextView) convertView.findViewById(R.id.tv_title_subject_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_view);
            holder.peopleCountView = (TextView)convertView.findViewById(R.id.tv_people_count_view);
            holder.dividerView = convertView.findViewById(R.id.v_diliver_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolExamEntity exam = examList.get(position);
        // Both the title text and the subject text come from the same paper title, each through a
        // different SubjectTitleHelper method.
        holder.titleView.setText(SubjectTitleHelper.highlightSubject(context, exam.getmPaperTitle()));
        holder.subjectView.setText(SubjectTitleHelper.emptyTitle(context, exam.getmPaperTitle()));
        String countStr = context.getString(R.string.level1_sub_high_freq_word_study_num, exam.getmPeopleStudyNum());
        holder.peopleCountView.setText(countStr);
        // Only the last row hides its divider; recycled views reset visibility each time, because
        // a reused holder keeps the previous row's state.
        if (position == examList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView subjectView;
        TextView titleView;
        TextView peopleCountView;
        View dividerView;
    }

}
