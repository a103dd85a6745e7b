package com.baidu.k12edu.main.shuati.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.shuati.model.RankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷题榜列表：每行名次、昵称和财富；名次的底色与榜单头部相同（全部科目黄色，单科蓝色）。
 */
public class RankAdapter extends BaseAdapter {
    private final Context context;
    private final int courseId;
    private final ArrayList<RankItem> items = new ArrayList<RankItem>();

    public RankAdapter(Context context, int courseId) {
        this.context = context;
        this.courseId = courseId;
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<RankItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RankItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuatirank_item, parent, false);
        }
        RankItem item = items.get(position);
        TextView rankNum = (TextView) convertView.findViewById(R.id.rank_num);
        rankNum.setText("NO." + item.rank);
        rankNum.setBackgroundResource(courseId == 100 ? R.color.color_fcf069 : R.color.color_ddf3fd);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.rank_shuati_caifu)).setText(String.valueOf(item.score));
        return convertView;
    }
}
