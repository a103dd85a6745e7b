/*
 * Lists a first-level point's second-level points, with their third-level points as children, in
 * an expandable list. onCreate registers with EventBus and reads the OnelevelEntity from the
 * "point_entity" extra. bindTitle then sets the title, and loadPoints asks SubPointManager for the
 * sub-points, handing it a Level2PointCallback built with this activity. ContentEvent posts on the
 * main thread add progress to pointTree and redraw the adapter, and recordProgress stores each
 * second-level point's counts through Level2PointViewCountManager. Tapping a child opens
 * Level3PointDetailActivity for that point.
 */
package com.baidu.k12edu.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ContentEvent;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;
import com.baidu.k12edu.page.point.adapter.PointExpandableAdapter;
import com.baidu.k12edu.page.point.entity.Level2PointEntity2;
import com.baidu.k12edu.page.point.entity.Level2PointListEntity;
import com.baidu.k12edu.page.point.entity.Level3PointEntity;
import com.baidu.k12edu.page.point.manager.SubPointManager;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level2PointViewCountManager;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Level2PointActivity extends EducationActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

	private SubPointManager pointRepository = new SubPointManager();

	/**
	 * Read by the child-click and ContentEvent handlers to find the tapped or updated points; it
	 * is created empty rather than left null.
	 */
	Level2PointListEntity pointTree = new Level2PointListEntity();

	private PersonalSettings userSession;

	private OnelevelEntity pointEntity;

	private TextView titleView;

	private ExpandableListView listView;

	PointExpandableAdapter adapter;

	private RelativeLayout loadingView;

	private RelativeLayout emptyView;

	/**
	 * In this class, used only by recordProgress, which writes one progress row per second-level
	 * point.
	 */
	public Level2PointViewCountManager progressRecorder = new Level2PointViewCountManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// bindTitle reads pointEntity, so parseIntent must run first; without one the page closes.
		parseIntent();
		if (pointEntity == null) {
			return;
		}
		bindTitle();
		reportPageView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_level2_point;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.iv_titlebar_back).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		titleView.setOnClickListener(this);
		listView = (ExpandableListView) findViewById(R.id.elv_sub_point);
		adapter = new PointExpandableAdapter(this);
		listView.setGroupIndicator(null);

		// Guards against adding a second header or footer if initViews runs again on the same
		// list; the footer is inflated either way.
		if (listView.getHeaderViewsCount() <= 0) {
			listView.addHeaderView(createHeader());
		}

		View footerView = getLayoutInflater().inflate(R.layout.layout_listview_footer, null);
		if (listView.getFooterViewsCount() <= 0) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);

		loadingView = (RelativeLayout) findViewById(R.id.rl_sub_point_loading_view);
		emptyView = (RelativeLayout) findViewById(R.id.rl_sub_point_empty_view);
		emptyView.setOnClickListener(this);
	}

	/**
	 * Reuses this instance for another point. The stored intent is replaced so that parseIntent
	 * reads the new extra, and then the title and list are reloaded; reportPageView is not sent
	 * again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		parseIntent();
		if (pointEntity == null) {
			return;
		}
		bindTitle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_titlebar_back:
			case R.id.tv_titlebar_title:
				finish();
				break;
			// A tap on the empty view is a retry: it hides the empty state and reloads; loadPoints
			// calls showLoading again, which has no further effect.
			case R.id.rl_sub_point_empty_view:
				hideEmpty();
				showLoading();
				loadPoints();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Clears the new markers on the tapped child and on its whole group, redraws, then opens the
	 * detail page with the child under the same "point_entity" key; returning false leaves the
	 * list's default child handling in place.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (pointTree != null) {
			Level3PointEntity point = pointTree.level2Points.get(groupPosition).level3Points.get(childPosition);
			point.mIsNew = false;
			pointTree.level2Points.get(groupPosition).hasNewPoints = false;
			adapter.notifyDataSetChanged();

			Intent intent = new Intent(Level2PointActivity.this, Level3PointDetailActivity.class);
			intent.putExtra("point_entity", point);
			startActivity(intent);
		}
		return false;
	}

	/**
	 * 获取当前用户的key
	 */
	private String getUserKey() {
		// Settings are fetched once and cached in userSession, which reportPageView also fills and
		// reuses; the key is derived from them and the first-level id.
		if (userSession == null) {
			userSession = new PersonalSettingsManager().getPersonalSettings();
		}
		return userSession.getKeyWithSuffix(pointEntity.kpId);
	}

	// 接收父界面传递来的参数
	private void parseIntent() {
		// A missing extra finishes the activity, but the method still returns normally, so each
		// caller must check pointEntity before going on.
		pointEntity = (OnelevelEntity) getIntent().getSerializableExtra("point_entity");
		if (pointEntity == null) {
			finish();
		}
	}

	// 加载标题栏
	private void bindTitle() {
		titleView.setText(pointEntity.name);

		loadPoints();
	}

	// 加载考点列表
	private void loadPoints() {
		showLoading();
		String pointId = pointEntity.kpId;
		// The request is keyed by the user key and the first-level id, and its result arrives
		// through a Level2PointCallback built with this activity.
		pointRepository.loadSubPoints(getUserKey(), pointId, new Level2PointCallback(this));
	}

	// 记录考点浏览数据
	void recordProgress(Level2PointListEntity pointList) {
		// A null list is ignored. Otherwise one row is inserted per second-level point, all under
		// the same first-level id and user key.
		if (pointList != null) {
			ArrayList<Level2PointEntity2> points = pointList.level2Points;
			String level1PointId = pointEntity.kpId;
			for (Level2PointEntity2 point : points) {
				progressRecorder.insertLevel2PointData2(
						level1PointId,
						point.pointId,
						point.progress,
						point.total,
						point.completedCount,
						point.level3Count,
						getUserKey()
				);
			}
		}
	}

	/**
	 * The event carries the second-level id in title, the third-level id in content, the progress
	 * gain in start and the completed gain in end; only the first matching group and child are
	 * updated.
	 */
	public void onEventMainThread(ContentEvent event) {
		String level2PointId = event.title;
		String level3PointId = event.content;

		// The event is ignored unless both ids are non-empty.
		if (!TextUtils.isEmpty(level2PointId) && !TextUtils.isEmpty(level3PointId)) {
			for (Level2PointEntity2 point : pointTree.level2Points) {
				if (point.pointId.equals(level2PointId)) {
					// Progress is capped at total: for example, progress 8, total 10 and start 5
					// give 13, which is at least 10, so progress becomes 10.
					point.progress = event.start + point.progress >= point.total ? point.total : event.start + point.progress;
					// Unlike progress, completedCount is not capped.
					point.completedCount = event.end + point.completedCount;

					for (Level3PointEntity point3 : point.level3Points) {
						if (level3PointId.equals(point3.mLevel3PointId)) {
							point3.mProgress = event.start + point3.mProgress >= point3.mTotal ? point3.mTotal : event.start + point3.mProgress;
							// The child's state follows its capped progress: at or above total it
							// is learned, at or below zero none, otherwise learning.
							if (point3.mProgress >= point3.mTotal) {
								point3.mPointState = Level3PointEntity.STATE_LEARNED;
							} else if (point3.mProgress <= 0) {
								point3.mPointState = Level3PointEntity.STATE_NONE;
							} else {
								point3.mPointState = Level3PointEntity.STATE_LEARNING;
							}
							break;
						}
					}

					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	private View createHeader() {
		return LayoutInflater.from(this).inflate(R.layout.layout_sub_point_list_header, null);
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	//// 考点列表页面加载样式及相关事件 start ////

	// 展示考点列表加载中的样式
	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	// 隐藏考点列表加载中的样式
	protected void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	// 展示考点列表为空的样式
	protected void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
	}

	// 隐藏考点列表为空的样式
	protected void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	//// 考点列表页面加载样式及相关事件 end ////
	// 页面展现推送
	private void reportPageView() {
		if (userSession == null) {
			userSession = new PersonalSettingsManager().getPersonalSettings();
		}
		// Both statistics services receive the plain settings key, not the suffixed key that
		// getUserKey returns.
		String param = userSession.getKey();

		// baidumtj
		StatService.onEvent(this, "subjectlevel2showpv", param);

		StatisticsManager.getInstance().sendEvent("kaodian_level_2_click_pv",
				new Object[]{
						"act_id", NLogConstants.param3060,
						"shuati_common_param", param
				});
	}
}
