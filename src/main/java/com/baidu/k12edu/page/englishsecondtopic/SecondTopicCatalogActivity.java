/*
 * Shows the catalog of one second-level English topic as an expandable list of groups and their
 * items, loaded from the server, and keeps each item's progress current. onCreate reads the topic
 * ids from the intent, registers for bus events, binds the adapter and starts a load through
 * TopicLoader with this activity as the RequestCallback. onSuccess merges the result into
 * catalogData, records per-item view counts, then redraws the header and list. onFail shows an
 * empty view that retries on tap. catalogData keeps groups and children as parallel lists sharing
 * one index, and both the adapter and the progress-event handler read them that way.
 */
package com.baidu.k12edu.page.englishsecondtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.base.app.RequestCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.NLogManager;
import com.baidu.commonx.util.NetworkUtil;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.englishsecondtopic.adapter.CatalogAdapter;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicCatalog;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicGroup;
import com.baidu.k12edu.page.englishsecondtopic.model.TopicItem;
import com.baidu.k12edu.page.englishsecondtopic.manager.CallbackListener;
import com.baidu.k12edu.page.englishsecondtopic.manager.TopicLoader;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.progresscontrol.Level3PointViewCountManager;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SecondTopicCatalogActivity extends EducationActivity implements View.OnClickListener, RequestCallback {
	private static final String TAG = "SecondTopicCatalogActivity";
	private static final boolean DEBUG = false;
	private static final int EXPAND_DURATION = 1500;
	
	/**
	 * Static, so its value is shared by every instance of this page; onResume only reads it and
	 * never clears it.
	 */
	static boolean needsRefresh = false; 
	
	/**
	 * Assigned in onCreate before loadTopicData runs, because isNetworkAvailable and
	 * openTopicDetail pass it as the Context.
	 */
	Activity activity;
	private ImageView backImage;
	private TextView titleView;
	private TextView learnerCountView;
	private TextView progressView;
	private ExpandableListView expandableList;
	private RelativeLayout footerView;
	private RelativeLayout emptyView; // 数据加载失败展示
	private RelativeLayout loadingView;
	private CatalogAdapter adapter;
	
	Level3PointViewCountManager pointViewCountManager = new Level3PointViewCountManager();

	// 接口返回的数据
	TopicCatalog catalogData = new TopicCatalog();
	private TopicLoader topicLoader = new TopicLoader();
	private PersonalSettingsManager accountManager = new PersonalSettingsManager();
	/**
	 * Read once when the field is initialised and may be null; reportPageView fetches it again in
	 * that case, but loadTopicData skips the request when it is null.
	 */
	PersonalSettings userInfo = accountManager.getPersonalSettings();
	/**
	 * Left true unless parseIntent sees the scan source value; when it is false, refreshCatalog
	 * scrolls to the second group.
	 */
	private boolean fromQrcodeScan = true;
	private CallbackListener loadCallback = new CatalogLoadCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		// Registration lets onEventMainThread receive ProgressEvent; onDestroy undoes it.
		EventBus.getDefault().register(this);
		activity = this;
		adapter = new CatalogAdapter(SecondTopicCatalogActivity.this, loadCallback);
		// expandableList is assigned in initViews, so the views must already be bound when this
		// runs.
		expandableList.setAdapter(adapter);
		expandableList.setGroupIndicator(null);
		expandableList.setOnGroupClickListener(new GroupClickListener(this));
		// catalogData.level2Id has to be set by parseIntent first, since the request key and the
		// user level are both derived from it.
		loadTopicData(userInfo, false);
		reportPageView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(needsRefresh && adapter != null) {
			// Pushes the same in-memory lists again so the adapter redraws with any progress
			// changed while this page was in the background.
			adapter.setData(catalogData.children, catalogData.groups);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_second_topic_catalog;
	}

	@Override
	protected void initViews() {
		backImage = (ImageView) findViewById(R.id.iv_back_image);
		titleView = (TextView) findViewById(R.id.tv_title_topic);
		learnerCountView = (TextView) findViewById(R.id.tv_people_learn_view);
		progressView = (TextView) findViewById(R.id.tv_learn_progress_view);
		expandableList = (ExpandableListView) findViewById(R.id.el_topic_list);
		emptyView = (RelativeLayout) findViewById(R.id.rl_emptyview);
		loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_third_topic_expandlistview_bottom, null);

		backImage.setOnClickListener(this);
		titleView.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		// The footer is added to the list before onCreate calls setAdapter.
		expandableList.addFooterView(footerView);
	}

	private void parseIntent() {
		Intent intent = getIntent();
		String level1Id = intent.getStringExtra("english_topic_bundle_lever1_id");
		String level2Id = intent.getStringExtra("english_topic_bundle_lever2_id");
		String topicTitle = intent.getStringExtra("name");
		String src = intent.getStringExtra("catalog_page_from");
		// equalsIgnoreCase is called on the extra directly, so this page expects
		// "catalog_page_from" to be present in the launching intent.
		if (src.equalsIgnoreCase("page_from_qrcode_scan_topic")) {
			fromQrcodeScan = false;
		} else {
			fromQrcodeScan = true;
		}
		catalogData.level1Id = level1Id;
		catalogData.level2Id = level2Id;
		// Guarded because the title may still be unbound here; refreshHeader sets the server title
		// later anyway.
		if (titleView != null) {
			titleView.setText(topicTitle);
		}
	}

	/**
	 * 为测试而新加的假数据填充过程。
	 */
	private void populateCatalog() {
		List<TopicGroup> groupList = new ArrayList<TopicGroup>();
		List<List<TopicItem>> childList = new ArrayList<List<TopicItem>>();
		List<TopicItem> itemList = new ArrayList<TopicItem>();

		TopicGroup group1 = new TopicGroup();
		group1.name = "话题阅读";
		group1.expanded = true;
		TopicItem item1 = new TopicItem();
		item1.progress = 0;
		item1.highlighted = true;
		item1.total = 4;
		item1.name = "文中生词";
		String title1 = item1.name + " : " + item1.total;
		group1.childTitles.add(title1);
		itemList.add(item1);
		TopicItem item2 = new TopicItem();
		item2.progress = 1;
		item2.highlighted = false;
		item2.total = 12;
		item2.name = "短文理解";
		String title2 = item2.name + " : " + item2.total;
		group1.childTitles.add(title2);
		itemList.add(item2);
		TopicItem item3 = new TopicItem();
		item3.progress = 2;
		item3.highlighted = true;
		item3.total = 10;
		item3.name = "高频单词";
		String title3 = item3.name + " : " + item3.total;
		group1.childTitles.add(title3);
		itemList.add(item3);
		TopicItem item4 = new TopicItem();
		item4.progress = 4;
		item4.highlighted = false;
		item4.total = 2;
		item4.name = "高频短语";
		String title4 = item4.name + " : " + item4.total;
		group1.childTitles.add(title4);
		itemList.add(item4);
		TopicItem item5 = new TopicItem();
		item5.progress = 11;
		item5.highlighted = true;
		item5.total = 112;
		item5.name = "高频句式";
		String title5 = item5.name + " : " + item5.total;
		group1.childTitles.add(title5);
		itemList.add(item5);
		groupList.add(group1);
		childList.add(itemList);
		
		List<TopicItem> itemList2 = new ArrayList<TopicItem>();
		TopicGroup group2 = new TopicGroup();
		group2.expanded = false;
		group2.name = "专项练习";
		TopicItem item20 = new TopicItem();
		item20.progress = 0;
		item20.highlighted = true;
		item20.total = 4;
		item20.name = "单项选择";
		String title20 = item20.name + " : " + item20.total;
		group2.childTitles.add(title20);
		itemList2.add(item20);
		TopicItem item21 = new TopicItem();
		item21.progress = 2;
		item21.highlighted = false;
		item21.total = 10;
		item21.name = "阅读理解";
		String title21 = item21.name + " : " + item21.total;
		group2.childTitles.add(title21);
		itemList2.add(item2);
		TopicItem item22 = new TopicItem();
		item22.progress = 0;
		item22.highlighted = true;
		item22.total = 12;
		item22.name = "完型填空";
		String title22 = item21.name + " : " + item21.total;
		group2.childTitles.add(title22);
		itemList2.add(item22);
		groupList.add(group2);
		childList.add(itemList2);
		
		// Replaces the catalog lists outright, unlike onSuccess, which appends to them.
		catalogData.groups=groupList;
		catalogData.children=childList;
		adapter.setData(childList, groupList);
		for (int i = 0; i < groupList.size(); i++) {
			expandableList.expandGroup(i);
		}
	}

	/**
	 * The mode argument does not change what this method does.
	 */
	private void refreshCatalog(boolean mode) {
		adapter.setData(catalogData.children, catalogData.groups);
		// 第二个分组在列表中的位置 = 1 + 第一个分组的子项数
		int topicItemposition = catalogData.children.isEmpty() ? 0 : 1 + catalogData.children.get(0).size();
		// All groups are expanded first so that the flat position computed above matches the rows
		// that are actually on screen.
		for (int i = 0; i < catalogData.groups.size(); i++) {
			expandableList.expandGroup(i);
		}
		// 通过扫一扫进入时，滚动到第二个分组
		if (fromQrcodeScan == false) {
			// The third argument is the scroll duration in milliseconds, so the scroll lasts 1500
			// ms.
			expandableList.smoothScrollToPositionFromTop(topicItemposition, 0, EXPAND_DURATION);
		}
	}

	/**
	 * 向服务器请求相应的数据
	 */
	private void loadTopicData(PersonalSettings userinfo, boolean mock) {
		// Resetting the empty view before showing the loading view lets a retry from the empty
		// view start from a clean state.
		hideEmpty();
		showLoading();
		if (!isNetworkAvailable()) {
			hideLoading();
			showEmpty();
		} else {
			if (null != userinfo && null != topicLoader) {
				String userLevel = userinfo.getKeyWithSuffix(catalogData.level2Id);
				// The result comes back through onSuccess or onFail on this activity.
				this.topicLoader.load(userinfo, catalogData.level2Id, userLevel, mock, this);
			}
		}
	}

	@Override
	public void onSuccess(int code, Object taskData) {
		hideLoading();
		hideEmpty();
		TopicCatalog catalog = (TopicCatalog) taskData;
		// addAll appends to the lists catalogData already holds instead of replacing them, and the
		// parallel groups/children indexing depends on both lists growing together.
		catalogData.children.addAll(catalog.getChildren());
		catalogData.groups.addAll(catalog.getGroups());
		catalogData.totalCount = catalog.getTotalCount();
		catalogData.summary = catalog.getSummary();
		catalogData.title = catalog.getTitle();
		catalogData.learnedCount = catalog.getLearnedCount();
		catalogData.learnerCount = catalog.getLearnerCount();
		// Runs before the list is redrawn so that view counts are stored for the freshly loaded
		// items.
		recordViewCounts(catalogData);
		refreshHeader();
		refreshCatalog(true);
	}

	private void refreshHeader() {
		titleView.setText(catalogData.title);
		String learnerCount = formatLearnerCount(catalogData.learnerCount);
		learnerCountView.setText(learnerCount);
		refreshProgress();
	}

	private void refreshProgress() {
		// Shows learned items over the total, for example "学习进度 : 3/20"; onEventMainThread raises
		// learnedCount and calls this again.
		String title = "学习进度 : " + catalogData.learnedCount + "/" + catalogData.totalCount;
		progressView.setText(title);
	}

	/**
	 * 将整数人数格式化为字符串 0-10000，显示实际的人数 10000-100000，显示3.1万人在学 >100000，显示10万人在学
	 */
	private String formatLearnerCount(long learnerCount) {
		String descripe = "";
		// Examples: 9999 gives "9999人在学"; 31000 gives 3.1, so "3.1万人在学"; 100000 gives "10.0",
		// trimmed to "10万人在学"; 250000 uses integer division, so "25万人在学".
		if (learnerCount <= 10000) {
			descripe += learnerCount;
		} else if (learnerCount > 10000 && learnerCount <= 100000) {
			descripe += formatOneDecimal(((float) learnerCount / 10000)) + "万";
		} else {
			descripe += (int) (learnerCount / 10000) + "万";
		}
		descripe += "人在学";
		return descripe;
	}

	/**
	 * 将一个浮点数格式化成一位小数的字符串, 如果小数点后为0，则不显示 , 例如"5.2"=>"5.2"; "5.0" => "5";
	 */
	private String formatOneDecimal(float n) {
		String str = String.format("%.1f", n);
		// Trims only when the text contains ".0": 5.0 becomes "5.0" and then "5", while 5.2 stays
		// "5.2".
		int loc = str.indexOf(".0");
		if (loc > 0) {
			str = str.substring(0, loc);
		}
		return str;
	}

	private void recordViewCounts(TopicCatalog catalog){
		if(catalog != null){
			String level1Id = catalog.level1Id;
			String level2Id = catalog.level2Id;
			// Walks groups and children by the same index, so every group must have a matching
			// child list at the same position.
			for (int i = 0; i < catalogData.groups.size(); i++) {
				String level3Id = String.valueOf(catalogData.groups.get(i).level3Id);
				List<TopicItem> itemList = catalogData.children.get(i);
				
				String userLevel = userInfo.getKeyWithSuffix(level2Id);
				
				for(TopicItem childItem: itemList){
					if(childItem.needsRecord()){
						// Inserts a record only for items whose needsRecord() returns true, keyed
						// by both level ids, the group's level3Id and the item id.
						pointViewCountManager.insertLevel3PointViewCount(level1Id, level2Id, childItem.name, level3Id, childItem.progress, childItem.total, userLevel, childItem.id);
					}
				}
			}
		}
	}
	
	@Override
	public void onFail(int code, Object taskData) {
		hideLoading();
		showEmpty();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_emptyview:
			// Tapping the empty view retries the same load that onCreate started.
			loadTopicData(userInfo, false);
			break;
		case R.id.iv_back_image:
			finish();
			break;
		case R.id.tv_title_topic:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断手机网络是否可用
	 */
	private boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(activity);
	}

	void openTopicDetail(TopicGroup group, TopicItem item) {
		Intent intent = new Intent(activity, KaotiDetailActivity.class);
		intent.putExtra("english_topic_bundle_from", "english_second_topic_catalog_page");
		intent.putExtra("id", item.id);
		intent.putExtra("sourseTabPage", 41);
		int index;
		// A level3Id of 0 selects source code 22 and passes the point id and its display name; the
		// page index is progress - 1, so it lands on the last answered question. Any other group
		// uses code 23 and indexes at progress itself.
		if (group.level3Id == 0) {
			intent.putExtra("from", 22);
			intent.putExtra("kpointId", item.id);
			intent.putExtra("kaoti", item.getDisplayName());
			index = item.progress - 1;
		} else {
			intent.putExtra("from", 23);
			index = item.progress;
		}
		Bundle bundle = new Bundle();
		// Example: a level3Id 0 item with progress 0 gives index -1, which is raised to 0 here.
		if (index < 0)
			index = 0; // 如果索引小于0则设为0
		bundle.putString("english_topic_bundle_lever1_id", catalogData.level1Id);
		bundle.putString("english_topic_bundle_lever2_id", catalogData.level2Id);
		bundle.putString("name", item.getDisplayName());
		bundle.putString("id", item.id);
		bundle.putString("english_topic_bundle_shiti_type", item.getShitiType());
		bundle.putInt("gotoPageIndex", index);
		// The item counts as finished once progress reaches or passes its total.
		bundle.putBoolean("is_finish", item.progress >= item.total ? true : false);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 接收到刷题进度更新的事件。
	 */
	public void onEventMainThread(ProgressEvent event) {
		// core is the target progress, one past the reported index. Items whose progress already
		// equals their total are skipped. Only the first item with the event's point id in each
		// group is handled, because of the break.
		int core = event.progress + 1;
		for (int i = 0; i < catalogData.children.size(); i++) {
			TopicGroup group = catalogData.groups.get(i);
			List<TopicItem> itemList = catalogData.children.get(i);
			for (TopicItem item : itemList) {
				if (item.id == null || !item.id.equals(event.pointId)) {
					continue;
				}
				if (item.progress != item.total) {
					if (item.progress < core) {
						int denominator;
						// In groups whose level3Id is 1, core becomes the reported progress capped
						// at the total. For example, progress 3 and event.progress 3 give core 4,
						// which passes the check above, and then core 3, so the delta is 0.
						// Another group gives core 6 from event.progress 5; with progress 3 that
						// makes a delta of 3.
						if (1 == group.level3Id ) {
							if (event.progress > item.total) {
								core = item.total;
							} else {
								core = event.progress;
							}
						} else if ("104".equalsIgnoreCase(event.pointId)) {
							core=item.total;
						}
						// Both branches compute the delta as max(core - progress, 0). Progress is
						// then set to core, capped at the total, so learnedCount never decreases.
						if (core < item.total) {
							if (core - item.progress > 0) {
								denominator = core - item.progress;
							} else {
								denominator = 0;
							}
							item.progress = core;
						} else {
							if (core - item.progress > 0) {
								denominator = core - item.progress;
							} else {
								denominator = 0;
							}
							item.progress = item.total;
						}
						catalogData.learnedCount = catalogData.learnedCount + denominator;
						String userLevel = userInfo.getKeyWithSuffix(catalogData.level2Id);
						// Records the added delta for this group and item, then redraws the list
						// and the progress header.
						pointViewCountManager.recordLevel3PointViewCount(catalogData.level1Id, catalogData.level2Id, String.valueOf(group.level3Id), denominator, userLevel, item.id,true);
						adapter.setData(catalogData.children, catalogData.groups);
						refreshProgress();
					}
				}
				break;
			}
		}
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	private void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
	}

	private void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so that no progress event reaches a destroyed page.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 统计PV
	 */
	private void reportPageView() {
		if (userInfo == null) {
			userInfo = new PersonalSettingsManager().getPersonalSettings();
		}
		String shuatiCommonParam = userInfo.getKey();

		// 百度统计
		StatService.onEvent(this, "subjectlevel3showpv", shuatiCommonParam);

		// NLog统计
		NLogManager.getInstance().sendEvent("kaodian_level_3_click_pv", new Object[] { "act_id", NLogConstants.ACT_ID_LEVEL3_CLICK, "shuati_common_param",
				shuatiCommonParam });
	}
	
}
