/*
 * Feeds a list of LearnPathItem rows to a list widget, drawing subject header rows and content
 * rows from two layouts. setData replaces the whole list and notifies observers. getView then
 * checks each item's type: it reuses a recycled row only if that row's ViewHolder was built for
 * the same type. Otherwise it builds a fresh row through createView, and in both cases it fills
 * the text through bindView. The ViewHolder stored as each row's tag carries the type and the
 * TextViews, so createView and bindView must agree on which fields each type fills.
 */
package com.baidu.k12edu.page.learnpath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.learnpath.model.LearnPathItem;

import java.util.ArrayList;
import java.util.List;

public class LearnPathAdapter extends BaseAdapter {

    private Context context;
    private List<LearnPathItem> items;

    public LearnPathAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<LearnPathItem>();
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter; a null argument makes addAll throw.
     */
    public void setData(List<LearnPathItem> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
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
        // Ids are just positions, so an id does not follow an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a position past the end, the given convertView is returned untouched.
        if (position < items.size()) {
            LearnPathItem item = items.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater.from(context).inflate(R.layout.layout_item_learnpath, null);
                holder = new ViewHolder();
                holder.viewType = item.type;
                convertView = createView(item.type, holder);
                convertView.setTag(holder);
            } else {
                ViewHolder h = (ViewHolder) convertView.getTag();

                // A recycled row built for the other type lacks the needed TextViews, so a new row
                // is built instead of reusing it.
                if (item.type != h.viewType) {
                    LayoutInflater.from(context).inflate(R.layout.layout_item_learnpath, null);
                    holder = new ViewHolder();
                    holder.viewType = item.type;
                    convertView = createView(item.type, holder);
                    convertView.setTag(holder);
                }
            }
            holder = (ViewHolder) convertView.getTag();
            bindView(item.type, holder, item);
            convertView.setTag(holder);
        }

        return convertView;
    }

    /**
     * Inflates the layout for the type and records its TextViews in the holder: title rows fill
     * only titleView, while content rows fill titleView and contentView.
     */
    private View createView(int type, ViewHolder holder) {
        View v = null;
        holder.viewType = type;

        switch (type) {
            case LearnPathItem.TYPE_TITLE:
                v = LayoutInflater.from(context).inflate(R.layout.layout_item_learnpath_title, null);
                holder.titleView = (TextView) v.findViewById(R.id.tv_title);
                break;
            case LearnPathItem.TYPE_CONTENT:
                v = LayoutInflater.from(context).inflate(R.layout.layout_item_learnpath, null);
                holder.titleView = (TextView) v.findViewById(R.id.tv_title);
                holder.contentView = (TextView) v.findViewById(R.id.tv_content);
                break;
        }

        return v;
    }

    /**
     * Title rows show only the item's title; content rows also show its content text.
     */
    private void bindView(int type, ViewHolder holder, LearnPathItem item) {
        switch (type) {
            case LearnPathItem.TYPE_TITLE:
                holder.titleView.setText(item.title);
                break;
            case LearnPathItem.TYPE_CONTENT:
                holder.titleView.setText(item.title);
                holder.contentView.setText(item.content);
                break;
        }
    }

    class ViewHolder {
        public int viewType;
        public TextView titleView;
        public TextView contentView;
    }
}
