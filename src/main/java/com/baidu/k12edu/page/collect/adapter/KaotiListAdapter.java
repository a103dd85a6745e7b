package com.baidu.k12edu.page.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import java.util.List;

/**
 * Rows of the collected questions list: the question's summary, with its course and year.
 */
public class KaotiListAdapter extends BaseAdapter {

    private final Context context;
    private final List<KaotiEntity> kaotis;

    public KaotiListAdapter(Context context, List<KaotiEntity> kaotis) {
        this.context = context;
        this.kaotis = kaotis;
    }

    @Override
    public int getCount() {
        return kaotis.size();
    }

    @Override
    public Object getItem(int position) {
        return kaotis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_kaoti_list, parent, false);
        }
        KaotiEntity kaoti = kaotis.get(position);
        ((TextView) convertView.findViewById(R.id.tv_my_kaoti_title)).setText(kaoti.mTitle);
        ((TextView) convertView.findViewById(R.id.tv_my_kaoti_info)).setText(kaoti.mCourse + " " + kaoti.mYear);
        return convertView;
    }
}
