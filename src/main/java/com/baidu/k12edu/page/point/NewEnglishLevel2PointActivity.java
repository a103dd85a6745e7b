/*
 * Lists the sub-points of a new-style English point whose id and name come from intent extras.
 * initViews reads the extras, wires the views, attaches a single footer and the adapter, then
 * starts loadPoints. loadPoints asks NewEnglishLevel2Manager for the top point through a
 * NewEnglishLevel2Callback built with this activity. NameIndexEvent posts store a sub-point's
 * progress through Level2PointProgressManager and update the matching entry in topEntity before
 * the list is handed back to the adapter. onCreate sends a page-view statistic carrying pageSize
 * and pointId.
 */
package com.baidu.k12edu.page.point;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.k12edu.event.NameIndexEvent;
import com.baidu.k12edu.page.point.adapter.NewEnglishLevel2PointAdapter;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointEntity;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointTopEntity;
import com.baidu.k12edu.page.point.manager.NewEnglishLevel2Manager;
import com.baidu.k12edu.progresscontrol.Level2PointProgressManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import de.greenrobot.event.EventBus;

// 新英语考点二级页面
public class NewEnglishLevel2PointActivity extends EducationActivity implements
		View.OnClickListener {
	public static final String TAG = "NewEnglishLevel2PointActivity";
	/**
	 * Intent extra keys that initViews reads for the point id and name; the course id key is not
	 * read in this class.
	 */
	public static final String EXTRA_POINT_ID = "POINT_ID";
	public static final String EXTRA_POINT_NAME = "POINT_NAME";
	public static final String EXTRA_COURSE_ID = "COURSE_ID";

	private RelativeLayout loadingView;
	private RelativeLayout emptyView;
	private LinearLayout errorView;

	ListView listView;
	NewEnglishLevel2PointAdapter adapter;
	private View footerView;

	/**
	 * Left null here; onEventMainThread skips its list update while this is null or empty.
	 */
	NewEnglishLevel2PointTopEntity topEntity = null;
	private NewEnglishLevel2Manager pointRepository = new NewEnglishLevel2Manager();

	private Level2PointProgressManager progressSaver = new Level2PointProgressManager();

	private String pointId = "";
	private String pointName = "";

	/**
	 * In this class, used only as a parameter of the page-view statistic.
	 */
	private int pageSize = 24;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_english_level2_point;
	}

	@Override
	protected void initViews() {
		pointId = getIntent().getStringExtra(EXTRA_POINT_ID);
		pointName = getIntent().getStringExtra(EXTRA_POINT_NAME);

		listView = (ListView) findViewById(R.id.english_level2_point_listview);
		emptyView = (RelativeLayout) findViewById(R.id.english_level2_point_empty_view);
		errorView = (LinearLayout) findViewById(R.id.ll_widget_error_view);
		loadingView = (RelativeLayout) findViewById(R.id.english_level2_point_loading_view);
		ImageView backView = (ImageView) findViewById(R.id.iv_titlebar_back);
		TextView titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		titleView.setText(pointName);

		backView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		errorView.setOnClickListener(this);

		listView.setOnItemClickListener(new NewEnglishLevel2ItemClickListener(
				this));
		// The footer is inflated once and removed before it is added, so a repeated initViews
		// still leaves exactly one footer.
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(
					R.layout.layout_listview_footer, null);
			footerView
					.setBackgroundColor(getResources().getColor(
							R.color.color_fff0f1f5));
		}
		listView.removeFooterView(footerView);
		listView.addFooterView(footerView);
		adapter = new NewEnglishLevel2PointAdapter(this);
		listView.setAdapter(adapter);

		// The request starts first, and then the empty state is hidden and the loading state shown
		// in the same call.
		loadPoints();
		hideEmpty();
		showLoading();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		reportPageView();
		// 注册事件
		EventBus.getDefault().register(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销事件
		EventBus.getDefault().unregister(this);
	}

	public void loadPoints() {

		pointRepository.loadTopPoint(pointId, new NewEnglishLevel2Callback(
				this));
	}

	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	protected void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
	}

	protected void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_titlebar_back:
		case R.id.tv_titlebar_title:
			finish();
			break;
		// A tap on the error view retries the load.
		case R.id.ll_widget_error_view:
			hideEmpty();
			showLoading();
			loadPoints();
			break;
		}
	}

	public void onEventMainThread(NameIndexEvent event) {

		// Progress is stored even when topEntity is still null. event.name is the sub-point id and
		// event.index its new progress.
		progressSaver.recordLevel2PointProgress2(pointId, event.name,
				event.index);

		if (topEntity != null && topEntity.points.size() > 0) {
			for (int i = 0; i < topEntity.points.size(); i++) {
				NewEnglishLevel2PointEntity point = topEntity.points.get(i);
				if (point != null && point.pointId.equals(event.name)) {
					point.progress = event.index;
					// Once completed it stays completed; otherwise it becomes completed when
					// progress reaches totalCount, for example index 10 with totalCount 10.
					if (point.progress >= point.totalCount || point.completed) {
						point.completed = true;
					} else {
						point.completed = false;
					}
					break;
				}
			}
			if (adapter != null) {
				// The adapter is given the whole list again, together with the question type,
				// rather than a single row.
				adapter.setData(topEntity.getQueType(), topEntity.points);
			}
		}
	}

	// 页面展现推送
	private void reportPageView() {
		// Any exception while building or sending the statistic is caught and printed, so onCreate
		// carries on.
		try {
			JSONObject param = new JSONObject();
			param.put("ctj_common_param_1", pageSize);
			param.put("ctj_common_param_2", pointId);
			StatisticsUtils.onEventWithMemo("newEnglishLevelTwoPagePv",
					"新版英语考点二级页面展示", NLogConstants.param3246, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 公共配置开启时返回 49，否则返回 20
	final int getItemLimit() {

		boolean openHybrid = false;
		// A missing config session counts as switched off.
		AccountSession session = AccountSession.getCommonConfigEntity();
		if (session != null) {
			openHybrid = session.isNativeDetailWork;
		}

		return openHybrid ? 49 : 20;
	}
}
