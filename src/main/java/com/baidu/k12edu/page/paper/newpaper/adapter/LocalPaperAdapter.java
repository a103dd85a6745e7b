/*
 * Holds the paper rows for the list and draws each one, reusing row views through a ViewHolder
 * stored as the view's tag. setData replaces the contents for a first page and refreshData appends
 * a later page; both notify the list so it redraws.
 */
package com.baidu.k12edu.page.paper.newpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.paper.newpaper.model.PaperItem;

import java.util.ArrayList;
import java.util.List;

public class LocalPaperAdapter extends BaseAdapter {


    private LayoutInflater inflater;

    /**
     * Owned by the adapter; setData copies into it instead of keeping the caller's list.
     */
    private List<PaperItem> items = new ArrayList<PaperItem>();
    private Context context;

    public LocalPaperAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<PaperItem> dataList) {
        items.clear();

        // A null list leaves the adapter empty instead of failing.
        if (dataList != null) {
            items.addAll(dataList);
        }

        this.notifyDataSetChanged();
    }

    public void refreshData(List<PaperItem> dataList) {
        items.addAll(dataList);
        this.notifyDataSetChanged();
    }

    /**
     * Returns null for an index past the end, while getItem would throw for the same index.
     */
    public PaperItem getPaperItem(int index) {
        if (index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View listItem, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its child views are looked up once; a recycled row reuses
        // the holder from its tag.
        if (listItem == null) {
            listItem = this.inflater.inflate(R.layout.layout_history_exam_item, null);
            viewHolder = new ViewHolder();

            viewHolder.subjectView = (TextView) listItem.findViewById(R.id.tv_title_subject_view);
            viewHolder.titleView = (TextView) listItem.findViewById(R.id.tv_title_view);
            viewHolder.countView = (TextView) listItem.findViewById(R.id.tv_people_count_view);
            viewHolder.divider = listItem.findViewById(R.id.v_diliver_view);
            listItem.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) listItem.getTag();
        }

        PaperItem paperItem = items.get(position);
        // Both the highlighted title and the subject text are derived from the paper name by
        // SubjectTitleHelper.
        viewHolder.titleView.setText(SubjectTitleHelper.highlightSubject(context, paperItem.paperName));

        viewHolder.subjectView.setText(SubjectTitleHelper.emptyTitle(context, paperItem.paperName));
        // doNum is a string and goes into the format string as it came from the server.
        viewHolder.countView.setText(String.format(context.getResources().getString(R.string.national_exclusive_paper_people_done), paperItem.doNum));

        // The divider is hidden only under the last row; recycled rows must have it set visible
        // again, hence the else branch.
        if (position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return listItem;
    }

    class ViewHolder {
        TextView subjectView;
        TextView titleView;
        TextView countView;
        View divider;
    }
}
