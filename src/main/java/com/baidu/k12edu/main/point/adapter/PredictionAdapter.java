/*
 * Shows PointEntity rows from PointBaseAdapter's data as numbered topics, each with a view count,
 * a hot icon, a predicted type and score, a member count and a mark. getView binds recycled rows
 * through a ViewHolder and tags the prediction box with its position. onClick uses that tag to
 * open PredictionActivity with the entity's prediction fields and then records the view through
 * PointRecordManager. formatViews shortens counts of 1000 or more into ten-thousand units.
 */
package com.baidu.k12edu.main.point.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.manager.PointRecordManager;
import com.baidu.k12edu.page.prediction.PredictionActivity;

import java.util.ArrayList;

public class PredictionAdapter extends PointBaseAdapter  {
	
	public PredictionAdapter(Context context, PointRecordManager pointManager) {
		super(context, pointManager);
	}

	@Override
	public void setData(ArrayList<PointEntity> data) {
		// Same as the inherited setData: stores the reference without notifying the view.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public PointEntity getEntity(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_point_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.markView = convertView.findViewById(R.id.iv_mark);
			holder.title = (TextView)convertView.findViewById(R.id.tv_point_title);
			holder.predictionLayout = convertView.findViewById(R.id.ll_point_prediction);
			// One listener serves all rows, which are told apart by the position tag set in each
			// bind.
			holder.predictionLayout.setOnClickListener(this);
			holder.viewsText = (TextView)convertView.findViewById(R.id.tv_point_views);
			holder.hotIcon = (ImageView)convertView.findViewById(R.id.iv_point_hot);
			holder.memberType = (TextView)convertView.findViewById(R.id.tv_point_member_type);
			holder.memberScore = (TextView)convertView.findViewById(R.id.tv_point_member_score);
			holder.memberNum = (TextView)convertView.findViewById(R.id.tv_point_member_num);
			// Read once at inflation, in pixels, as the size to restore before each bind.
			holder.memberNumTextSize = holder.memberNum.getTextSize();
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder)convertView.getTag();
		// Retagged on every bind because recycled rows change position.
		holder.predictionLayout.setTag(position);
		PointEntity entity = getEntity(position);
		if (entity != null) {
			bindView(holder, entity, position);
		}
		return convertView;
	}
	
	public class ViewHolder {
		public View markView;
		public TextView title;
		public View predictionLayout;
		public TextView viewsText;
		public ImageView hotIcon;
		public TextView memberType;
		public TextView memberScore;
		public TextView memberNum;
		public float memberNumTextSize;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_point_prediction:
			int position = (Integer)v.getTag();
			// The tag indexes data as it stood when the row was bound.
			PointEntity entity = data.get(position);
			openPrediction(entity);
			pointManager.recordPointView(entity);
			break;
		}
		
	}
	
	private void openPrediction(PointEntity entity){
		Intent intent = new Intent(context, PredictionActivity.class);
		intent.putExtra("id", entity.pmId);
		intent.putExtra("type", entity.pmTypeName);
		intent.putExtra("score", entity.pmScore);
		intent.putExtra("chance", entity.pmChance);
		context.startActivity(intent);
	}
	
	private void bindView(ViewHolder holder, PointEntity entity, int position) {
		if (holder == null || entity == null) {
			return ;
		}
		
		String num = String.valueOf(position + 1);
		String content = entity.pmName;
		holder.title.setText("专题" + num + "：" + content);
		holder.viewsText.setText(formatViews(entity.pmView));
		
		// pmHot 1 and 2 get their own icons; any other value gets the third.
		if (entity.pmHot == 1) {
			holder.hotIcon.setImageResource(R.drawable.ic_hot_1);
		} else if (entity.pmHot == 2) {
			holder.hotIcon.setImageResource(R.drawable.ic_hot_2);
		} else {
			holder.hotIcon.setImageResource(R.drawable.ic_hot_3);
		}
		
		holder.memberType.setText(entity.pmTypeName);
		holder.memberScore.setText(String.valueOf(entity.pmScore));
		// Restores the inflated size, because a row that once showed more than 999 members would
		// otherwise keep the smaller size when recycled.
		holder.memberNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.memberNumTextSize);
		if (entity.pmList != null && entity.pmList.size() != 0) {
			int totalMember = entity.pmList.size();
			// setTextSize with one argument takes scaled pixels, so above 999 members the text
			// drops to 20sp.
			if (totalMember > 999) {
				holder.memberNum.setTextSize(20);
			}
			holder.memberNum.setText(String.valueOf(totalMember));
		} else {
			// A null or empty pmList shows 0.
			holder.memberNum.setText("0");
		}
		
		// pmMark 1 shows the mark and anything else hides it.
		if(entity.pmMark == 1) {
			holder.markView.setVisibility(View.VISIBLE);
		} else {
			holder.markView.setVisibility(View.GONE);
		}
	}
	

	private String formatViews(long count) {
		String result;
		// Under 1000 the raw count is shown; otherwise it becomes ten-thousands with one decimal
		// and a trailing .0 is cut off: 12000 gives 1.2, 20000 gives 2.0 and then 2, and 5000
		// gives 0.5.
		if (count < 1000) {
			result = String.valueOf(count);
		} else {
			float view = count / 10000.0F;
			String temp = String.format("%.1f", view);
			int index = temp.indexOf(".0");
			if (index > 0) {
				temp = temp.substring(0, index);
			}
			result = temp + context.getString(R.string.point_ten_thousand);
		}
		// The result fills the point_views format string.
		return context.getString(R.string.point_views, result);
	}
}
