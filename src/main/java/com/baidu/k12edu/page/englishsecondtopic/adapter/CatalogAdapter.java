package com.baidu.k12edu.page.englishsecondtopic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.englishsecondtopic.manager.CallbackListener;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicGroup;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语二级专题目录：分组与各组的练习（进度 progress/total）；点击练习交给 CallbackListener.onItemMoved(组, 项)
 */
public class CatalogAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context context;
    private CallbackListener listener;
    private List<List<TopicItem>> children = new ArrayList<List<TopicItem>>();
    private List<TopicGroup> groups = new ArrayList<TopicGroup>();

    public CatalogAdapter(Context context, CallbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<List<TopicItem>> children, List<TopicGroup> groups) {
        this.children = children;
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public TopicGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public TopicItem getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_topic_catalog_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(getGroup(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_topic_catalog_item, parent, false);
            convertView.setOnClickListener(this);
        }
        TopicItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(item.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_item_progress)).setText(item.progress + "/" + item.total);
        convertView.setTag(new int[] {groupPosition, childPosition});
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int[] position = (int[]) v.getTag();
        listener.onItemMoved(position[0], position[1]);
    }
}
