/*
 * Feeds a list view with KnowledgePointEntity rows, each showing a title, an icon picked by
 * kpType, a learner count and up to three lit hot icons. setData copies the given entities into
 * the adapter's own list, sorts enabled ones ahead of locked ones with ItemComparator, and
 * notifies the view. getView then binds each recycled row through a ViewHolder kept in the view's
 * tag. Locked rows are greyed, lose their hot icons and show a lock string in place of the count.
 * For enabled rows, formatLearnerCount builds that count from the entity's learnNum string.
 */
package com.baidu.k12edu.main.point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.KnowledgePointEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The adapter's own copy of the last non-null list passed to setData; it starts empty, so
	 * getCount is 0 before any data arrives.
	 */
	private List<KnowledgePointEntity> items = new ArrayList<KnowledgePointEntity>();
	
	public BookListAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<KnowledgePointEntity> data) {
		// A null argument is ignored and the previous rows stay, while a non-null empty list
		// clears them.
		if (data != null) {
			items.clear();
			items.addAll(data);
			// Collections.sort is stable, so enabled entities come first and each group keeps the
			// order it had in the given list.
			Collections.sort(items, new ItemComparator());
			notifyDataSetChanged();
		}
	}
	
	public void clearData() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is none to recycle; a recycled row brings its holder
		// back from the tag, so every setting below must be made in both the locked and the
		// enabled branch.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_english_item, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView)convertView.findViewById(R.id.iv_eng_item_logo);
			holder.title = (TextView)convertView.findViewById(R.id.tv_eng_item_title);
			holder.studyCount = (TextView)convertView.findViewById(R.id.tv_study_book_num);
			
			holder.hotIcon1 = (ImageView)convertView.findViewById(R.id.iv_hot1);
			holder.hotIcon2 = (ImageView)convertView.findViewById(R.id.iv_hot2);
			holder.hotIcon3 = (ImageView)convertView.findViewById(R.id.iv_hot3);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		KnowledgePointEntity item = items.get(position);
		// A null entity leaves the recycled row showing whatever it last bound.
		if (item == null) {
			return convertView;
		}
		
		if(!item.enabled){ // 不可用即上锁状态
			holder.title.setTextColor(context.getResources().getColor(R.color.color_ffaaacb0));
			holder.studyCount.setTextColor(context.getResources().getColor(R.color.color_ffaaacb0));
			holder.hotIcon1.setVisibility(View.GONE);
			holder.hotIcon2.setVisibility(View.GONE);
			holder.hotIcon3.setVisibility(View.GONE);
			holder.studyCount.setText(context.getResources().getString(R.string.level1_sub_lock_title));
		}else{
			holder.title.setTextColor(context.getResources().getColor(R.color.color_ff3b3b3b));
			holder.studyCount.setTextColor(context.getResources().getColor(R.color.color_ff828386));
			holder.hotIcon1.setVisibility(View.VISIBLE);
			holder.hotIcon2.setVisibility(View.VISIBLE);
			holder.hotIcon3.setVisibility(View.VISIBLE);
			// Only enabled rows reach formatLearnerCount, so a locked row's learnNum is never
			// parsed.
			holder.studyCount.setText(formatLearnerCount(item.learnNum));
			
			// reset hot icon
			holder.hotIcon1.setSelected(false);
			holder.hotIcon2.setSelected(false);
			holder.hotIcon3.setSelected(false);
			
			// Because the three icons are cleared just above, a hot value outside 1 to 3 leaves
			// all of them visible but unselected.
			if(item.hot == 3){ // 热度，点亮对应数量的图标
				holder.hotIcon1.setSelected(true);
				holder.hotIcon2.setSelected(true);
				holder.hotIcon3.setSelected(true);
				
			}else if(item.hot == 2){
				holder.hotIcon1.setSelected(true);
				holder.hotIcon2.setSelected(true);
				
			}else if(item.hot == 1){
				holder.hotIcon1.setSelected(true);
			}
		}
		
		holder.title.setText(item.name);
		
		// The enabled flag is passed as the selected state, which only the three selector
		// drawables use.
		bindIcon(holder.logo, item.kpType, item.enabled);

		return convertView;
	}
	
	// 根据题型设置图标
	private void bindIcon(ImageView view, int kpType, boolean selected){
		// Each case sets a drawable and unknown kpType values set none, so a recycled row never
		// keeps the previous item's icon; only the selector cases also update the view's selected
		// state.
		switch(kpType){
		case 100006:
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eng_shumianbiaoda));
			break;
		case 100007:
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eng_yuedulijie));
			break;
		case 100008:
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eng_wanxingtiankong));
			break;
		case 100012:
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eng_buquanxixin_selector));
			view.setSelected(selected);
			break;
		case 100013:
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eng_yufatiankong_selector));
			view.setSelected(selected);
			break;
		case 100014:
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eng_duanwengaicuo_selector));
			view.setSelected(selected);
			break;
		case 101001:
			view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eng_yufazhuanxiang));
			break;
		default:
			view.setImageDrawable(null);
			break;
		}
	}
	
	private String formatLearnerCount(String learnNum){
		// learnNum must be a decimal number string; null or non-numeric text makes Long.parseLong
		// throw NumberFormatException.
		Long num = Long.parseLong(learnNum);
		String text = "";
		// Below 10000 the original string is shown; e.g. 12345 becomes 1.2345, printed as 1.23
		// plus the ten-thousand unit, and 250000000 becomes 2.50 plus the hundred-million unit;
		// the learning suffix is appended in every case.
		if(num < 10000){
			text = learnNum + "";
		}else if(num < 10000 * 10000){
			text = formatTenThousand(num/10000f) + "万";
		}else{
			text = formatTenThousand(num/(10000f * 10000f)) + "亿";
		}
		return text += "人在学";
		
	}
	
	private String formatTenThousand(float num){
		 // Rounds to two decimals using the default locale.
		 return String.format("%.2f", num);
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder{
		ImageView logo;
		TextView title;
		TextView studyCount;
		ImageView hotIcon1;
		ImageView hotIcon2;
		ImageView hotIcon3;
	}
	
	/* 可用的排在前面 */
	class ItemComparator implements Comparator {   

	    @Override
		public int compare(Object lhs, Object rhs) {
	    	// Enabled entities sort before disabled ones: equal flags give 0, enabled against
	    	// disabled gives -1, and disabled against enabled falls through to the initial 1.
	    	int result = 1;
	    	
	    	KnowledgePointEntity o1 = (KnowledgePointEntity)lhs;
	    	KnowledgePointEntity o2 = (KnowledgePointEntity)rhs;
	    	if (o1.enabled == o2.enabled) {
	    		result = 0;
	    	} else if (o1.enabled && !o2.enabled) {
	    		result = -1;
	    	}
	        	
	        return result;
	    }
	}  
}
