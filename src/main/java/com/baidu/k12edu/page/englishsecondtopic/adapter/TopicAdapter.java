package com.baidu.k12edu.page.englishsecondtopic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.englishsecondtopic.entity.TopicItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语二级专题列表：名称、说明和做题进度
 */
public class TopicAdapter extends BaseAdapter {
    private Context context;
    private List<TopicItem2> items = new ArrayList<TopicItem2>();

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TopicItem2> items) {
        this.items = items == null ? new ArrayList<TopicItem2>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TopicItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_topic_list_item, parent, false);
        }
        TopicItem2 item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_topic_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_topic_subtitle)).setText(item.subtitle);
        ((TextView) convertView.findViewById(R.id.tv_topic_progress)).setText(item.zProgress + "/" + item.zTotal);
        return convertView;
    }
}
