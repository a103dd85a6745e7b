/*
 * Lists sub-exam-points, each showing a chance value, the names of its knowledge points and a
 * done/total count. Rows are recycled through SubPointViewHolder. getView fetches each entity
 * through getSubPoint, and bindItem writes every field. bindItem grades the background and
 * probability colour by position, so the first three rows differ and the last row gets a line and
 * spacing.
 */
package com.baidu.k12edu.page.point.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.SubPointEntity;

import java.util.ArrayList;

/**
 * 子考点适配器
 */
public class SubPointAdapter extends BaseAdapter {

    /**
     * Null until setData; getCount and getSubPoint treat null as an empty list.
     */
    private ArrayList<SubPointEntity> entities;
    private Context context;
    /** 颜色 */
    private int colorLevel1;
    private int colorLevel2;
    private int colorLevel3;
    private int colorLevel4;

    public SubPointAdapter(Context context) {

        this.context = context;
        // Resolved once; colorLevel1 to colorLevel3 colour the probability text of rows 0 to 2,
        // and colorLevel4 that of every later row.
        colorLevel1 = this.context.getResources().getColor(R.color.color_fffedcd9);
        colorLevel2 = this.context.getResources().getColor(R.color.color_ffffe3d9);
        colorLevel3 = this.context.getResources().getColor(R.color.color_ffffeed7);
        colorLevel4 = this.context.getResources().getColor(R.color.color_ffe7f1f9);
    }

    /**
     * 设置数据源
     */
    public void setData(ArrayList<SubPointEntity> entities) {

        // Only swaps the reference and sends no change notification, so a list already on screen
        // refreshes only after notifyDataSetChanged is called.
        this.entities = entities;
    }

    /**
     * 子考点的数目
     */
    @Override
    public int getCount() {

        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {

        return getSubPoint(position);
    }

    /**
     * 获取指定位置的子考点
     */
    public SubPointEntity getSubPoint(int position) {

        // A null list gives null rather than throwing; on a non-null list the position goes
        // straight to entities.get.
        return entities == null ? null : entities.get(position);
    }

    /**
     * 获取指定位置子考点的ID
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * 获取每一项子考点的view
     */
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row and holder are built only when there is nothing to recycle; otherwise the tag
        // already holds the holder built for this row.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.layout_sub_point_list_item, null);
            SubPointViewHolder holder = new SubPointViewHolder();
            holder.chanceLayout = (LinearLayout) convertView.findViewById(R.id.ll_chance);
            holder.chanceView = (TextView) convertView.findViewById(R.id.tv_chance);
            holder.title1View = (TextView) convertView.findViewById(R.id.tv_title_1);
            holder.title2View = (TextView) convertView.findViewById(R.id.tv_title_2);
            holder.progressView = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.probabilityView = (TextView) convertView.findViewById(R.id.tv_probability);
            holder.lineView = convertView.findViewById(R.id.v_line_2);
            holder.spaceView = convertView.findViewById(R.id.v_space);

            convertView.setTag(holder);
        }
        SubPointViewHolder vh = (SubPointViewHolder) convertView.getTag();
        SubPointEntity entity = getSubPoint(position);
        // A null entity leaves a recycled row showing its previous contents.
        if (entity != null) {

            bindItem(vh, entity, position);
        }

        return convertView;
    }

    /**
     * 绑定数据
     */
    private void bindItem(SubPointViewHolder vh, SubPointEntity entity, int position) {

        // Nothing is bound when pmList is null, so such an entry also keeps whatever the recycled
        // row last showed.
        if (vh != null && entity != null && entity.pmList != null) {
            int spaceHeight = 0;

            // Rows 0, 1 and 2 get bg_1, bg_2, bg_3 and their matching colours. Both the last row
            // and the middle rows use bg_4, but only the last keeps the line and the 10dp space.
            // For example, with 5 rows, row 3 has no line and no space while row 4 has both. With
            // 3 rows, the last row is row 2 and takes its own branch.
            if (position == 0) {

                vh.lineView.setVisibility(View.VISIBLE);
                vh.chanceLayout.setBackgroundResource(R.drawable.bg_1);
                vh.probabilityView.setTextColor(colorLevel1);
                spaceHeight = 10;
            }
            else if (position == 1) {

                vh.lineView.setVisibility(View.VISIBLE);
                vh.chanceLayout.setBackgroundResource(R.drawable.bg_2);
                vh.probabilityView.setTextColor(colorLevel2);
                spaceHeight = 10;
            }
            else if (position == 2) {

                vh.lineView.setVisibility(View.VISIBLE);
                vh.chanceLayout.setBackgroundResource(R.drawable.bg_3);
                vh.probabilityView.setTextColor(colorLevel3);
                spaceHeight = 10;
            }
            else if (position == getCount() - 1) {

                vh.lineView.setVisibility(View.VISIBLE);
                vh.chanceLayout.setBackgroundResource(R.drawable.bg_4);
                vh.probabilityView.setTextColor(colorLevel4);
                spaceHeight = 10;
            }
            else {

                vh.lineView.setVisibility(View.GONE);
                vh.chanceLayout.setBackgroundResource(R.drawable.bg_4);
                vh.probabilityView.setTextColor(colorLevel4);
                spaceHeight = 0;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.spaceView.getLayoutParams();
            // spaceHeight is in dp and is converted to pixels before being applied.
            params.height = ScreenUtils.dip2px(context, spaceHeight);
            vh.spaceView.setLayoutParams(params);

            // Cast to int before display, so any fractional part is dropped, e.g. 87.9 shows as
            // 87.
            vh.chanceView.setText(String.valueOf((int) entity.pmChance));

            if (entity.pmList.size() > 0) {
                vh.title1View.setText(entity.pmList.get(0).pmKpName);
            }
            else {

                vh.title1View.setText("");
            }

            // Names after the first are joined into title2, each preceded by "&": names A, B, C
            // give title1 "A" and title2 "&B&C".
            if (entity.pmList.size() > 1) {

                StringBuilder str = new StringBuilder();
                for (int i = 1; i < entity.pmList.size(); i++) {

                    str.append("&").append(entity.pmList.get(i).pmKpName);
                }

                vh.title2View.setText(str.toString());
            }
            else {

                vh.title2View.setText("");
            }
            // Shown as done/total, e.g. 3 done of 10 shows as "3/10".
            vh.progressView.setText(entity.pmDone + "/" + entity.pmTotal);
        }

    }

    public class SubPointViewHolder {
        /** 可能性的布局 */
        public LinearLayout chanceLayout;
        /** 可能性的数值 */
        public TextView chanceView;
        /** 第一个知识点名称 */
        public TextView title1View;
        /** 其余知识点名称 */
        public TextView title2View;
        /** 子考点题目进度 */
        public TextView progressView;
        /** 可能性 */
        public TextView probabilityView;
        /** 线 */
        public View lineView;
        /** 空白区域 */
        public View spaceView;

    }

}
