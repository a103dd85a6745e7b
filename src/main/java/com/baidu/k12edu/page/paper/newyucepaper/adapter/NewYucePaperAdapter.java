/*
 * Flattens a NewYucePaperEntity into the rows of a ListView. For each cover group it adds a title
 * row, one score row per item and a divider, then ends with a single bottom row. getView picks one
 * of four layouts by the row's view type and reuses recycled views through holder objects kept in
 * each view's tag. Until refreshData is called the list is empty, so getCount returns 0.
 */
package com.baidu.k12edu.page.paper.newyucepaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYuceCoverEntity;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYuceItemEntity;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYucePaperEntity;

import java.util.ArrayList;
import java.util.List;

public class NewYucePaperAdapter extends BaseAdapter {
    private Context context;
    private List<AdapterItem> items = new ArrayList<AdapterItem>();
    NewYucePaperEntity paperEntity;

    public NewYucePaperAdapter(Context context){
        this.context = context;
    }

    /**
     * Rebuilds the flat row list from the new entity before notifying, so the ListView never sees
     * a count that does not match items. A null entity clears every row.
     */
    public void refreshData(NewYucePaperEntity newEntity){
        paperEntity = newEntity;
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four type constants 0 to 3, since ListView requires each getItemViewType
        // value to be in the range from 0 to this count.
        return 4;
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
        // Ids are just positions, so they change whenever refreshData rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder titleHolder;
        ScoreHolder scoreHolder;
        DividerHolder dividerHolder = null;

        AdapterItem item = items.get(position);

        int viewType = getItemViewType(position);
        if (viewType == AdapterItem.TYPE_TITLE){
            if (convertView == null) {
                titleHolder = new TitleHolder();
                // Rows are inflated from the application context with no parent, so the root
                // layout params of the row layout are not applied.
                convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(R.layout.layout_new_yuce_paper_item_title, null);
                titleHolder.titleText = (TextView) convertView.findViewById(R.id.new_yuce_paper_item_title_text);

                convertView.setTag(titleHolder);
            } else {
                titleHolder = (TitleHolder) convertView.getTag();
            }
            titleHolder.titleText.setText(item.title);
        } else if (viewType == AdapterItem.TYPE_SCORE){
            if (convertView == null) {
                scoreHolder = new ScoreHolder();
                convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(R.layout.layout_new_yuce_paper_item_item, null);
                scoreHolder.titleText = (TextView) convertView.findViewById(R.id.new_yuce_paper_item_item_title_text);
                scoreHolder.moniScoreText = (TextView) convertView.findViewById(R.id.new_yuce_paper_item_score_moni_text);
                scoreHolder.zhentiScoreText = (TextView) convertView.findViewById(R.id.new_yuce_paper_item_score_zhenti_text);

                convertView.setTag(scoreHolder);
            } else {
                scoreHolder = (ScoreHolder) convertView.getTag();
            }
            scoreHolder.titleText.setText(item.title);
            // Both scores share one format string, which is filled with the moniScore and
            // turesScore strings respectively.
            scoreHolder.moniScoreText.setText(String.format(context.getString(R.string.new_yuce_paper_item_sub_title_score), item.moniScore));
            scoreHolder.zhentiScoreText.setText(String.format(context.getString(R.string.new_yuce_paper_item_sub_title_score), item.turesScore));

        } else if (viewType == AdapterItem.TYPE_DIVIDER){
           if (convertView == null) {
               dividerHolder = new DividerHolder();
               convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(R.layout.layout_new_yuce_paper_item_divider, null);
               dividerHolder.divider = convertView.findViewById(R.id.new_yuce_paper_divider);

               convertView.setTag(dividerHolder);
           } else {
               dividerHolder = (DividerHolder) convertView.getTag();
           }

           // the last divider is hidden
           if(position == items.size() - 2){
               dividerHolder.divider.setVisibility(View.GONE);
           }else{
               dividerHolder.divider.setVisibility(View.VISIBLE);
           }

        } else {
            if (convertView == null) {
                dividerHolder = new DividerHolder();
                convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(R.layout.layout_new_yuce_paper_item_bottom_devider, null);

                convertView.setTag(dividerHolder);
            } else {
                dividerHolder = (DividerHolder) convertView.getTag();
            }
        }

        return convertView;
    }

    /**
     * Rows are added in the order title, scores, divider for each group, followed by one bottom
     * row. A null or empty cover list produces no rows at all, not even the bottom one. A group
     * whose list is null or empty still gets its title and divider.
     */
    private void buildItems(){
        items.clear();
        if(paperEntity == null || paperEntity.cover == null || paperEntity.cover.size() <= 0){
            return;
        }

        for(NewYuceCoverEntity entity : paperEntity.cover){
            NewYucePaperAdapter.AdapterItem itemEntityTitle = new NewYucePaperAdapter.AdapterItem();
            itemEntityTitle.viewType = NewYucePaperAdapter.AdapterItem.TYPE_TITLE;
            itemEntityTitle.title = entity.type;
            items.add(itemEntityTitle);

            if(entity.list != null && entity.list.size() > 0){
                for(NewYuceItemEntity item : entity.list){
                    NewYucePaperAdapter.AdapterItem itemEntityItem = new NewYucePaperAdapter.AdapterItem();
                    itemEntityItem.viewType = NewYucePaperAdapter.AdapterItem.TYPE_SCORE;
                    itemEntityItem.title = item.name;
                    itemEntityItem.moniScore = item.moniscore;
                    itemEntityItem.turesScore = item.turescore;
                    items.add(itemEntityItem);
                }
            }

            NewYucePaperAdapter.AdapterItem itemEntityNormal = new NewYucePaperAdapter.AdapterItem();
            itemEntityNormal.viewType = AdapterItem.TYPE_DIVIDER;
            items.add(itemEntityNormal);
        }

        AdapterItem itemThreeLevel = new AdapterItem();
        itemThreeLevel.viewType = AdapterItem.TYPE_BOTTOM;
        items.add(itemThreeLevel);
    }

    static class TitleHolder {
        TextView titleText;
    }

    static class ScoreHolder {
        TextView titleText;
        TextView moniScoreText;
        TextView zhentiScoreText;
    }

    static class DividerHolder {
        View divider;
    }

    /**
     * The view type values must stay in the range from 0 to getViewTypeCount() - 1, and the
     * divider type is 0.
     */
    public class AdapterItem {
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_SCORE = 2;
        public static final int TYPE_DIVIDER = 0;
        public static final int TYPE_BOTTOM = 3;

        public int viewType;
        public String title;
        /**
         * buildItems always overwrites these defaults with the parsed item strings, which can be
         * null.
         */
        public String moniScore = "0";
        public String turesScore = "0";
    }
}
