/*
 * Feeds a two-level expandable list from a Level2PointListEntity: each level-2 point is a group,
 * and its level3Points are the children. Counts and items are read straight from data.level2Points
 * on every call, so group and child positions are list indices. Group rows show the name, a red
 * dot when the group has new points, and an arrow whose selected state follows expansion. Child
 * rows show a name, a chance value, a background graded by position and connector lines that mark
 * the first and last child.
 */
package com.baidu.k12edu.page.point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.point.entity.Level2PointEntity2;
import com.baidu.k12edu.page.point.entity.Level2PointListEntity;
import com.baidu.k12edu.page.point.entity.Level3PointEntity;

public class PointExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Starts empty so the adapter can be attached before setData.
     */
    private Level2PointListEntity data = new Level2PointListEntity();
    /** 颜色 */
    private int colorLevel1;
    private int colorLevel2;
    private int colorLevel3;
    private int colorLevel4;

    public PointExpandableAdapter(Context context) {
        this.context = context;
        // The four colours are resolved once from resources here.
        colorLevel1 = this.context.getResources().getColor(R.color.color_fffedcd9);
        colorLevel2 = this.context.getResources().getColor(R.color.color_ffffe3d9);
        colorLevel3 = this.context.getResources().getColor(R.color.color_ffffeed7);
        colorLevel4 = this.context.getResources().getColor(R.color.color_ffe7f1f9);
    }

    /**
     * Replaces the data without a null check. Every count and lookup dereferences data, so a
     * non-null entity with non-null lists is required.
     */
    public void setData(Level2PointListEntity data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are plain positions within their list.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return data.level2Points.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.level2Points.get(groupPosition).level3Points.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.level2Points.get(groupPosition).level3Points
                .get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.level2Points.get(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {

        // Inflated afresh on every call; the recycled view argument is not used, so every row
        // starts from the layout's defaults.
        View groupView = LayoutInflater.from(context).inflate(R.layout.layout_level2_list_item,
                null);
        TextView tv_title = (TextView) groupView.findViewById(R.id.tv_level2_list_item_title);
        View ib_expand = groupView.findViewById(R.id.iv_arraw);
        View view_expend = groupView.findViewById(R.id.v_expend);
        TextView tv_progress = (TextView) groupView.findViewById(R.id.tv_level2_list_item_progress);
        
        Level2PointEntity2 group = data.level2Points.get(groupPosition);
        String mPointName = group.pointName;
        // A null point name shows as empty text.
        tv_title.setText(mPointName == null ? "" : mPointName);
        
        // The progress view is hidden by default and made visible only to carry the red dot when
        // the group has new points.
        tv_progress.setVisibility(View.GONE);
        
        if (group.hasNewPoints) {
            tv_progress.setVisibility(View.VISIBLE);
            tv_progress.setCompoundDrawablesWithIntrinsicBounds(null, null, EducationApplication
                    .getInstance().getResources().getDrawable(R.drawable.ic_dot_red), null);
        } else {
            tv_progress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        
        // The arrow's selected state mirrors isExpanded on every redraw of the group row.
        if (isExpanded) {
            ib_expand.setSelected(true);
        } else {
            ib_expand.setSelected(false);
        }
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        View childView = LayoutInflater.from(context).inflate(R.layout.layout_level3_list_item,
                null);
        TextView tv_title = (TextView) childView.findViewById(R.id.tv_level3_list_item_title);
        TextView tv_chance = (TextView) childView.findViewById(R.id.tv_level3_list_item_chance);
        View view_line2 = childView.findViewById(R.id.v_line_2);
        View view_line1 = childView.findViewById(R.id.v_line_1);
        View ll_chance = childView.findViewById(R.id.ll_level3_list_item_chance);
        TextView tv_isNew = (TextView) childView.findViewById(R.id.tv_level3_list_item_isNew);
        TextView tv_progress = (TextView) childView.findViewById(R.id.tv_level3_list_item_state);
        
        Level3PointEntity entity = data.level2Points.get(groupPosition)
                .level3Points.get(childPosition);
        String mPointName = entity.mPointName;
        // A null name shows as empty text; chance is shown through String.valueOf.
        tv_title.setText(mPointName == null ? "" : mPointName);
        tv_chance.setText(String.valueOf(entity.mChance));
        // The first three children get bg_1, bg_2 and bg_3; every later child shares bg_4.
        if (childPosition == 0) {
            
            ll_chance.setBackgroundResource(R.drawable.bg_1);
        } else if (childPosition == 1) { 
            
            ll_chance.setBackgroundResource(R.drawable.bg_2);
        } else if (childPosition == 2) { 
            
            ll_chance.setBackgroundResource(R.drawable.bg_3);
        } else {
            ll_chance.setBackgroundResource(R.drawable.bg_4);
        }
        // The lower line is hidden on the last child and the upper line is shown only on the
        // first. So a group with one child shows only the upper line, and a middle child shows
        // neither.
        if (childPosition == data.level2Points.get(groupPosition).level3Points.size() - 1) {
            view_line2.setVisibility(View.GONE);
        } else {
            view_line2.setVisibility(View.VISIBLE);
        }
        if (childPosition == 0) {
            view_line1.setVisibility(View.VISIBLE);
        } else {
            view_line1.setVisibility(View.GONE);
        }
        return childView;
    }

}
