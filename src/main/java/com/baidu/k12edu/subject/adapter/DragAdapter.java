/*
 * Feeds an editable channel grid whose rows can be dragged to reorder or deleted through an icon
 * on each row. One-shot flags steer getView: dragPosition and dropPending each blank one row and
 * are cleared the first time that row is drawn. removePosition blanks a row marked for deletion,
 * and visible set to false hides the last row. moveItem and the delete icons report to the
 * OnClickListener given to setListener; deleteRemovedItem completes a deletion started with
 * setRemove.
 */
package com.baidu.k12edu.subject.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.subject.model.ChannelItem;

import java.util.List;

/**
 * 类别编辑adapter
 * */
public class DragAdapter extends BaseAdapter {

	private static final String TAG = "DragAdapter";
	/**是否显示丢弃项*/
	private boolean showDropItem = false,
	dropPending = false;

	/**可拖动的文本控件*/
	TextView textView;

	/**删除图标*/
	View deleteIcon;

	/**是否可见*/
	boolean visible = true;

	/**上下文对象*/
	private Context context;

	/**要删除的position*/
	public int removePosition = -1;

	/**编辑模式，删除还是添加*/
	private boolean deleteMode = false;

	/**启动拖拽的项*/
	private int dragPosition = -1;
	/**放置的项目位置*/
	private int dropPosition;

	/**所有的栏目*/
	public List<ChannelItem> items;

	public DragAdapter(Context context) {
		this.context = context;
	}

	/***
	 * 监听删除、拖拽
	 * */
	OnClickListener listener = null;
	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Set by DeleteClickListener and reset to -1 the next time that row is drawn.
	 */
	int clickedPosition = -1;

	// 焦点项位置
	private int currentPosition = -1;

	public DragAdapter(Context context, List<ChannelItem> items) {
		this.context = context;
		this.items = items;
	}

	public List<ChannelItem> getItems() {
		return items;
	}

	public int getCount() {
		return (null == items) ? 0 : items.size();
	}

	public ChannelItem getChannelItem(int position) {
		// Returns null for a missing list or a position at or past the end; a negative position
		// still reaches List.get.
		if(null != items && position < items.size()){
			return items.get(position);
		}else{
			return null;
		}
	}

	public Object getItem(int position) {
		return getChannelItem(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/***
	 * 界面渲染
	 * */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
		textView = (TextView) view.findViewById(R.id.text_item);
		View ipView = view.findViewById(R.id.icon_new);
		deleteIcon = view.findViewById(R.id.icon_delete);
		ChannelItem channel = getChannelItem(position);
		textView.setText(channel.getName());
		ipView.setVisibility(View.GONE);
		if (channel.isCurrentItem()) {// 设置当前焦点项的背景
			// The row flagged as current gets the pressed background and text colour, and its
			// position is recorded in currentPosition.
			currentPosition = position;
			textView.setBackgroundResource(R.drawable.bg_switch_pressed);
			textView.setTextColor(context.getResources().getColorStateList(R.color.subscribe_current_item_text_color));
		} else {
			textView.setBackgroundResource(R.drawable.btn_subject_switch_item_selector);
		}

		//设置删除监听
		deleteIcon.setOnClickListener(new DeleteClickListener(this, position, view));
		//设置删除icon可见性
		deleteIcon.setVisibility(View.VISIBLE);

		// 正在被拖拽的item，隐藏
		if (dragPosition != -1 && position == dragPosition) {// 如果当前位置等于拖拽的位置
			textView.setText("");
			textView.setSelected(true);
			textView.setEnabled(true);
			// Cleared after one match, so the dragged row is blank only on the first redraw after
			// setDragPosition.
			dragPosition = -1;

			deleteIcon.setVisibility(View.INVISIBLE);
		}
		// drop early
		if (dropPending && position == dropPosition && !showDropItem) {
			textView.setText("");
			textView.setSelected(true);
			textView.setEnabled(true);
			// Consumed only when showDropItem is false; with it true, the target row draws
			// normally and dropPending stays set until a later redraw with showDropItem false.
			dropPending = false;

			deleteIcon.setVisibility(View.INVISIBLE);
		}
		// 不可见时隐藏最后一项
		if (!visible && position == items.size() - 1) {
			textView.setText("");
			textView.setSelected(true);
			textView.setEnabled(true);

			deleteIcon.setVisibility(View.INVISIBLE);
		}
		// Unlike the drag and drop flags, this mark persists across redraws until
		// deleteRemovedItem clears it.
		if (removePosition == position) {
			textView.setText("");

			deleteIcon.setVisibility(View.INVISIBLE);
		}

		//当前触发点
		if (clickedPosition == position && clickedPosition >= 0) {
			clickedPosition = -1;
		}
		return view;
	}

	/** 添加频道列表 */
	public void addItem(ChannelItem channel) {
		items.add(channel);
		notifyDataSetChanged();
	}

	/** 拖动变更频道排序 */
	public void moveItem(int startPosition, int endPosition) {
		// Trace on A,B,C,D,E: moving 1 to 3 inserts B at index 4, giving A,B,C,D,B,E, then removes
		// index 1, giving A,C,D,B,E. Moving 3 to 1 inserts D at index 1, giving A,D,B,C,D,E, then
		// removes index 4, because the original D has shifted one place right, giving A,D,B,C,E.
		if (startPosition >= 0 && endPosition >= 0) {
			dropPosition = endPosition;
			ChannelItem moveChannel = getChannelItem(startPosition);
			Log.d(TAG, "startPostion="+startPosition+";endPosition="+endPosition);
			if (startPosition < endPosition) {
				items.add(endPosition + 1, moveChannel);
				items.remove(startPosition);
			} else {
				items.add(endPosition, moveChannel);
				items.remove(startPosition + 1);
			}

			// 拖拽动作结束，刷新
			dropPending = true;
			// listener is called without a null check, so setListener must be called before any
			// move.
			listener.onItemMoved();
			notifyDataSetChanged();
		}
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	public List<ChannelItem> getChannelItems() {
		return items;
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	/** 删除频道列表 */
	public void deleteRemovedItem() {
		// If the mark is -1 or past the end, nothing changes and no refresh is made.
		if (removePosition != -1 && removePosition < items.size()) {
			ChannelItem channel = items.remove(removePosition);

			//检查删除的是不是当前栏目
			if (channel.isCurrentItem() && !items.isEmpty()) {
				// 设置第一个为焦点项
				ChannelItem firstItem = items.get(0);
				firstItem.setCurrentItem(true);
			}

			removePosition = -1;
			notifyDataSetChanged();
		}
	}

	/** 设置频道列表 */
	public void setListDate(List<ChannelItem> list) {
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

	/** 显示放下的频道 */
	public void setShowDropItem(boolean show) {
		showDropItem = show;
	}

	/** 设置拖拽位置 */
	public void setDragPosition(int dragPosition) {
		this.dragPosition = dragPosition;
	}

	/** 拖拽、删除监听器 */
	public interface OnClickListener {
		public void onItemMoved();
		public void onDeleteClick(final int position, final View view, final TextView textView, final View deleteIcon);
	}

}
