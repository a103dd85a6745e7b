/*
 * Flattens a DatiResultEntity's answer map into one list of rows for an answer-card footer: an
 * optional header row for each non-empty group, then grid rows of up to five answer numbers each.
 * loadItems rebuilds the items list and notifies the view, and getView inflates a row by its
 * viewType. For grid rows, getView fills five fixed cells and colours each one by answer status.
 * Every visible cell carries its AnswerEntity as its tag and uses the one click listener given to
 * setItemClickListener, which only reaches rows drawn after it is set.
 */
package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 答题卡详情底部
 * 
 */
public class KaotiFooterGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Flat row list read by getCount, getItem and getView; loadItems replaces its whole contents.
	 */
	public List<FooterItem> items = new ArrayList<FooterItem>();
	private LayoutInflater inflater;
	/**
	 * Cells per grid row; it matches the five TextViews getView fills, so raising it alone would
	 * leave cards past the fifth undrawn.
	 */
	public final static int ITEMS_PER_ROW = 5; 
	
	public KaotiFooterGridAdapter(Context context, DatiResultEntity ent) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Shared by all five cells of every grid row and applied only in getView, so rows already on
	 * screen keep the old listener until they are redrawn.
	 */
	private View.OnClickListener itemClickListener;
	
	public void setItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}
	
	/**
	 * 重新装载item
	 * @param ent
	 */
	public void loadItems(DatiResultEntity ent, boolean withHeader){
		// Clearing first makes each call a full replace instead of an append.
		items.clear();
        HashMap<Integer, List<DatiResultEntity.AnswerEntity>> map = ent.getAnswerMap();
        // Groups come out in HashMap key iteration order, which is not guaranteed to be ascending
        // by key.
        for(Integer key : map.keySet()){
            List<DatiResultEntity.AnswerEntity> list = map.get(key);
            // Null or empty groups get neither a header nor grid rows.
            if(list == null || list.size()<=0){
            	continue;
            }
            
            // The header item is built even when withHeader is false so the loop below can write
            // to it; in that case it is just never added.
            FooterItem headerItem = new FooterItem();
            if (withHeader) {
	            headerItem.viewType = FooterItem.TYPE_HEADER;
	            headerItem.groupId = key;
	            items.add(headerItem);
            }
            int s = list.size();
            FooterItem gridItem = null;
            for(int i=0; i<s; i++){
                // A new grid row starts at every fifth answer: 12 answers open rows at i = 0, 5
                // and 10, holding 5, 5 and 2 cards.
                if(i%ITEMS_PER_ROW==0){
                    gridItem = new FooterItem();
                    gridItem.viewType = FooterItem.TYPE_GRID;
                    items.add(gridItem);
                }
                final DatiResultEntity.AnswerEntity entity = list.get(i);
                // This is written on every pass, so the header shows the type name and icon of the
                // group's last answer.
                headerItem.header = entity.typeName;
                headerItem.resId = entity.getTypeResourceId(entity.typeCode);
                gridItem.cards.add(entity);
            }
        }
		notifyDataSetChanged();
	}
	
	/**
	 * 清除items
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
    public int getItemViewType(int position) {
        final FooterItem item = items.get(position);
        return item.viewType;
    }

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		final FooterItem item = items.get(position);
		View footerItemView = convertView;
		// Each branch inflates a new view instead of reusing convertView.
		if(type==FooterItem.TYPE_HEADER){
			footerItemView = LayoutInflater.from(context).inflate(
					R.layout.layout_kaoti_detail_footer_listview_header_item,null);
			TextView header = (TextView) footerItemView.findViewById(R.id.tv_kaoti_detail_footer_grid_item);
			header.setText(item.header);
		}
		else if (type == FooterItem.TYPE_KNOWLEDGE) {
			footerItemView = inflater.inflate(R.layout.layout_kaoti_report_footer_view_knowledge_item, null);
			TextView header = (TextView) footerItemView.findViewById(R.id.tv_kaoti_report_knowledge_item);
			header.setText(item.knowledge);
		} else if (type == FooterItem.TYPE_GRID) {
			footerItemView = LayoutInflater.from(context).inflate(
					R.layout.layout_kaoti_detail_footer_listview_item2, null);
			TextView grid1 = (TextView) footerItemView.findViewById(R.id.tv_kaoti_detail_footer_grid_item1);
			TextView grid2 = (TextView) footerItemView.findViewById(R.id.tv_kaoti_detail_footer_grid_item2);
			TextView grid3 = (TextView) footerItemView.findViewById(R.id.tv_kaoti_detail_footer_grid_item3);
			TextView grid4 = (TextView) footerItemView.findViewById(R.id.tv_kaoti_detail_footer_grid_item4);
			TextView grid5 = (TextView) footerItemView.findViewById(R.id.tv_kaoti_detail_footer_grid_item5);
			// Hiding all cells first keeps the unused cells of a short last row blank; INVISIBLE
			// keeps their space, so the row stays aligned in five columns.
			grid1.setVisibility(View.INVISIBLE);
			grid2.setVisibility(View.INVISIBLE);
			grid3.setVisibility(View.INVISIBLE);
			grid4.setVisibility(View.INVISIBLE);
			grid5.setVisibility(View.INVISIBLE);
		
			TextView v;
			int doParshingColor;
			int undoParshingColor;
			int itemCount;
			if (itemClickListener != null) {
				grid1.setOnClickListener(itemClickListener);
				grid2.setOnClickListener(itemClickListener);
				grid3.setOnClickListener(itemClickListener);
				grid4.setOnClickListener(itemClickListener);
				grid5.setOnClickListener(itemClickListener);
			}
			
			// Answers with status 0 get the undo background with blue text; any other status gets
			// the do background with white text.
			doParshingColor = context.getResources().getColor(R.color.color_ffffffff);
			undoParshingColor = context.getResources().getColor(R.color.color_ff4bacee);

			itemCount = item.cards.size();
			if(itemCount>=1){
				final DatiResultEntity.AnswerEntity ent = item.cards.get(0);
				// Numbers of four or more characters shrink from 18 to 15 dip so they fit the
				// cell.
				if(ent.number.length()>=4) {
					grid1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					grid1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				grid1.setText(ent.number);
				grid1.setVisibility(View.VISIBLE);
				// The tag lets the shared click listener tell which answer was tapped.
				grid1.setTag(ent);
				v = grid1;
				if(ent.status==0){
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_undo_selector);
					v.setTextColor(undoParshingColor);
				} else {
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_do_selector);
					v.setTextColor(doParshingColor);
				}
			}
			if (itemCount >= 2) {
				final DatiResultEntity.AnswerEntity ent = item.cards.get(1);
				grid2.setVisibility(View.VISIBLE);
				if(ent.number.length()>=4) {
					grid2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					grid2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				grid2.setText(ent.number);
				grid2.setTag(ent);
				v = grid2;
				if(ent.status==0){
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_undo_selector);
					v.setTextColor(undoParshingColor);
				} else {
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_do_selector);
					v.setTextColor(doParshingColor);
				}
			}
			if (itemCount >= 3) {
				final DatiResultEntity.AnswerEntity ent = item.cards.get(2);
				grid3.setVisibility(View.VISIBLE);
				if(ent.number.length()>=4) {
					grid3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					grid3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				grid3.setText(ent.number);
				grid3.setTag(ent);
				v = grid3;
				if(ent.status==0){
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_undo_selector);
					v.setTextColor(undoParshingColor);
				} else {
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_do_selector);
					v.setTextColor(doParshingColor);
				}
			}
			if (itemCount >= 4) {
				final DatiResultEntity.AnswerEntity ent = item.cards.get(3);
				grid4.setVisibility(View.VISIBLE);
				if(ent.number.length()>=4) {
					grid4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					grid4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				grid4.setText(ent.number);
				grid4.setTag(ent);
				v = grid4;
				if(ent.status==0){
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_undo_selector);
					v.setTextColor(undoParshingColor);
				} else {
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_do_selector);
					v.setTextColor(doParshingColor);
				}
			}
			if (itemCount >= 5) {
				final DatiResultEntity.AnswerEntity ent = item.cards.get(4);
				grid5.setVisibility(View.VISIBLE);
				if(ent.number.length()>=4) {
					grid5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					grid5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				grid5.setText(ent.number);
				grid5.setTag(ent);
				v = grid5;
				if(ent.status==0){
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_undo_selector);
					v.setTextColor(undoParshingColor);
				} else {
					v.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_do_selector);
					v.setTextColor(doParshingColor);
				}
			}
		}
		
		return footerItemView;
	}
	
	public class FooterItem{
		/**
		 * These constants double as the values getItemViewType returns.
		 */
		static final int TYPE_HEADER = 0;
		static final int TYPE_GRID = 1;
		static final int TYPE_KNOWLEDGE = 2;
		int viewType = TYPE_HEADER;
		int resId = R.drawable.kaoti_detail_report_footer_paper_xuanze_tip;
		public Integer groupId;
		public String knowledge = "";
		public String header = "";
		public List<DatiResultEntity.AnswerEntity> cards = new ArrayList<DatiResultEntity.AnswerEntity>();
		
	};
}
