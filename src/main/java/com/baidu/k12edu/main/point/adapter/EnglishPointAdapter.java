/*
 * Binds PointEntity rows of the English point list, taken from the data list inherited from
 * PointBaseAdapter, to a row that holds two alternative layouts. bindView picks one look per
 * entity. Three fixed pmId values show a progress title with a done/total count and the last
 * review date read from storage. Every other entity shows a locked panel that bindReviewStats
 * fills with fixed text. getView tags the word-test button with its row position on each bind, and
 * onClick reads that tag back to either start the word test in KaotiDetailActivity or show a toast
 * while fewer than 10 items are done.
 */
package com.baidu.k12edu.main.point.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.manager.PointRecordManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.toast.MessageToast;

public class EnglishPointAdapter extends PointBaseAdapter  {
	
	
	public EnglishPointAdapter(Context context, PointRecordManager pointManager) {
		super(context, pointManager);
	}

	@Override
	public int getCount() {
		// data is the list reference set through setData; null counts as no rows.
		return data == null ? 0 : data.size();
	}

	public PointEntity getEntity(int position) {
		// Returns null only when no list is set; a position outside the list throws from the
		// list's get.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_english_point_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.markView = convertView.findViewById(R.id.iv_mark);
			holder.lockView = convertView.findViewById(R.id.ll_point_lock);
			
			holder.titleLayout = (RelativeLayout)convertView.findViewById(R.id.rl_point_1);
			holder.title = (TextView)convertView.findViewById(R.id.tv_point_title_1);
			holder.wordTestLayout = (LinearLayout)convertView.findViewById(R.id.ll_point_learn_word_test);
			// This adapter is the one listener for every row; rows are told apart by the position
			// tag set on each bind below.
			holder.wordTestLayout.setOnClickListener(this);
			holder.middleContent = (TextView)convertView.findViewById(R.id.tv_content_middle_1);
			holder.bottomLeftContent = (TextView)convertView.findViewById(R.id.tv_content_bottom_left);
			holder.bottomRightContent = (TextView)convertView.findViewById(R.id.tv_content_bottom_right);
			
			holder.secondLayout = (LinearLayout)convertView.findViewById(R.id.ll_point_2);
			holder.secondTitle = (TextView)convertView.findViewById(R.id.tv_point_title_2);
			holder.secondMiddleContent = (TextView)convertView.findViewById(R.id.tv_content_middle_2);
			holder.topMiddleContent = (TextView)convertView.findViewById(R.id.tv_content_top_middle);
			holder.topLeftContent = (TextView)convertView.findViewById(R.id.tv_content_top_left);
			holder.topRightContent = (TextView)convertView.findViewById(R.id.tv_content_top_right);
			
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder)convertView.getTag();
		PointEntity entity = getEntity(position);
		// A null entity keeps the recycled row's previous contents.
		if (entity != null) {
			bindView(holder, entity, position);
		}
		// Set on every call, not only at inflation, because a recycled row moves to a new
		// position.
		holder.wordTestLayout.setTag(position);
		return convertView;
	}
	
	public class ViewHolder {
		public View markView;
		public View lockView;
		public RelativeLayout titleLayout;
		public TextView title;
		public LinearLayout wordTestLayout;
		public TextView middleContent;
		public TextView bottomLeftContent;
		public TextView bottomRightContent;
		public LinearLayout secondLayout;
		public TextView secondTitle;
		public TextView secondMiddleContent;
		public TextView topMiddleContent;
		public TextView topLeftContent;
		public TextView topRightContent;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_point_learn_word_test:
			// The tag is the position stored by getView, so it indexes data as it stood when the
			// row was last bound.
			int position = (Integer)v.getTag();
			PointEntity entity = data.get(position);
			// Ten done items is the unlock threshold: with pmDone 9 the toast is shown and no
			// activity starts.
			if (entity == null || entity.pmDone < 10) {
				showToast(context.getResources().getString(R.string.unlock_word_test));
				return;
			}
			openWordTest(entity);
			break;
		}
		
	}
	
	private void openWordTest(PointEntity entity){
		if (entity != null) {
			// Any pmId other than the two named ones keeps the default "2"; only the second id
			// selects "1".
			String wordType = "2";
			if ("sk_24_gaopindanci".equals(entity.pmId)) {
				wordType = "2";
			} else if ("sk_24_kebendanci".equals(entity.pmId)) {
				wordType = "1";
			}
			Intent intent = new Intent(context, KaotiDetailActivity.class);
			// These keys and constant values go to KaotiDetailActivity as they are, with pmDone
			// passed as the learned count.
			intent.putExtra("from", 15);
			intent.putExtra("word_type", wordType); //1 课本单词 2 高频单词
			intent.putExtra("word_learn_count", entity.pmDone);
			intent.putExtra("word_test_familiar", 1);
			intent.putExtra("sourseTabPage", 41);
			context.startActivity(intent);
		}
	}
	
	private void bindView(ViewHolder holder, PointEntity entity, int position) {
		if (holder == null || entity == null) {
			return ;
		}
		
		// pmMark 1 shows the mark and any other value hides it, so a recycled row is reset either
		// way.
		if(entity.pmMark == 1) {
			holder.markView.setVisibility(View.VISIBLE);
		} else {
			holder.markView.setVisibility(View.GONE);
		}
		
		// The three ids listed here get the progress layout; of these, only the first hides the
		// word-test button.
		if ("a265bc4cf7ec4afe04a1dfa4".equals(entity.pmId)||"sk_24_gaopindanci".equals(entity.pmId) || "sk_24_kebendanci".equals(entity.pmId)) {
			holder.lockView.setVisibility(View.GONE);
			
			holder.titleLayout.setVisibility(View.VISIBLE);
			
			if (!"a265bc4cf7ec4afe04a1dfa4".equals(entity.pmId)) {
				holder.wordTestLayout.setVisibility(View.VISIBLE);
			} else {
				holder.wordTestLayout.setVisibility(View.GONE);
			}
			
			holder.secondLayout.setVisibility(View.GONE);
			// Numbering follows list position, so row 0 is titled with 1.
			String num = String.valueOf(position + 1);
			String content = entity.pmName;
			holder.title.setText("专题" + num + "：" + content);
			holder.middleContent.getPaint().setFakeBoldText(false);
			String doneStr = "" + entity.pmDone;
			String totalStr = "/" + entity.pmTotal + "个";
			String text = "进度：" + doneStr + totalStr;
			SpannableString style = new SpannableString(text);
			
			// The colour span covers only the done count: it starts after the three-character
			// label and runs over its digits, so pmDone 25 with pmTotal 100 colours characters 3
			// and 4.
			int start = "进度：".length();
			int end = start + doneStr.length();
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff4bacee))
					, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.middleContent.setText(style);
			// Cleared so a recycled row does not keep old text here.
			holder.bottomLeftContent.setText("");
			// Each id reads its own storage key; a missing or empty stored value shows the
			// not-reviewed text.
			String dateStr = null;
			if ("a265bc4cf7ec4afe04a1dfa4".equals(entity.pmId)) {
				dateStr = StorageFactory.getStorage().getString("latest_date_open_english_reading", null);
			} else if ("sk_24_gaopindanci".equals(entity.pmId)) {
				dateStr = StorageFactory.getStorage().getString("latest_date_open_high_frequency_word", null);
			} else if ("sk_24_kebendanci".equals(entity.pmId)) {
				dateStr = StorageFactory.getStorage().getString("latest_date_open_all_word", null);
			}
			if(TextUtils.isEmpty(dateStr)) {
				holder.bottomRightContent.setText("上次复习时间：未复习");
			} else {
				holder.bottomRightContent.setText("上次复习时间：" + dateStr);	
			}
			
		} else {
			// Every entity outside the three ids is shown locked, with the review panel.
			holder.lockView.setVisibility(View.VISIBLE);
			bindReviewStats(holder,entity, position);
		}
	}
	
	
	/**
	 * The last toast shown, kept so showToast can cancel it before showing a new one.
	 */
	private MessageToast toast;
	
	private void showToast(String content){
		if (toast != null) {
			toast.cancel();
		}
		toast = MessageToast.showMessage(context, content, Toast.LENGTH_SHORT);
	}
	
	private void bindReviewStats(ViewHolder holder,PointEntity entity, int position) {
		// Hides the progress layout and the word-test button that a recycled row may still show
		// from the other branch.
		holder.titleLayout.setVisibility(View.GONE);
		
		holder.secondLayout.setVisibility(View.VISIBLE);
		holder.wordTestLayout.setVisibility(View.GONE);
		holder.secondTitle.setText("复习之前的单词");
		
		// The texts are fixed and their span offsets are counted by hand: 6 to 9 is the three
		// digits after the six-character label, so changing any text means changing its offsets
		// too.
		String content = "累计单词数：201个";
		SpannableString style = new SpannableString(content);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff4bacee))
						, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.topLeftContent.setText(style);
		
		// Offsets 3 to 6 colour the three digits after the three-character label.
		content = "错词：101个";
		style = new SpannableString(content);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fffc7668))
						, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.topMiddleContent.setText(style);

		// Offsets 4 to 7 cover the number and the percent sign.
		content = "错误率：81%";
		style = new SpannableString(content);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fffc7668))
						, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.topRightContent.setText(style);
		
		// Offsets 8 to 11 cover the percentage, which follows five characters, a space and two
		// more characters.
		content = "今日未复习 落后28%的学生";
		style = new SpannableString(content);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff4bacee))
						, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.secondMiddleContent.setText(style);
	}
	
	
	
}
