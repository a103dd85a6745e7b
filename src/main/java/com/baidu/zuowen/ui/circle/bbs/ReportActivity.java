/*
 * Shows a report form for one post. initView labels five row views, tags each with an Integer from
 * 1 to 5 and makes the activity their click listener. A row click passes that tag to
 * updateSelection, which swaps the check icons and records the row in selectedView. The first row
 * starts selected, so a submit always has a tag to read. Submit builds a parameter map from the
 * intent's "bbsid" extra and the selected tag and hands it to BBSModelFactory, which is
 * constructed with this ResultListener. onItem toasts the status message and closes the screen,
 * while onResult toasts error content.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.ui.circle.bbs.data.report.ReportEntity;
import com.baidu.zuowen.ui.circle.bbs.model.BBSModelFactory;
import com.baidu.zuowen.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportActivity extends SlidingBackAcitivity
		implements
			OnClickListener,
			ResultListener {

	private static final boolean DEBUG = false;
	/**
	 * ReportAdapter reads its row count and texts from this array. It starts empty and nothing in
	 * this class assigns another array, so an adapter over it has zero rows.
	 */
	private String[] reasons = new String[]{};
	/**
	 * Sent as entity_id. It stays empty if the intent lookup throws, and becomes null when the
	 * "bbsid" extra is absent, because getStringExtra returns null then.
	 */
	private String bbsId = "";
	/**
	 * The row whose tag is sent as the reason. initView points it at the first row, so it is
	 * non-null before any submit click.
	 */
	private View selectedView;
	private BBSModelFactory presenter;
	/**
	 * These values are stored as row tags and sent as the reason. updateSelection picks a row by
	 * comparing its tag with one of them.
	 */
	private final int TYPE_SPAM = 1;
	private final int TYPE_VIOLENCE = 2;
	private final int TYPE_ATTACK = 3;
	private final int TYPE_FRAUD = 4;
	private final int TYPE_OTHERS = 5;
	/**
	 * The five rows in layout order. updateSelection walks only this list, so a row left out would
	 * never change icon or become selected.
	 */
	private ArrayList<View> reportViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {

		return R.layout.zw_activity_report;
	}

	@Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
		
		return super.onCreateView(name, context, attrs);
	}

	@Override
	@SuppressLint("UseValueOf")
	public void initView() {

		try {
			Intent intent = getIntent();
			// A missing extra gives null rather than an exception. The catch only covers a thrown
			// error, which leaves the empty default.
			bbsId = intent.getStringExtra("bbsid");
		} catch (Throwable t) {
		}
		
		// Receives this activity, which implements the ResultListener callbacks below.
		presenter = new BBSModelFactory(this);

		// title bar
		View titleBar = findViewById(R.id.linearlayout_report_titlebar);
		View leftBtn = titleBar.findViewById(R.id.imgview_titlebar_back);
		leftBtn.setOnClickListener(this);
		View rightBtn = titleBar.findViewById(R.id.textview_titlebar_more);
		// The shared title bar's right-hand control has no role on this screen.
		rightBtn.setVisibility(View.GONE);
		TextView tv = (TextView) titleBar.findViewById(R.id.textview_titlebar_title);
		tv.setText("举报");
		Button report_submit_btn = (Button) findViewById(R.id.btn_report_submit);
		report_submit_btn.setOnClickListener(this);
		
		// saorao
		View saorao = findViewById(R.id.saorao_report);
		saorao.setOnClickListener(this);
		
		TextView spamTag = (TextView) saorao.findViewById(R.id.textview_userinfo_tag);
		spamTag.setText("广告骚扰");
		View spamValue = saorao.findViewById(R.id.textview_userinfo_value);
		spamValue.setVisibility(View.GONE);
		// The tag must be an Integer, because updateSelection and onClick unbox it with a cast.
		// Any other type would throw ClassCastException.
		saorao.setTag(new Integer(TYPE_SPAM));
		
		reportViews.add(saorao);
		saorao.setOnClickListener(this);
		ImageView spamIcon = (ImageView) saorao.findViewById(R.id.imgview_userinfo_more);
		// Only this first row starts with the pressed icon and as selectedView, so submitting
		// without a choice sends reason "1".
		spamIcon.setImageResource(R.drawable.zw_btn_check_off_pressed);
		selectedView = saorao;
		
		// baoli
		View baoli = findViewById(R.id.baoli_report);
		baoli.setOnClickListener(this);
		
		TextView violenceTag = (TextView) baoli.findViewById(R.id.textview_userinfo_tag);
		violenceTag.setText("色情暴力");
		View violenceValue = baoli.findViewById(R.id.textview_userinfo_value);
		violenceValue.setVisibility(View.GONE);
		baoli.setTag(new Integer(TYPE_VIOLENCE));
		
		reportViews.add(baoli);
		baoli.setOnClickListener(this);
		ImageView violenceIcon = (ImageView) baoli.findViewById(R.id.imgview_userinfo_more);
		violenceIcon.setImageResource(R.drawable.zw_btn_check_off_normal);
		
		// gongji
		View gongji = findViewById(R.id.gongji_report);
		gongji.setOnClickListener(this);
		TextView attackTag = (TextView) gongji.findViewById(R.id.textview_userinfo_tag);
		attackTag.setText("人身攻击");
		View attackValue = gongji.findViewById(R.id.textview_userinfo_value);
		attackValue.setVisibility(View.GONE);
		gongji.setTag(new Integer(TYPE_ATTACK));
		
		reportViews.add(gongji);
		gongji.setOnClickListener(this);
		ImageView attackIcon = (ImageView) gongji.findViewById(R.id.imgview_userinfo_more);
		attackIcon.setImageResource(R.drawable.zw_btn_check_off_normal);
		
		
		// zhapian
		View zhapian = findViewById(R.id.zhapian_report);
		zhapian.setOnClickListener(this);
		TextView fraudTag = (TextView) zhapian.findViewById(R.id.textview_userinfo_tag);
		fraudTag.setText("欺诈骗钱");
		View fraudValue = zhapian.findViewById(R.id.textview_userinfo_value);
		fraudValue.setVisibility(View.GONE);
		zhapian.setTag(new Integer(TYPE_FRAUD));
		
		reportViews.add(zhapian);
		zhapian.setOnClickListener(this);
		ImageView fraudIcon = (ImageView) zhapian.findViewById(R.id.imgview_userinfo_more);
		fraudIcon.setImageResource(R.drawable.zw_btn_check_off_normal);
		
		// qita
		View others = findViewById(R.id.others_report);
		others.setOnClickListener(this);
		TextView othersTag = (TextView) others.findViewById(R.id.textview_userinfo_tag);
		othersTag.setText("其他");
		View othersValue = others.findViewById(R.id.textview_userinfo_value);
		othersValue.setVisibility(View.GONE);
		others.setTag(new Integer(TYPE_OTHERS));
		
		reportViews.add(others);
		others.setOnClickListener(this);
		ImageView othersIcon = (ImageView) others.findViewById(R.id.imgview_userinfo_more);
		othersIcon.setImageResource(R.drawable.zw_btn_check_off_normal);
	}

	/**
	 * Compares each row's tag with type. The match gets the pressed icon and becomes selectedView,
	 * and every other row gets the normal icon. Example: type 3 marks the third row and clears the
	 * other four. If no tag matches, all icons turn normal but selectedView keeps its old row. A
	 * row without the icon view is skipped and cannot become selected.
	 */
	private void updateSelection(int type) {
		
		for (int i = 0; i < reportViews.size(); i++) {
			View view = reportViews.get(i);
			int tag = (Integer) view.getTag();
			ImageView img = (ImageView) view.findViewById(R.id.imgview_userinfo_more);
			if (img != null) {
				if (tag == type) {
					img.setImageResource(R.drawable.zw_btn_check_off_pressed);
					selectedView = view;
				} else {
					img.setImageResource(R.drawable.zw_btn_check_off_normal);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		// The five row cases differ only in id. Each reads the clicked row's own tag, so the id
		// only routes the click.
		switch (v.getId()) {
			case R.id.imgview_titlebar_back :
				closeActivity();
				break;

			case R.id.saorao_report :
				int type_id = (Integer) v.getTag();
				updateSelection(type_id);
				break;
			case R.id.baoli_report :
				int type_id2 = (Integer) v.getTag();
				updateSelection(type_id2);
				break;
			case R.id.gongji_report :
				int type_id3 = (Integer) v.getTag();
				updateSelection(type_id3);
				break;
			case R.id.zhapian_report :
				int type_id4 = (Integer) v.getTag();
				updateSelection(type_id4);
				break;
			case R.id.others_report :
				int type_id5 = (Integer) v.getTag();
				updateSelection(type_id5);
				break;
			case R.id.btn_report_submit :
				HashMap<String, String> params = new HashMap<String, String>();
				// type_id is fixed at "1" whichever row is chosen. The choice travels only in
				// reason.
				params.put("type_id", "1");   
				params.put("entity_id", bbsId);
				Object reason = selectedView.getTag();
				// String concatenation turns the Integer tag into decimal text, so the fourth row
				// sends "4".
				params.put("reason", "" + reason);
				presenter.sendRequest(4, params);
				break;
		}
	}

	/**
	 * A single-choice list adapter over reasons. Each row's holder stores its position. A click
	 * makes that position the only entry in checkedMap and triggers a redraw, so getView shows the
	 * on icon only there.
	 */
	class ReportAdapter extends BaseAdapter {

		HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
		
		class ItemHolder implements OnClickListener {

			TextView title;
			ImageView icon;
			int position;

			public void onClick(View v) {

				// Clearing first keeps at most one checked position.
				checkedMap.clear();
				// 清除已经选择的内容
				if (checkedMap.size() > position)
					checkedMap.remove(position);
				checkedMap.put(position, true);
				notifyDataSetChanged(); // 通知listView更新
			}
		}
		
		/**
		 * Returns the checked position plus one, so position 0 maps to 1 and a return of 0 means
		 * nothing is checked.
		 */
		public int getCheckedPosition() {
			for (Integer key : checkedMap.keySet()) {
				if (checkedMap.get(key))
					return (key + 1);
			}
			return 0;
		}

		public int getCount() {

			return reasons.length;
		}

		public Object getItem(int position) {

			return reasons[position];
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled. The holder is made once per inflated view and found again through
			// its tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.zw_listitem_report, null);
				ItemHolder holder = new ItemHolder();
				holder.title = (TextView) convertView.findViewById(R.id.textview_listitem_report_type);
				holder.icon = (ImageView) convertView.findViewById(R.id.imgview_listitem_report_choose);
				convertView.setTag(holder);
			}
			ItemHolder holder = (ItemHolder) convertView.getTag();
			holder.title.setText(reasons[position]);
			// This must be refreshed on every bind, because a recycled row may have shown a
			// different position before.
			holder.position = position;
			holder.icon.setOnClickListener(holder);
			convertView.setOnClickListener(holder);
			// 未选择则为默认背景
			boolean checked = false;
			if (checkedMap.containsKey(position)) {
				if (checkedMap.get(position))
					checked = true;
			}
			if (checked)
				holder.icon.setImageResource(R.drawable.zw_btn_radio_on_selected);
			else
				holder.icon.setImageResource(R.drawable.zw_btn_radio_off_selected);
			return convertView;
		}
	};

	@Override
	public void onItem(int position, Object result) {
		// Success needs a ReportEntity with a non-null status. getMsg() is dereferenced with
		// toString, so it must not be null either.
		if (result != null && result instanceof ReportEntity) {
			if (((ReportEntity) result).getStatus() != null) {
				ToastManager toast = ToastManager.getInstance(this);
				toast.setCustomToast(this.getLayoutInflater(), R.drawable.zw_prompt_correct,
						((ReportEntity) result).getStatus().getMsg().toString());
				toast.show(Toast.LENGTH_SHORT);
				// The screen closes only once a status arrives. Without a status it stays open and
				// shows nothing.
				closeActivity();
			}
		}
	}

	public void closeActivity() {

		finish();
	}

	@Override
	public void onResult(int requestCode, int err_code, Object content) {
		
		// Error content is shown through its toString. Null content shows nothing, and the screen
		// stays open in both cases.
		if (content != null) {
			ToastManager toast = ToastManager.getInstance(this);
			toast.setCustomToast(this.getLayoutInflater(), R.drawable.zw_prompt_error, content.toString());
			toast.show(Toast.LENGTH_SHORT);
		}
	}
}
