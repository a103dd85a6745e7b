/*
 * Backs the paper ListView with an in-memory list of ZhentiPaperEntity: setData replaces the list,
 * refreshData appends to it, and both notify the view to redraw. getView inflates a row once,
 * caches its child views in a ViewHolder stored as the view's tag, and fills the title, done
 * count, subject icon and divider from the entry at that position.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;

import java.util.ArrayList;
import java.util.List;

public class PaperListAdapter extends BaseAdapter {

	private List<ZhentiPaperEntity> items = new ArrayList<ZhentiPaperEntity>();

	private LayoutInflater inflater;
	private Context context;

	public PaperListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setData(List<ZhentiPaperEntity> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Items are added after the existing ones without clearing, so passing the same list twice
	 * shows each paper twice; a null list throws.
	 */
	public void refreshData(List<ZhentiPaperEntity> items) {
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	/**
	 * Only an index at or past the end yields null, which lets the click listener ignore taps on
	 * missing rows.
	 */
	public ZhentiPaperEntity getPaper(int index) {
		if(index >= items.size()){
			return null;
		}else{
			return items.get(index);
		}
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

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.layout_new_zhenti_paper_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.new_zhenti_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.new_zhenti_item_title);
			holder.doneCountText = (TextView) convertView
					.findViewById(R.id.new_zhenti_item_zuoguo);
			holder.divider = convertView.findViewById(R.id.bottom_diliver);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhentiPaperEntity pp = items.get(position);

		// courseId is parsed as an int for both the highlighted title and the icon, so it must be
		// numeric.
		holder.title.setText(SubjectTitleHelper.highlightSubjectForType(context,
				pp.titleToDisplay, Integer.parseInt(pp.courseId)));
		String zuoguo = context.getString(R.string.new_paper_yuce_zuoguo, pp.done);
		holder.doneCountText.setText(zuoguo);
		holder.image.setImageDrawable(SubjectTitleHelper.getZhentiDrawable(
				context, Integer.parseInt(pp.courseId)));
		// Both branches set visibility because a recycled row may still carry an earlier state;
		// with 3 items, only position 2 hides its divider.
		if (position == items.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView doneCountText;
		View divider;
	}
}
