/*
 * Shows a fixed set of nine subject tiles, each an image and a name, with the image's selected
 * state following the item's selected value. Each image gets a WelcomeItemClickListener, which
 * toggles that subject between the store's chosen and other lists and reports through the
 * ChangeListener set here.
 */
package com.baidu.k12edu.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.subject.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class SubjectWelcomeAdapter extends BaseAdapter {

	private List<ChannelItem> items;

	/** 上下文对象 */
	private Context context;

	public SubjectWelcomeAdapter(Context context) {
		this.context = context;

        // Built once per adapter; every tile and click works on these same ChannelItem objects,
        // which the click handler also puts into the store lists.
        items = new ArrayList<ChannelItem>();

        items.add(new ChannelItem(24, "英语", 1, 1, R.drawable.subject_yingyu_selector));
        items.add(new ChannelItem(16, "理数", 2, 0, R.drawable.subject_shuxue_selector));
        items.add(new ChannelItem(17, "文数", 3, 0, R.drawable.subject_wenshu_selector));
        items.add(new ChannelItem(18, "物理", 4, 0, R.drawable.subject_wuli_selector));
        items.add(new ChannelItem(19, "化学", 5, 0, R.drawable.subject_huaxue_selector));
        items.add(new ChannelItem(20, "生物", 6, 0, R.drawable.subject_shengwu_selector));
        items.add(new ChannelItem(26, "政治", 7, 0, R.drawable.subject_zhengzhi_selector));
        items.add(new ChannelItem(27, "历史", 8, 0, R.drawable.subject_lishi_selector));
        items.add(new ChannelItem(28, "地理", 9, 0, R.drawable.subject_dili_selector));
	}

	public List<ChannelItem> getItems() {
		return items;
	}

	public int getCount() {
		return (null == items) ? 0 : items.size();
	}

	public ChannelItem getChannelItem(int position) {
		// No bounds check: a position outside the list's range goes straight to List.get.
		return items.get(position);
	}

	public Object getItem(int position) {
		return getChannelItem(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * 界面渲染
	 * */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_subject_welcome_item, null);

		view.findViewById(R.id.subject_image_mask).setVisibility(View.GONE);

		TextView textView = (TextView) view.findViewById(R.id.subject_text);
		ImageView imageView = (ImageView)view.findViewById(R.id.subject_image);
		imageView.setImageResource(getChannelItem(position).background);

		textView.setText(getChannelItem(position).getName());
		// Only a value of exactly 1 marks the image selected; any other value clears the
		// selection.
		if(getChannelItem(position).getSelected() == 1){
			imageView.setSelected(true);
		}else{
			imageView.setSelected(false);
		}

		imageView.setOnClickListener(new WelcomeItemClickListener(this, position));

		return view;
	}

	ChangeListener listener;
	public void setListener(ChangeListener listener){
		this.listener = listener;
	}

	/**
	 * onChange receives true while the chosen list holds at least one subject and false once that
	 * list is empty.
	 */
	public interface ChangeListener{
		void onChange(boolean show);
	}
}
