/*
 * Lists past study plans with a name, a progress fraction and a score for each. Plans are copied
 * out of PlanListEntity.mList into the adapter's own list, both in the constructor and in
 * updateData. getView reuses rows through a HistoryHolder kept as the view tag. It colours the
 * progress when progress equals total, and prints the score with one decimal after a plus sign.
 */
package com.baidu.k12edu.page.oto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.oto.entity.PlanItemEntity;
import com.baidu.k12edu.page.oto.entity.PlanListEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlanHistoryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list. It starts empty, so a null plans argument or a null mList gives
     * a count of 0.
     */
    private List<PlanItemEntity> items = new ArrayList<PlanItemEntity>();
    
    public PlanHistoryListAdapter(Context context,PlanListEntity plans) {
        this.context = context;
        if(plans != null && plans.mList != null){
            items.addAll(plans.mList);
        }
    }
    
    /**
     * Appends rather than replaces, so passing the same entity twice shows its plans twice. A null
     * argument only triggers a redraw.
     */
    public void updateData(PlanListEntity plans){
        if(plans != null && plans.mList != null){
            items.addAll(plans.mList);
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if(convertView == null){
            holder = new HistoryHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_plan_history_item, null);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_plan_history_index);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_plan_history_score);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_plan_history_progress);
            
            convertView.setTag(holder);
        } else {
            // The tag was set when this row was first inflated, so a recycled view always carries
            // its holder.
            holder = (HistoryHolder) convertView.getTag();
        }
        PlanItemEntity item = items.get(position);
        if(item != null){ 
            holder.indexText.setText(item.mName);
            holder.progressText.setText(item.mProgress+"/"+item.mTotal);
            
            // mProgress is a String compared as text with the integer total. "5" against a total
            // of 5 gets the highlight colour, but "05" would not.
            if(item.mProgress!= null && item.mProgress.equals(String.valueOf(item.mTotal))){
                holder.progressText.setTextColor(context.getResources().getColor(R.color.color_ff50adeb));
            } else {
                holder.progressText.setTextColor(context.getResources().getColor(R.color.color_ff828386));
            }
            
            // "#.0" gives one decimal and drops a leading zero. For example, 3.46 formats as "3.5"
            // and 0.5 as ".5".
            DecimalFormat fmt = new DecimalFormat("#.0");
            String scoreStr = fmt.format(item.mScore);
            
            if(scoreStr.contains(",")){//某些特殊国家会弹出逗号
                scoreStr = scoreStr.replace(',', '.');
            }
            float score = 0f;
            // Float.valueOf accepts only a dot as the decimal separator, which is why the comma is
            // replaced first. ".5" parses to 0.5 and is shown as "+0.5".
            score = Float.valueOf(scoreStr);
            holder.scoreText.setText("+"+score);
        }
        return convertView;
    }
    
    class HistoryHolder {
        TextView indexText;
        TextView scoreText;
        TextView progressText;
    }
}
