/*
 * Backs the paper list view with a list held in memory. setData replaces the rows, refreshData
 * appends a page, and getView binds each row's title, done-count text and subject image through a
 * reused view holder. The last row hides its bottom divider, so the list does not end with a
 * separator line.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;

import java.util.ArrayList;
import java.util.List;

public class PaperAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; incoming lists are copied in with addAll, so the caller's list object
     * is not kept.
     */
    private List<ZhentiPaperEntity> items = new ArrayList<ZhentiPaperEntity>();

    private LayoutInflater mInflater;
    private Context context;

    public PaperAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }

    public void setData(List<ZhentiPaperEntity> dataList) {
        items.clear();
        if (dataList != null) {
            items.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing; unlike setData, the list must not be null, since addAll on null
     * throws.
     */
    public void refreshData(List<ZhentiPaperEntity> dataList) {
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns null for positions at or beyond the row count instead of throwing, which the click
     * listener relies on; negative positions still throw.
     */
    public ZhentiPaperEntity getPaper(int position) {
        if (position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the rows are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored in the tag, so recycled views skip
            // the findViewById lookups.
            convertView = mInflater.inflate(R.layout.layout_new_zhenti_paper_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.new_zhenti_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.new_zhenti_item_title);
            holder.doneCount = (TextView) convertView.findViewById(R.id.new_zhenti_item_zuoguo);
            holder.divider = convertView.findViewById(R.id.bottom_diliver);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZhentiPaperEntity paper = items.get(position);
        // courseId is parsed here and again for the image, so a value that is not numeric throws
        // while the row is drawn.
        holder.title.setText(SubjectTitleHelper.highlightSubjectForType(context, paper.titleToDisplay, Integer.parseInt(paper.courseId)));
        String paperDesc = context.getString(R.string.new_paper_yuce_zuoguo, paper.done);
        holder.doneCount.setText(paperDesc);
        holder.image.setImageDrawable(SubjectTitleHelper.getZhentiDrawable(context, Integer.parseInt(paper.courseId)));
        // Checked on every bind, because a recycled view may have been the last row before more
        // rows were appended.
        if (position == (items.size() - 1)) {//这是最后一个的情况
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView doneCount;
        View divider;
    }
}
