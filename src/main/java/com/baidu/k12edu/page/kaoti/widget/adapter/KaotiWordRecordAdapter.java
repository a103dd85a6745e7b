/*
 * Binds a list of words to rows, each showing the word's name, an exam-likelihood label and an
 * add/remove button whose look follows the word's collected flag. Rows reuse their views through a
 * holder stored as the view's tag. A tap on the button goes through CollectClickListener, which
 * reports the row position to the ICollectListener set by setCollectListener. The adapter never
 * changes mIsCollect itself, so the button changes look only once the entity is updated and the
 * list is redrawn.
 */
package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import java.util.List;

/**
 * 记录易错生字新词data provider
 */
public class KaotiWordRecordAdapter extends BaseAdapter{
	
	private static final String TAG = "KaotiWordRecordAdapter";
	private final static int TEXT_SIZE_LARGE = 19;
	private final static int TEXT_SIZE_SMALL = 16;
	/**
	 * HTML markup, so Html.fromHtml colours only the level character and leaves the prefix plain.
	 */
	private final static String HIGH_LEVEL_TEXT = "必考率 <font color=\"#fc7668\">高</font>";
	private final static String MID_LEVEL_TEXT 	= "必考率 <font color=\"#FFA44A\">中</font>";
	private Context context;
	private LayoutInflater inflater;
	private List<KaotiEntity> entities;
	
	private Drawable addIcon;
	private int addColor;
	
	private Drawable removeIcon;
	private int removeColor;
	
	/**
	 * Package-private so CollectClickListener can read it; while it is null, taps are ignored.
	 */
	ICollectListener collectListener;
	
	public KaotiWordRecordAdapter(Context context, List<KaotiEntity> entities){
		this.context = context;
		this.entities = entities;
		inflater = LayoutInflater.from(context);
		
		addIcon = this.context.getResources().getDrawable(R.drawable.ic_add_word);
		removeIcon = this.context.getResources().getDrawable(R.drawable.ic_remove_word);
		addColor = this.context.getResources().getColor(R.color.color_ff4badee);
		removeColor = this.context.getResources().getColor(R.color.color_ff828386);
	}

	@Override
	public int getCount() {
		return this.entities.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.getEntity(position);
	}

	public NewWordEntity getEntity(int position) {
		// Every element must really be a NewWordEntity, or this cast throws ClassCastException.
		return (NewWordEntity)this.entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WordViewHolder holder;
		if (convertView == null) {
			holder = new WordViewHolder();
			convertView = inflater.inflate(R.layout.layout_kaoti_detail_word_record_list_item, null);
			holder.wordView = (TextView) convertView.findViewById(R.id.tv_word);
			holder.probabilityView = (TextView) convertView.findViewById(R.id.tv_probability);
			holder.collectView = (TextView) convertView.findViewById(R.id.tv_collect_btn);
			convertView.setTag(holder);
		} else {
			holder = (WordViewHolder) convertView.getTag();
		}
		final NewWordEntity item = this.getEntity(position);
		holder.wordView.setText(item.mName);
		
		// Names longer than 10 characters use 16 instead of 19; setTextSize without a unit treats
		// the value as scaled pixels.
		if (!TextUtils.isEmpty(item.mName) && (item.mName.length()) > 10) {
			holder.wordView.setTextSize(TEXT_SIZE_SMALL);
		}else{
			holder.wordView.setTextSize(TEXT_SIZE_LARGE);
		}
		
		// Any level other than "高", null included, shows the mid label.
		if("高".equals(item.mWordLevel)) {
			holder.probabilityView.setText(Html.fromHtml(HIGH_LEVEL_TEXT));
		} else {
			holder.probabilityView.setText(Html.fromHtml(MID_LEVEL_TEXT));
		}
		
		// A collected word shows the remove text, colour and icon; otherwise the add ones.
		int color = item.mIsCollect ? this.removeColor : this.addColor;
		String text = item.mIsCollect ? this.context.getString(R.string.newword_remove) : this.context.getString(R.string.newword_add);
		holder.collectView.setText(text);
		holder.collectView.setTextColor(color);
		Drawable drawable = item.mIsCollect ? this.removeIcon : this.addIcon;
		holder.collectView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

		// A fresh listener on each bind holds the current position, so a recycled row reports its
		// new position.
		holder.collectView.setOnClickListener(new CollectClickListener(this, position));
		return convertView;
	}

	public void setCollectListener(ICollectListener listener) {
		this.collectListener = listener;
	}
	
	private static class WordViewHolder {
		TextView wordView;
		TextView probabilityView;
		TextView collectView;
	}
	
	public interface ICollectListener {
		public void onCollecBtntClick(int position);
	}
}
