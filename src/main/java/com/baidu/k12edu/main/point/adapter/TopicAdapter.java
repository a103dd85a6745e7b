package com.baidu.k12edu.main.point.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.EnglishTopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语一级专题列表：名称、英文名和已学的二级专题数；没有 tid 的占位条目显示为空行
 */
public class TopicAdapter extends BaseAdapter {
    private Context context;
    private List<EnglishTopicEntity> topics = new ArrayList<EnglishTopicEntity>();

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EnglishTopicEntity> topics) {
        this.topics = topics == null ? new ArrayList<EnglishTopicEntity>() : topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public EnglishTopicEntity getItem(int position) {
        return topics.get(position);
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
        EnglishTopicEntity topic = topics.get(position);
        boolean placeholder = TextUtils.isEmpty(topic.tid);
        ((TextView) convertView.findViewById(R.id.tv_topic_title)).setText(topic.name);
        ((TextView) convertView.findViewById(R.id.tv_topic_subtitle)).setText(topic.engname);
        ((TextView) convertView.findViewById(R.id.tv_topic_progress))
                .setText(placeholder ? "" : topic.mZProgress + "/" + topic.mZtotal);
        return convertView;
    }
}
