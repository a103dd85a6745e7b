/*
 * Lists OnelevelEntity rows, each with a name, a learn count, a hot icon and a prediction box
 * holding type, score and chance. setData keeps the caller's list. getView binds recycled rows
 * through a ViewHolder and tags the prediction box with the row position. Clicking that box opens
 * PredictionActivity with the entity's prediction fields and then passes the entity to
 * PointRecordManager.recordPointView. Rows whose queNum is 0 collapse to a small background with
 * the main part hidden.
 */
package com.baidu.k12edu.main.point.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;
import com.baidu.k12edu.main.point.manager.PointRecordManager;
import com.baidu.k12edu.page.prediction.PredictionActivity;

import java.util.ArrayList;

public class OneLevelAdapter extends BaseAdapter implements View.OnClickListener{
	
	private Context context;
	/**
	 * The caller's list rather than a copy; it is null until setData is called, and getCount then
	 * reports 0.
	 */
	private ArrayList<OnelevelEntity> items;
	private PointRecordManager pointManager;
	
	public OneLevelAdapter(Context context, PointRecordManager pointManager){
		this.pointManager = pointManager;
		this.context = context;
	}
	
	/**
	 * Stores the reference only and does not notify the view of the change.
	 */
	public void setData(ArrayList<OnelevelEntity> data){
		this.items = data;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public OnelevelEntity getEntity(int position) {
		return items == null ? null : items.get(position);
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_onelevel_item, null);
			ViewHolder holder = new ViewHolder();
			holder.background = convertView.findViewById(R.id.adapter_onelevel_item_bg);
			holder.name = (TextView) convertView.findViewById(R.id.onelevel_name);
			holder.predictionLayout = convertView.findViewById(R.id.ll_point_prediction);
			// This adapter is the one listener for every row; the position tag set on each bind
			// tells rows apart.
			holder.predictionLayout.setOnClickListener(this);
			holder.percent = (TextView) convertView.findViewById(R.id.onelevel_percent);
			holder.hotIcon = (ImageView) convertView.findViewById(R.id.onelevel_hot);
			holder.typeText = (TextView) convertView.findViewById(R.id.onelevel_type);
			holder.scoreText = (TextView) convertView.findViewById(R.id.onelevel_score);
			holder.numText = (TextView) convertView.findViewById(R.id.onelevel_num);
			holder.progressText = (TextView) convertView.findViewById(R.id.onelevel_progress);
			holder.mainLayout = convertView.findViewById(R.id.onelevel_adapter_main);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Retagged on every bind because a recycled row shows a different position.
		holder.predictionLayout.setTag(position);
		OnelevelEntity entity = getEntity(position);
		if(entity != null){
			bindView(holder, entity, position);
		}
		return convertView;
	}

	
	public class ViewHolder{
		public View background;
		public TextView name;
		public View predictionLayout;
		public TextView percent;
		public ImageView hotIcon;
		public TextView typeText;
		public TextView scoreText;
		public TextView numText;
		public View mainLayout;
		public TextView progressText;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_point_prediction:
			int id = (Integer) v.getTag();
			// The tag indexes items as it stood when the row was bound.
			OnelevelEntity entity = items.get(id);
			openPrediction(entity);
			// The view is recorded after the activity start is requested.
			pointManager.recordPointView(entity);
			break;
		}
	}

	private void openPrediction(OnelevelEntity entity){
		Intent intent = new Intent(context, PredictionActivity.class);
		intent.putExtra("id", entity.kpId);
		intent.putExtra("type", entity.predictiveQtype);
		intent.putExtra("score", entity.predictiveScore);
		intent.putExtra("chance", entity.predictiveChance);
		context.startActivity(intent);
	}
	
	private void bindView(ViewHolder holder, OnelevelEntity entity, int position){
		if(holder == null || entity== null){
			return;
		}
		
		holder.name.setText(entity.name);
		// 学习人次
		holder.numText.setText(formatLearnNum(entity.learnNum));
		// 热度
		if(entity.hot == 1){
			// Hot values 1 and 2 map to their own icons; any other value, 0 included, gets the
			// third icon.
			holder.hotIcon.setImageResource(R.drawable.ic_hot_1);
		}else if(entity.hot ==  2){
			holder.hotIcon.setImageResource(R.drawable.ic_hot_2);
		}else{
			holder.hotIcon.setImageResource(R.drawable.ic_hot_3);
		}
		// 预测
		holder.typeText.setText(entity.predictiveQtype);
		// Score and chance are shown through String.valueOf, with no formatting.
		holder.scoreText.setText(String.valueOf(entity.predictiveScore));
		holder.percent.setText(String.valueOf(entity.predictiveChance));
		
		// With no questions the main part is removed, the prediction box becomes INVISIBLE (which
		// keeps its space) and a smaller background is used; both branches set all three so
		// recycled rows are reset.
		if(entity.queNum == 0){
			holder.mainLayout.setVisibility(View.GONE);
			holder.predictionLayout.setVisibility(View.INVISIBLE);
			holder.background.setBackgroundResource(R.drawable.onelevel_item_small_selector);
		}else{
			holder.mainLayout.setVisibility(View.VISIBLE);
			holder.predictionLayout.setVisibility(View.VISIBLE);
			holder.background.setBackgroundResource(R.drawable.onelevel_item_selector);
		}
	}
	
	private String formatLearnNum(long num){
		String temp = "";
		// Below 1000 the number is shown as it is; from 1000 up it is divided by 10000 and shown
		// with two decimals, e.g. 750 gives 750 and 25000 gives 2.50 followed by the ten-thousand
		// string; either result fills the point_views format string.
		if(num < 1000){
			temp = String.valueOf(num);
		}else{
			float view = num / 10000.0F;
			temp = String.format("%.2f", view) + context.getString(R.string.point_ten_thousand);
		}
		return context.getString(R.string.point_views, temp);
	}
	
}
