/*
 * Shows one third-level point's cards together with its title, progress, difficulty and learner
 * count. onCreate registers with EventBus, builds the view-count manager and reads the
 * Level3PointEntity extra. loadAll then draws the header from pointDetail and asks
 * Level3PointDetailManager for the detail, with a Level3PointCallback built with this activity.
 * ProgressEvent posts raise a card's recorded progress, store the gain through
 * Level3PointViewCountManager and add it to totalCount before redrawing. saveViewCounts stores
 * every card's counts, and saveProgress hands one card to LearnPathManager for an asynchronous
 * learn-path record.
 */
package com.baidu.k12edu.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.local.manager.LearnPathManager;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.point.adapter.Level3DetailAdapter;
import com.baidu.k12edu.page.point.entity.Level3PointDetailEntity;
import com.baidu.k12edu.page.point.entity.Level3PointDetailItemEntity;
import com.baidu.k12edu.page.point.entity.Level3PointEntity;
import com.baidu.k12edu.page.point.manager.Level3PointDetailManager;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level3PointViewCountManager;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

public class Level3PointDetailActivity extends EducationActivity implements
		View.OnClickListener {

	private Level3PointDetailManager detailRepository = new Level3PointDetailManager();

	/**
	 * Created empty so that the first refreshView in loadAll has an object to read before
	 * loadDetail's result arrives.
	 */
	Level3PointDetailEntity pointDetail = new Level3PointDetailEntity();

	private PersonalSettings userSession;

	Level3PointEntity pointEntity;

	private LearnPathManager pointDbManager;

	Level3PointViewCountManager viewCountManager;

	private TextView titleView;

	private ListView listView;

	Level3DetailAdapter adapter;

	private ImageView difficultyIcon;

	private TextView viewCountView;

	private TextView progressView;

	Level3PointDetailItemEntity currentItem;

	private RelativeLayout loadingView;

	private RelativeLayout emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		viewCountManager = new Level3PointViewCountManager();

		parseIntent();
		// refreshView inside loadAll reads pointEntity, so parseIntent comes first; without one
		// the page closes.
		if (pointEntity == null) {
			return;
		}
		loadAll();
		reportPageView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_level3_point_detail;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		titleView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv_level3_point);
		adapter = new Level3DetailAdapter(this);
		listView.setAdapter(adapter);

		difficultyIcon = (ImageView) findViewById(R.id.iv_level3_point_difficulty);
		viewCountView = (TextView) findViewById(R.id.tv_level3_point_pv);
		progressView = (TextView) findViewById(R.id.tv_level3_point_progress);

		// Item taps and empty-view taps go to separate listener classes built with this activity,
		// not to onClick.
		listView.setOnItemClickListener(new Level3PointItemClickListener(
				Level3PointDetailActivity.this));

		loadingView = (RelativeLayout) findViewById(R.id.rl_sub_point_loading_view);
		emptyView = (RelativeLayout) findViewById(R.id.rl_sub_point_empty_view);
		emptyView.setOnClickListener(new Level3PointClickListener(
				Level3PointDetailActivity.this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		parseIntent();
		if (pointEntity == null) {
			return;
		}
		loadAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_titlebar_back:
			case R.id.tv_titlebar_title:
				finish();
				break;
			default:
				break;
		}
	}

	// 卡片数据更新事件
	public void onEventMainThread(ProgressEvent event) {
		// A card matches when its pointId equals event.title and its cardIndex equals event.total.
		// Cards whose recordedProgress already equals cardValue are skipped.
		if (pointDetail != null && pointDetail.items != null) {
			for (Level3PointDetailItemEntity item : pointDetail.items) {

				// 找到更新的卡片
				if (item.pointId != null
						&& item.pointId.equals(event.title) && item.cardIndex == event.total) {
					if (item.cardValue != item.recordedProgress) {
						// The gain is the rise of event.progress over recordedProgress, floored at
						// 0. For example, with cardValue 5 and recordedProgress 2, a progress of 4
						// gives a gain of 2 and stores 4. A progress of 7 gives a gain of 5 and
						// stores the cap of 5.
						int increment = event.progress - item.recordedProgress <= 0 ? 0
								: event.progress - item.recordedProgress;

						if (event.progress >= item.cardValue) {
							item.recordedProgress = item.cardValue;
						} else {
							increment = event.progress - item.recordedProgress <= 0 ? 0
									: event.progress - item.recordedProgress;
							item.recordedProgress = event.progress;
						}

						// Only a positive gain touches the stored view count, the list and the
						// running total.
						if (increment > 0) {
							// 直接修改浏览次数
							viewCountManager
									.recordLevel3PointViewCount(
											pointEntity.mLevel1PointId,
											pointEntity.mLevel2PointId,
											pointEntity.mLevel3PointId,
											increment, getUserKey(),
											String.valueOf(item.cardIndex), false
									);
							// 更新列表
							adapter.notifyDataSetChanged();

							// 修改总数值并展示
							pointDetail.totalCount = pointDetail.totalCount
									+ increment;
							refreshView();
						}
					}
					// The search stops at the first matching card, whether or not it changed.
					break;
				}
			}
		}
	}

	/**
	 * 获取当前用户的key
	 */
	final String getUserKey() {
		if (userSession == null) {
			userSession = new PersonalSettingsManager().getPersonalSettings();
		}
		// The key is derived from the cached settings and the second-level id; it is reused for
		// loading, view counts and saving.
		return userSession.getKeyWithSuffix(pointEntity.mLevel2PointId);
	}

	// 接收父界面传递来的参数
	private void parseIntent() {
		// A missing extra finishes the activity and callers return early. A new LearnPathManager
		// is created on every call, including from onNewIntent.
		pointEntity = (Level3PointEntity) getIntent()
				.getSerializableExtra("point_entity");
		if (pointEntity == null) {
			finish();
		}

		pointDbManager = new LearnPathManager();
	}

	// 加载标题栏和考点数据
	private void loadAll() {
		refreshView();
		loadDetail();
	}

	// 刷新标题、进度、难度和学习人数
	final void refreshView() {
		// 标题
		titleView.setText(pointEntity.mPointName);

		// The text is built as totalCount followed by a slash and totalProgress, then substituted
		// into the point_progress format string.
		if (pointDetail != null) {
			// 进度
			String progressStatus = String.format(
					EducationApplication.getAppString(R.string.point_progress),
					pointDetail.totalCount + "/" + pointDetail.totalProgress);
			progressView.setText(progressStatus);

			// 难度
			switch (pointDetail.difficulty) {
				case Level3PointDetailEntity.DIFFICULTY_EASY:
					difficultyIcon.setImageResource(R.drawable.ic_kpoint_easy);
					break;
				case Level3PointDetailEntity.DIFFICULTY_MEDIUM:
					difficultyIcon.setImageResource(R.drawable.ic_kpoint_middle);
					break;
				case Level3PointDetailEntity.DIFFICULTY_HARD:
					difficultyIcon.setImageResource(R.drawable.ic_kpoint_hard);
					break;
			}
			difficultyIcon.setVisibility(View.VISIBLE);

			// 学习人数
			String pvString = formatLearnerCount(pointDetail.learnNum);
			viewCountView
					.setText(pvString);
		}
	}

	// 格式化学习人数
	private String formatLearnerCount(long learnerCount) {
		// Counts up to 10000 are shown as they are, for example 9800. Counts up to 100000 are
		// shown in ten-thousands with one decimal, so 15000 gives 1.5 and 20000 gives 2. Larger
		// counts are truncated to whole ten-thousands, so 123456 gives 12.
		if (learnerCount <= 10000) {
			return learnerCount + "人在学";
		} else if (learnerCount > 10000 && learnerCount <= 100000) {
			float countFloat = learnerCount / 10000f;
			return formatFloat(countFloat) + "万人在学";
		} else {
			int tenThousands = (int) (learnerCount / 10000);
			return tenThousands + "万人在学";
		}
	}

	// 保留一位浮点数，如果是0则取整
	private String formatFloat(float value) {
		// Rounds to one decimal with String.format, then cuts the text at ".0", so 2.0 becomes "2"
		// and 10.0 becomes "10".
		String destValue = String.format("%.1f", value);
		int index = destValue.indexOf(".0");
		return index > 0 ? destValue.substring(0, index) : destValue;
	}

	// 加载考点详情数据
	final void loadDetail() {
		showLoading();

		String level2PointId = pointEntity.mLevel2PointId;
		String level3PointId = pointEntity.mLevel3PointId;
		// The detail request is keyed by the second-level id, the third-level id and the user key.
		detailRepository.loadPointDetail(level2PointId, level3PointId, getUserKey(),
				new Level3PointCallback(Level3PointDetailActivity.this));
	}

	// 存储考点详情浏览数据
	void saveViewCounts(Level3PointDetailEntity pointDetail) {
		// Skipped if either the point or the detail is null; items itself must be non-null. One
		// row is inserted per card, using its recorded progress, its card value and its index as
		// text.
		if (pointEntity != null && pointDetail != null) {
			String level1PointId = pointEntity.mLevel1PointId;
			String level2PointId = pointEntity.mLevel2PointId;
			String level3PointId = pointEntity.mLevel3PointId;

			for (Level3PointDetailItemEntity item : pointDetail.items) {
				viewCountManager.insertLevel3PointViewCount(
						level1PointId,
						level2PointId,
						item.cardName,
						level3PointId,
						item.recordedProgress,
						item.cardValue,
						getUserKey(),
						String.valueOf(item.cardIndex)
				);
			}
		}
	}


	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	//// 题目列表页面加载样式及相关事件 start ////

	// 展示题目列表加载中的样式
	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	// 隐藏题目列表加载中的样式
	protected void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	// 展示题目列表为空的样式
	protected void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
	}

	// 隐藏题目列表为空的样式
	protected void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	//// 题目列表页面加载样式及相关事件 end ////
	// 页面展现推送
	private void reportPageView() {
		if (userSession == null) {
			userSession = new PersonalSettingsManager().getPersonalSettings();
		}
		// Both statistics services receive the plain settings key, not the suffixed key.
		String param = userSession.getKey();

		// baidumtj
		StatService.onEvent(this, "subjectlevel3showpv", param);

		StatisticsManager.getInstance().sendEvent("kaodian_level_3_click_pv",
				new Object[]{
						"act_id", NLogConstants.param3061,
						"shuati_common_param", param
				});
	}

	// 保存学习记录到数据库
	void saveProgress(Level3PointEntity point,
							  Level3PointDetailItemEntity learnPath) {
		// The write is handed to LearnPathManager's asynchronous method, so this returns without
		// waiting for it.
		pointDbManager.recordLearnPathAsync(point, learnPath);
	}
}
