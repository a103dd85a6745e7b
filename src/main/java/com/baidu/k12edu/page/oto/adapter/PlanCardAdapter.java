/*
 * Shows a study plan as day-by-day cards taken from a KPointListEntity. Each item is drawn with
 * one of two layouts: a knowledge-point card with ratings and a progress bar, or a summary card
 * with counts and a reward line. Both branches keep their views in a CardHolder stored as the
 * view's tag, and decide through a reload flag whether to inflate. Rows are labelled "Day" plus
 * the one-based position and take colours from a four-step cycle on the position. Items of any
 * other type, or null items, return convertView as it was passed in.
 */
package com.baidu.k12edu.page.oto.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.oto.entity.KPointItemEntity;
import com.baidu.k12edu.page.oto.entity.KPointListEntity;
import com.baidu.k12edu.utils.CountFormat;
import com.baidu.k12edu.widget.AnimationProgressBar;

public class PlanCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null. getCount and getItem guard against that, and getView reads it unchecked because
     * a count of 0 means no rows are requested.
     */
    private KPointListEntity data;
    
    public PlanCardAdapter(Context context, KPointListEntity data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the whole entity (null empties the list) and triggers a redraw of the visible rows.
     */
    public void updateData(KPointListEntity data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item, or one whose type matches neither branch, falls through and returns
        // convertView unchanged.
        KPointItemEntity item = data.getItem(position);
        if(item != null){
            if(item.type == KPointItemEntity.TYPE_KNOWLEDGE_POINT){//知识点
                CardHolder holder;
                if(convertView == null){
                    holder = new CardHolder();
                } else {
                    holder = (CardHolder) convertView.getTag();
                }
                boolean reload = true;
                if(convertView == null){
                    holder = new CardHolder();
                } else {
                    // A recycled view is kept only when its holder records a card of this same
                    // type; otherwise a new layout is inflated below.
                    reload = (holder.card==null||holder.card.type!=KPointItemEntity.TYPE_KNOWLEDGE_POINT)?true:false;
                }
                // Inflating replaces convertView, the holder's fields are rebound to the new
                // views, and the holder is stored as the tag so a later recycle can find it.
                if(reload){
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_plan_detail_card_knowledge, null);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_plan_card_detail_title);
                    holder.dayOrder = (TextView) convertView.findViewById(R.id.tv_plan_card_detail_learn_day_order);
                    holder.completeIcon= (ImageView) convertView.findViewById(R.id.iv_plan_card_detail_complete);
                    holder.importanceBar= (RatingBar) convertView.findViewById(R.id.rb_plan_card_detail_importance);
                    holder.difficultyBar= (RatingBar) convertView.findViewById(R.id.rb_plan_card_detail_difficulty);
                    holder.learnedBar= (RatingBar) convertView.findViewById(R.id.rb_plan_card_detail_learned);
                    holder.progressBar= (AnimationProgressBar) convertView.findViewById(R.id.pbar_plan_card_detail_progress_bar);
                    holder.progressText= (TextView) convertView.findViewById(R.id.tv_plan_card_detail_progress);
                    
                    convertView.setTag(holder);
                }
                
                // The casts need the title and day badge backgrounds to be GradientDrawable
                // shapes, which setColor can recolour in place; any other drawable throws a
                // ClassCastException.
                GradientDrawable dayd = (GradientDrawable) holder.dayOrder.getBackground();
                GradientDrawable td = (GradientDrawable) holder.title.getBackground();
                // The colour pair repeats every four rows. For example, position 5 gives 5 % 4 =
                // 1, the same pair as position 1. The default branch cannot be reached for a
                // non-negative position.
                switch (position%4) {
                    case 0:
                        td.setColor(context.getResources().getColor(R.color.color_ffceb5e0));
                        dayd.setColor(context.getResources().getColor(R.color.color_ffc49ee4));
                        break;
                        
                    case 1:
                        td.setColor(context.getResources().getColor(R.color.color_ff9cd788));
                        dayd.setColor(context.getResources().getColor(R.color.color_ff8bc677));
                        break;
                        
                    case 2:
                        td.setColor(context.getResources().getColor(R.color.color_fffdc387));
                        dayd.setColor(context.getResources().getColor(R.color.color_ffffae66));
                        break;
                        
                    case 3:
                        td.setColor(context.getResources().getColor(R.color.color_ff98ddd1));
                        dayd.setColor(context.getResources().getColor(R.color.color_ff70d0c1));
                        break;

                    default:
                        break;
                }
                holder.title.setText(item.name);
                // Position 0 is shown as "Day1".
                holder.dayOrder.setText("Day"+(position+1));
                
                holder.importanceBar.setRating((float)item.importance);
                holder.difficultyBar.setRating((float)item.chapter);
                holder.learnedBar.setRating((float)(item.mastered));
                // The star count is set for each item, so a recycled bar never keeps the count
                // from a card it showed earlier.
                holder.learnedBar.setNumStars(item.masteredTotal);
                // process is used as a percentage, with the bar's maximum fixed at 100. For
                // example, 45 gives "45%", a bar filled to 45 of 100, and a hidden complete icon.
                // The icon shows only at exactly 100.
                holder.progressText.setText(item.process+"%");
                holder.completeIcon.setVisibility(item.process!=100?View.GONE:View.VISIBLE);
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(item.process);
            } else if(item.type == KPointItemEntity.TYPE_SUMMARY){//考试
                CardHolder holder;             
                boolean reload = true;
                if(convertView == null){
                    holder = new CardHolder();
                } else {
                    holder = (CardHolder) convertView.getTag();
                    // The same reuse rule as the knowledge-point branch, checked against the
                    // summary type.
                    reload = (holder.card==null||holder.card.type!=KPointItemEntity.TYPE_SUMMARY)?true:false;
                }
                if(reload){
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_plan_detail_card_exam, null);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_plan_card_detail_title);
                    holder.kpointText = (TextView) convertView.findViewById(R.id.tv_plan_card_detail_kpoint);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_plan_card_detail_time);
                    holder.completeIcon= (ImageView) convertView.findViewById(R.id.iv_plan_card_detail_complete);
                    holder.numText= (TextView) convertView.findViewById(R.id.tv_plan_card_detail_num);
                    holder.moneyBar= (RatingBar) convertView.findViewById(R.id.rb_plan_card_detail_money);
                    holder.dayOrder = (TextView) convertView.findViewById(R.id.tv_plan_card_detail_order);
                    holder.moneyText = (TextView) convertView.findViewById(R.id.tv_plan_card_detail_money);
                    
                    convertView.setTag(holder);
                }
                holder.title.setText(item.name);
                
                GradientDrawable td = (GradientDrawable) holder.title.getBackground();
                td.setColor(context.getResources().getColor(R.color.color_ff85c8f3));
                
                // Only the unit after the digits is drawn at 10dp. For example, kpNum 12 gives
                // "12个", and the span covers the character at index 2.
                SpannableString kpointStr = new SpannableString(item.kpNum+"个");
                kpointStr.setSpan(
                        new AbsoluteSizeSpan(ScreenUtils.dp2px(context, 10.0F)), 
                        String.valueOf(item.kpNum).length(), 
                        kpointStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.kpointText.setText(kpointStr);
                
                // A planTime above 999 switches the unit to hours, so 999 keeps the minute unit
                // and 1000 uses hours. The span starts at the length of the formatted number, so
                // only the unit is drawn small, whatever formatMinutes returns.
                String minutes = CountFormat.formatMinutes(item.planTime);
                String unit = item.planTime>999?"小时":"分钟";
                SpannableString timeStr = new SpannableString(minutes+unit);
                timeStr.setSpan(
                        new AbsoluteSizeSpan(ScreenUtils.dp2px(context, 10.0F)), 
                        String.valueOf(minutes).length(), 
                        timeStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.timeText.setText(timeStr);
                
                // The question count gets the same treatment: the number keeps its size and only
                // the trailing unit is drawn at 10dp.
                SpannableString numText = new SpannableString(item.queNum + "道");
                numText.setSpan(
                        new AbsoluteSizeSpan(ScreenUtils.dp2px(context, 10.0F)), 
                        String.valueOf(item.queNum).length(), 
                        numText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.numText.setText(numText);
                
                // There is one star per question and whole-star steps, and the filled amount comes
                // from wealth through setProgress.
                holder.moneyBar.setNumStars(item.queNum);
                holder.moneyBar.setStepSize(1);
                holder.moneyBar.setProgress(item.wealth);
                
                // The colour offsets depend on the literal wording. The first span skips the
                // two-character prefix "答对", so rightNum 8 is coloured at index 2. The second span
                // ends three characters before the end, just before "财富值", so it covers only the
                // wealth digits. Any change to the wording must change these offsets too.
                SpannableString moneyText = new SpannableString("答对"+item.rightNum+"题，奖励"+item.wealth+"财富值" );
                moneyText.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_fffc786c)), 
                        2, 
                        (String.valueOf(item.rightNum).length() + 2),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                moneyText.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_fffc786c)),
                        moneyText.length()-String.valueOf(item.wealth).length()-3,
                        moneyText.length()-3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                holder.moneyText.setText(moneyText);
                holder.dayOrder.setText("Day"+(position+1));  
                // The complete icon shows only when process is exactly 100.
                holder.completeIcon.setVisibility(item.process!=100?View.GONE:View.VISIBLE);
                
                // This uses the same four-step palette as the knowledge-point card, so both kinds
                // of card share colours for a given position.
                GradientDrawable dayd = (GradientDrawable) holder.dayOrder.getBackground();
                switch (position%4) {
                    case 0:
                        td.setColor(context.getResources().getColor(R.color.color_ffceb5e0));
                        dayd.setColor(context.getResources().getColor(R.color.color_ffc49ee4));
                        break;
                        
                    case 1:
                        td.setColor(context.getResources().getColor(R.color.color_ff9cd788));
                        dayd.setColor(context.getResources().getColor(R.color.color_ff8bc677));
                        break;
                        
                    case 2:
                        td.setColor(context.getResources().getColor(R.color.color_fffdc387));
                        dayd.setColor(context.getResources().getColor(R.color.color_ffffae66));
                        break;
                        
                    case 3:
                        td.setColor(context.getResources().getColor(R.color.color_ff98ddd1));
                        dayd.setColor(context.getResources().getColor(R.color.color_ff70d0c1));
                        break;

                    default:
                        break;
                }
            }
        }
        return convertView;
    }
    
    /**
     * One holder type serves both layouts, and the fields for the other layout stay null. Code
     * must not touch fields the current card's layout does not bind.
     */
    class CardHolder {
        TextView title;
        TextView dayOrder;
        ImageView completeIcon;
        RatingBar importanceBar;
        RatingBar difficultyBar;
        RatingBar learnedBar;
        TextView progressText;
        AnimationProgressBar progressBar;
        
        TextView kpointText;
        TextView timeText;
        TextView numText;
        RatingBar moneyBar;
        TextView moneyText;
        
        /**
         * Compared with the current item's type in the reuse check; when it is null, the layout is
         * always inflated again.
         */
        KPointItemEntity card;
    }
}
