/*
 * Backs a list of papers: each row shows the paper name split by SubjectTitleHelper into a subject
 * view and a title view, plus a formatted completion count. setData replaces the rows and
 * refreshData appends more, as for paging. Both notify the list to redraw.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.model.PaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷列表Adapter
 */
public class PaperListAdapter extends BaseAdapter {

	private List<PaperItem> items = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;

	public PaperListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<PaperItem> items) {
		// Clears first so a null list leaves the adapter empty instead of keeping old rows.
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void refreshData(List<PaperItem> items) {
		// Appends rather than replaces; unlike setData, a null list here throws from addAll.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public PaperItem getPaperItem(int position) {
		// Returns null for positions at or past the end, so a click on a footer row can be
		// ignored; a negative position still throws.
		return position >= items.size() ? null : items.get(position);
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
		// The position itself is the row id, so ids change when rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches child views only for new rows; recycled rows reuse the holder stored
		// in the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_history_exam_item, null);
			holder = new ViewHolder();
			holder.subjectView = (TextView) convertView.findViewById(R.id.tv_title_subject_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_view);
			holder.peopleCountView = (TextView) convertView.findViewById(R.id.tv_people_count_view);
			holder.dividerView = convertView.findViewById(R.id.v_diliver_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PaperItem item = items.get(position);
		holder.titleView.setText(SubjectTitleHelper.highlightSubject(context, item.paperName));
		holder.subjectView.setText(SubjectTitleHelper.emptyTitle(context, item.paperName));
		// The count is put into a format string resource, which must have one placeholder matching
		// doNum.
		holder.peopleCountView.setText(String.format(context.getResources().getString(R.string.national_exclusive_paper_people_done), item.doNum));
		// The divider is hidden only on the final row, and set back on each bind because recycled
		// views may carry the hidden state.
		if (position == (items.size() - 1)) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView subjectView;
		TextView titleView;
		TextView peopleCountView;
		View dividerView;
	}
}
