/*
 * Backs a list of school exam papers in which each PaperItem becomes a ListItem row showing a
 * highlighted subject, the display title and a done count. The constructor seeds the rows from a
 * parsed EliteSchoolTaoJuanEntity, refreshData replaces them and loadMoreData appends to them.
 * Both refreshData and loadMoreData call notifyDataSetChanged even when given nothing. Rows carry
 * one of two view types, and getView inflates a separate layout for each type, reusing convertView
 * only for paper rows.
 */
package com.baidu.k12edu.page.paper.schoolpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.paper.schoolpaper.entity.EliteSchoolTaoJuanEntity;
import com.baidu.k12edu.page.paper.schoolpaper.entity.EliteSchoolTaoJuanEntity.PaperData.PaperItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EliteSchoolPaperAdapter extends BaseAdapter {
    /**
     * Rows in display order; getCount, getItem, getItemViewType and getView all index into this
     * list by position.
     */
    private List<ListItem> addItems = new ArrayList<ListItem>();

    private Context context;

    /**
     * Maps each paper's year to the paper; a later paper with the same year replaces the earlier
     * entry.
     */
    private HashMap<String, PaperItem> itemsById = new HashMap<String, PaperItem>();

    public EliteSchoolPaperAdapter(Context context, EliteSchoolTaoJuanEntity data) {
        this.context = context;
        // A null entity or null data block leaves the list empty; loadMoreData itself ignores a
        // null or empty paper list.
        if (data != null && data.mData != null) {
            loadMoreData(data.mData.paperList);
        }
    }

    /**
     * Wraps each paper in a TYPE_ITEM row whose title is the paper's year, appending it after any
     * rows already present.
     */
    private void addItems(List<PaperItem> items) {
        for (PaperItem paperItem : items) {
            ListItem listItem = new ListItem();
            listItem.viewType = ListItem.TYPE_ITEM;
            listItem.title = paperItem.year;
            listItem.paper = paperItem;
            addItems.add(listItem);
            itemsById.put(paperItem.year, paperItem);
        }
        // remove 分割线
        Iterator<ListItem> iterator = addItems.iterator();
        // Drops every TYPE_DIVIDER entry after the append, so the list holds only paper rows.
        while (iterator.hasNext()) {
            ListItem item = iterator.next();
            if (item.viewType == ListItem.TYPE_DIVIDER) { //省去了判断item为null的操作
                iterator.remove();
            }
        }
    }

    public void refreshData(List<PaperItem> items) {
        // A null or empty list keeps the current rows instead of clearing them, but the notify
        // below still runs.
        if (items != null && items.size() > 0) {
            addItems.clear();
            addItems(items);
        }
        this.notifyDataSetChanged();
    }

    public void loadMoreData(List<PaperItem> items) {
        if (items != null && items.size() > 0) {
            addItems(items);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addItems != null ? addItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addItems != null ? addItems.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return addItems.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both type constants, 0 and 1, because ListView requires each view type to lie
        // between zero and this count minus one.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Divider rows cannot be clicked or selected; paper rows can.
        return getItemViewType(position) != ListItem.TYPE_DIVIDER;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts when rows before it are inserted or removed.
        return position;
    }

    /**
     * @param position    the row position of the item whose data we want, 从0开始计数
     * @param convertView can be null，item的视图
     * @param parent      item父容器容器
     * @return a View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = addItems.get(position);
        // Divider rows inflate a fresh view every time and clear its tag, so no ViewHolder is ever
        // read from them.
        if (getItemViewType(position) == ListItem.TYPE_DIVIDER) {
            convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(
                    R.layout.layout_elite_school_paper_detail_divider, null);
            TextView tv = (TextView) convertView.findViewById(R.id.iv_elite_school_paper_detail_divider_divider);
            convertView.setTag(null);
            tv.setText(item.title);
        } else {
            ViewHolder holder = null;
            // ListView recycles views only within the same type, so a non-null convertView here
            // came from a paper row and carries a ViewHolder tag.
            if (convertView == null) {
                // 获取ViewHolder
                convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(
                        R.layout.layout_history_exam_item, null);
                holder = new ViewHolder();
                holder.subjectView = (TextView) convertView.findViewById(R.id.tv_title_subject_view);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_view);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_people_count_view);
                holder.dividerView = convertView.findViewById(R.id.v_diliver_view);
                convertView.setTag(holder);
            } else {
                // 取出ViewHolder
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(SubjectTitleHelper.highlightSubject(context, item.paper.titleToDisplay));
            holder.subjectView.setText(SubjectTitleHelper.emptyTitle(context, item.paper.titleToDisplay));

            String countStr = EducationApplication.getInstance().getString(R.string.level1_sub_high_freq_word_study_num,
                    item.paper.done);
            holder.countView.setText(countStr);
            //最后一项隐藏
            if (position == addItems.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                // A recycled view may have been the last row before, so the divider is made
                // visible again; for example, with 5 rows, positions 0 to 3 show it and position 4
                // hides it.
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * One list row: viewType picks the layout, title holds the divider text or the paper year, and
     * paper is set only for paper rows.
     */
    public class ListItem {
        static final int TYPE_DIVIDER = 0;
        static final int TYPE_ITEM = 1;

        /**
         * Defaults to TYPE_DIVIDER, so a row must set TYPE_ITEM explicitly to render as a paper.
         */
        int viewType = TYPE_DIVIDER;
        String title = "";
        public PaperItem paper;
    }

    /**
     * Caches the four child views of a paper row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView titleView;
        TextView subjectView;
        TextView countView;
        View dividerView;
    }

}
