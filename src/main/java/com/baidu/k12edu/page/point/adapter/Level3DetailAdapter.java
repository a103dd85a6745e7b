/*
 * Binds a Level3PointDetailEntity's item list to list rows, one row per card. setData swaps in a
 * new entity and refreshes. getCount, getItem and getView all read the same data.items list, so
 * positions are indices into it. Each row is styled first by matching item.cardIndex against the
 * card-kind constants. It is then overridden with grey locked styling when the item is not shown.
 * Only the latest item shows the learning marker.
 */
package com.baidu.k12edu.page.point.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.point.entity.Level3PointDetailEntity;
import com.baidu.k12edu.page.point.entity.Level3PointDetailItemEntity;

public class Level3DetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty entity so the adapter can be attached before setData; getCount reads
     * data.items directly, so the entity must carry an items list.
     */
    private Level3PointDetailEntity data = new Level3PointDetailEntity();
    
    public Level3DetailAdapter(Context context) {
        this.context = context;
    }
    
    public void setData(Level3PointDetailEntity data) {
        // A null argument is ignored: the previous entity stays and no refresh is sent.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.items.size();
    }
    
    /**
     * Typed counterpart of getItem, indexing data.items directly.
     */
    public Level3PointDetailItemEntity getDetailItem(int position) {
        return data.items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getDetailItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow the order of data.items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and does not reuse convertView, so every row's styling is
        // set from the layout defaults and nothing carries over from an earlier bind.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_level3_detail_list_item, null);
        TextView tv_bg = (TextView) itemView.findViewById(R.id.tv_level3_detail_list_item_bg);
        TextView tv_icon = (TextView) itemView.findViewById(R.id.tv_level3_detail_list_item_icon);
        TextView tv_index = (TextView) itemView.findViewById(R.id.tv_level3_detail_list_item_index);
        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_level3_detail_list_item_title);
        TextView tv_tip = (TextView) itemView.findViewById(R.id.tv_level3_detail_list_item_tip);
        TextView tv_lock = (TextView) itemView.findViewById(R.id.tv_level3_detail_list_item_lock);
        View rl_learning = itemView.findViewById(R.id.rl_level3_detail_list_item_learning);
        itemView.findViewById(R.id.ll_level3_detail_list_item_state);
        Level3PointDetailItemEntity item = data.items.get(position);
        
        // cardIndex counts from zero, so an item with cardIndex 0 is labelled 1.
        tv_index.setText(String.valueOf(item.cardIndex + 1));
        tv_title.setText(item.cardName);
        
        ImageView iv_isNew = (ImageView) itemView.findViewById(R.id.iv_level3_detail_list_item_isNew);
        // Only the latest item shows the learning marker and the spacer beside its index; all
        // others hide both.
        if(item.isLatest) {
            itemView.findViewById(R.id.view_level3_detail_list_item_index_space).setVisibility(View.VISIBLE);
            rl_learning.setVisibility(View.VISIBLE);
        }else {
            itemView.findViewById(R.id.view_level3_detail_list_item_index_space).setVisibility(View.GONE);
            rl_learning.setVisibility(View.GONE);
        }
        // The tip is made visible before the switch because the three exercise cases never change
        // its visibility, while the two teaching cases hide it when cardInfo is empty.
        tv_tip.setVisibility(View.VISIBLE);
        // The kind constants are compared with cardIndex itself; a value matching no case leaves
        // the background, icon and tip text as inflated.
        switch (item.cardIndex) {
        case Level3PointDetailItemEntity.CARD_KIND_BASIC:
            tv_bg.setBackgroundResource(R.drawable.bg_circle_red_drawable);
            tv_tip.setText(item.cardInfo);
            tv_tip.setVisibility(TextUtils.isEmpty(item.cardInfo) ? View.GONE : View.VISIBLE);
            tv_icon.setText("讲");
            tv_icon.setBackgroundResource(R.drawable.bg_green_round_drawable);
            break;
        case Level3PointDetailItemEntity.CARD_KIND_SKILL:
            tv_bg.setBackgroundResource(R.drawable.bg_circle_purple_drawable);
            tv_tip.setText(item.cardInfo);
            tv_tip.setVisibility(TextUtils.isEmpty(item.cardInfo) ? View.GONE : View.VISIBLE);
            tv_icon.setText("讲");
            tv_icon.setBackgroundResource(R.drawable.bg_green_round_drawable);
            break;
        case Level3PointDetailItemEntity.CARD_KIND_BASE_EXERCISE:
            tv_bg.setBackgroundResource(R.drawable.bg_circle_green_drawable); 
            String kaozhentiInfo = String.format(context.getString(R.string.level3_point_progress_kaoti),
                    item.recordedProgress, item.cardValue);
            
            // Shows the progress string, filled with recordedProgress then cardValue, until
            // progress reaches cardValue, and the completed label after that. For example, 3 of 5
            // shows progress and 5 of 5 shows completed. 0 of 0 still shows progress because the
            // zero check comes first. The two cases below use the same rule.
            tv_tip.setText((item.recordedProgress == 0 || item.recordedProgress < item.cardValue) ? kaozhentiInfo
                        : "已完成");
            tv_icon.setText("练");
            tv_icon.setBackgroundResource(R.drawable.bg_orenge_round_drawable);
            break;
        case Level3PointDetailItemEntity.CARD_KIND_IMPROVE_EXERCISE:
            tv_bg.setBackgroundResource(R.drawable.bg_circle_orenge_drawable);
            String miaosuantiInfo = String.format(context.getString(R.string.level3_point_progress_kaoti),
                    item.recordedProgress, item.cardValue);
            tv_tip.setText((item.recordedProgress == 0 || item.recordedProgress < item.cardValue) ? miaosuantiInfo
                    : "已完成");
            tv_icon.setText("练");
            tv_icon.setBackgroundResource(R.drawable.bg_orenge_round_drawable);
            break;
        case Level3PointDetailItemEntity.CARD_KIND_CHALLENGE_EXERCISE:
            tv_bg.setBackgroundResource(R.drawable.bg_circle_pink_drawable);
            String shibietuInfo = String.format(context.getString(R.string.level3_point_progress_kaoti),
                    item.recordedProgress, item.cardValue);
            tv_tip.setText((item.recordedProgress == 0|| item.recordedProgress < item.cardValue) ? shibietuInfo : "已完成");
            tv_icon.setText("练");
            tv_icon.setBackgroundResource(R.drawable.bg_orenge_round_drawable);
            break;
        }
        
        // This runs after the switch, so a locked item's grey circle, dark icon and grey title
        // replace whatever its card kind set.
        if (item.isShow) {
            tv_lock.setVisibility(View.GONE);
            tv_index.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // A locked item's number is cleared, and a lock icon is drawn to the left inside the
            // index view instead.
            tv_index.setText("");
            tv_index.setCompoundDrawablesWithIntrinsicBounds(context
                    .getResources().getDrawable(R.drawable.ic_kpoint_lock),
                    null, null, null);
            tv_title.setTextColor(EducationApplication.getColorById(R.color.color_ffc3c4c6));
            tv_icon.setBackgroundResource(R.drawable.bg_dark_round_drawable);
            tv_lock.setVisibility(View.VISIBLE);
            tv_bg.setBackgroundResource(R.drawable.bg_circle_gray_drawable); 
        }
        return itemView;
    }

}
