/*
 * Supplies rows for a channel grid from a shared ChannelItem list; each row shows the channel name
 * with an add icon. Rows can be blanked in two ways: the last row while visible is false, and the
 * row at removePosition. Removal takes two steps: setRemove marks a row and redraws it as an empty
 * slot, then deleteRemovedItem takes that entry out of the list and clears the mark.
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

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes made through getItems or to the caller's own list appear at
	 * the next refresh.
	 */
	public List<ChannelItem> items;

	/** 上下文对象 */
	private Context context;


	/**
	 * 是否可见
	 */
	boolean visible = true;

	private TextView textView;
	private ImageView deleteIcon;
	/**
	 * 要删除的position
	 */
	public int removePosition = -1;

	public ChannelListAdapter(Context context) {
		this.context = context;
	}

	public ChannelListAdapter(Context context, List<ChannelItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return (null == items) ? 0 : items.size();
	}

	public ChannelItem getChannelItem(int position) {
		// Returns null only for a missing or empty list; on a non-empty list, any index is passed
		// straight to List.get.
		return (null == items || items.size() == 0) ? null : items.get(position);
	}

	public Object getItem(int position) {
		return getChannelItem(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 界面渲染
	 * */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);

		textView = (TextView) view.findViewById(R.id.text_item);
		ChannelItem channel = getChannelItem(position);
		deleteIcon = (ImageView) view.findViewById(R.id.icon_delete);
		View ipView = view.findViewById(R.id.icon_new);
		textView.setText(channel.getName());

		deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));

		// 不可见时隐藏最后一项
		if (!visible && position == items.size() - 1) {
			textView.setText("");
		}

		ipView.setVisibility(View.GONE);

		if (removePosition == position) {
			textView.setText("");
			deleteIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**添加频道列表*/
	public void addItem(ChannelItem channel) {
		items.add(channel);
		notifyDataSetChanged();
	}

	public List<ChannelItem> getItems(){
		return this.items;
	}

	/**设置删除的position*/
	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	/**删除频道列表*/
	public void deleteRemovedItem() {
		// An out-of-range mark removes nothing, but the mark is still reset to -1 and the view
		// refreshed.
		if (removePosition != -1 && removePosition < items.size()) {
			items.remove(removePosition);
		}
		removePosition = -1;
		notifyDataSetChanged();
	}

	/**设置频道列表*/
	public void setListDate(List<ChannelItem> list) {
		// Swaps the list without calling notifyDataSetChanged, so the caller must refresh for the
		// rows to change; setVisible behaves the same way.
		items = list;
	}

	/** 获取是否可见 */
	public boolean isVisible() {
		return visible;
	}

	/** 设置是否可见 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
