/*
 * Binds ExamCourse entries to grid cells, showing the course name, the code from
 * CategoryCodes.toSubjectCode and a matched/total count. It reads the list given by
 * ExaminationFragment without copying it, so changes made there appear after notifyDataSetChanged.
 * Cells are recycled through a ViewHolder stored as the view's tag.
 */
package com.baidu.k12edu.main.examination.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.examination.model.ExamCourse;
import com.baidu.k12edu.utils.CategoryCodes;

import java.util.List;

public class ExamGridAdapter extends BaseAdapter {

    private static final String TAG = "ExamGridAdapter";
    /**
     * Colours the matched count and leaves the total plain. For example, 30 and 100 render as a
     * coloured 30 followed by /100.
     */
    private static final String COUNT_FORMAT = "<font color=\"#fc7668\">%d</font>/%d";
    private Context context;
    private LayoutInflater inflater;
    private List<ExamCourse> items;

    @Override
    public Object getItem(int i) {
        return this.getItemAt(i);
    }

    private static class ViewHolder {
        TextView courseName;
        TextView coursePinyin;
        TextView paperName;
        TextView peopleCount;
    }

    public ExamGridAdapter(Context c, List<ExamCourse> items) {
        context = c;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public ExamCourse getItemAt(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing.
        return items != null && position >= 0 && position < items.size()
                ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates the layout and looks up the child views only for a new cell. A recycled cell
        // reuses the holder from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_shuati_exam_grid_item, null);
            holder.courseName = (TextView) view.findViewById(R.id.tv_paper_course);
            holder.coursePinyin = (TextView) view.findViewById(R.id.tv_paper_course_pinyin);
            holder.paperName = (TextView) view.findViewById(R.id.tv_paper_name);
            // The paper title is the same for every cell, so it is set once when the cell is
            // inflated.
            holder.paperName.setText(R.string.exam_item_title);
            holder.peopleCount = (TextView) view.findViewById(R.id.tv_people_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ExamCourse course = getItemAt(position);
        String subjectPinyin = CategoryCodes.toSubjectCode(course.courseName);
        holder.courseName.setText(course.courseName);
        holder.coursePinyin.setText(subjectPinyin);
        int matchedCount = course.matchedCount;
        int totalCount = course.totalCount;

        // Caps the shown matched count at the total, so 120 matched out of 100 displays as
        // 100/100.
        if (matchedCount > totalCount) {
            matchedCount = totalCount;
        }
        holder.peopleCount.setText(Html.fromHtml(String.format(COUNT_FORMAT, matchedCount, totalCount)));
        return view;
    }

}
