/*
 * Turns the card list of a LearnProgressEntity into list rows. setData swaps in a new entity and
 * asks the list to redraw, and getCount, getLevelItem and getView all read its cards list. getView
 * builds each row from scratch and styles it by cardIndex: indexes 0 and 1 show the item's info
 * text, and indexes 2 to 4 show a done-versus-total count. After that, a card with isShow false is
 * redrawn in a grey, locked style.
 */
package com.baidu.k12edu.page.oto.adapter;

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
import com.baidu.k12edu.page.oto.entity.CardItemEntity;
import com.baidu.k12edu.page.oto.entity.LearnProgressEntity;

public class Level3DetailAdapter extends BaseAdapter{
    private Context context;
    /**
     * Read by getCount, getLevelItem and getView; setData only ever replaces it with a non-null
     * entity.
     */
    private LearnProgressEntity data = new LearnProgressEntity();
    
    public Level3DetailAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * A null argument is ignored, so the old cards stay on screen and no refresh is requested.
     */
    public void setData(LearnProgressEntity data){
        if(data != null){
            this.data = data;
            this.notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        // The count comes straight from the cards list, so getView and getLevelItem get positions
        // from 0 to size minus one.
        return data.cards.size();
    }
    
    public CardItemEntity getLevelItem(int position){
        return data.cards.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getLevelItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a card when setData brings in a
        // reordered list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no styling from an
        // earlier row carries over. This is why the branches below can leave some fields at their
        // layout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_level3_detail_list_item, null);
        TextView bg = (TextView) view.findViewById(R.id.tv_level3_detail_list_item_bg);
        TextView letter = (TextView) view.findViewById(R.id.tv_level3_detail_list_item_icon);
        TextView index = (TextView) view.findViewById(R.id.tv_level3_detail_list_item_index);
        TextView title = (TextView) view.findViewById(R.id.tv_level3_detail_list_item_title);
        TextView progress = (TextView) view.findViewById(R.id.tv_level3_detail_list_item_tip);
        TextView lock = (TextView) view.findViewById(R.id.tv_level3_detail_list_item_lock);
        View learningTip = view.findViewById(R.id.rl_level3_detail_list_item_learning);
        view.findViewById(R.id.ll_level3_detail_list_item_state);
        
        CardItemEntity item = data.cards.get(position);
        // cardIndex is zero-based but shown one-based, so cardIndex 0 shows "1"; the lock branch
        // below may clear this text again.
        index.setText(String.valueOf((item.cardIndex+1)));
        title.setText(item.name);
        ImageView isNew = (ImageView) view.findViewById(R.id.iv_level3_detail_list_item_isNew);
        // Learned cards show both the index spacer and the learning tip; all other cards hide
        // both.
        if(item.isLearned){
            view.findViewById(R.id.view_level3_detail_list_item_index_space).setVisibility(View.VISIBLE);
            learningTip.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_level3_detail_list_item_index_space).setVisibility(View.GONE);
            learningTip.setVisibility(View.GONE);
        }
        
       
        // Visible by default. Cases 0 and 1 may hide it again, and a cardIndex outside 0 to 4 gets
        // no background, letter or text from the switch below.
        progress.setVisibility(View.VISIBLE);
        switch (item.cardIndex) {
            // Cases 0 and 1 differ only in background colour. The tip shows the free-form info
            // text, and TextUtils.isEmpty treats null and "" alike, so the tip is hidden for
            // either.
            case 0:
                bg.setBackgroundResource(R.drawable.bg_circle_red_drawable);
                progress.setText(item.info);
                progress.setVisibility(TextUtils.isEmpty(item.info)?View.GONE:View.VISIBLE);
                letter.setText("讲");
                letter.setBackgroundResource(R.drawable.bg_green_round_drawable);
                break;
                
            case 1:
                bg.setBackgroundResource(R.drawable.bg_circle_purple_drawable);
                progress.setText(item.info);
                progress.setVisibility(TextUtils.isEmpty(item.info)?View.GONE:View.VISIBLE);
                letter.setText("讲");
                letter.setBackgroundResource(R.drawable.bg_green_round_drawable);
                break;
                
            case 2:
                bg.setBackgroundResource(R.drawable.bg_circle_green_drawable);
                String tip1 = String.format(context.getString(R.string.level3_point_progress_kaoti), item.process,item.queNum);
                // Shows the formatted count while nothing or only part is done. For example, 3 of
                // 10 formats with (3, 10). Once process reaches or passes queNum it shows the
                // finished text instead.
                progress.setText(item.process == 0? tip1 : (item.process >= item.queNum ? "已完成" : tip1));
                letter.setText("练");
                letter.setBackgroundResource(R.drawable.bg_orenge_round_drawable);
                break;
                
            // Same as case 2 apart from the background drawable.
            case 3:
                bg.setBackgroundResource(R.drawable.bg_circle_orenge_drawable);
                String tip2 = String.format(context.getString(R.string.level3_point_progress_kaoti), item.process,item.queNum);
                progress.setText(item.process == 0? tip2 : (item.process >= item.queNum ? "已完成" : tip2));
                letter.setText("练");
                letter.setBackgroundResource(R.drawable.bg_orenge_round_drawable);
                break;
                
            case 4:
                bg.setBackgroundResource(R.drawable.bg_circle_pink_drawable);
                String tip3 = String.format(context.getString(R.string.level3_point_progress_kaoti), item.process,item.queNum);
                progress.setText(item.process == 0? tip3 : (item.process >= item.queNum ? "已完成" : tip3));
                letter.setText("练");
                letter.setBackgroundResource(R.drawable.bg_orenge_round_drawable);
                break;
                
        }
        // This check runs after the switch so that the grey background and dark letter badge
        // replace the colours the case set. A locked card loses its number, shows the lock icon at
        // the left of the index, and gets a greyed title.
        if(item.isShow){
            lock.setVisibility(View.GONE);
            // Clears any left drawable, so only locked cards carry the lock icon.
            index.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else{
            index.setText("");
            index.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.ic_kpoint_lock), 
                    null, 
                    null, 
                    null);
            title.setTextColor(EducationApplication.getColor2(R.color.color_ffc3c4c6));
            letter.setBackgroundResource(R.drawable.bg_dark_round_drawable);
            lock.setVisibility(View.VISIBLE);
            bg.setBackgroundResource(R.drawable.bg_circle_gray_drawable);
        }
        return view;
    }

}
