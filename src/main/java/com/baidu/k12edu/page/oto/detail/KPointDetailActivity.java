/*
 * Shows one knowledge-point detail screen: a header with title, progress, difficulty and learner
 * count, plus a list of practice cards. The screen reads kpointId, unit_id, course_id and kaoti
 * from the intent and asks KPointDetailManager for the detail. KPointLoadCallback then stores the
 * result in detailEntity, refreshes the header and hands the entity to the adapter. The helper
 * listeners read and write detailEntity, adapter, unitId and courseId directly, so those stay
 * package-visible. EventBus events either refetch the detail or raise one card's progress in
 * place.
 */
package com.baidu.k12edu.page.oto.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.baidu.k12edu.event.IndexedLabelEvent;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.oto.adapter.Level3DetailAdapter;
import com.baidu.k12edu.page.oto.entity.CardItemEntity;
import com.baidu.k12edu.page.oto.entity.LearnProgressEntity;
import com.baidu.k12edu.page.oto.manager.KPointDetailManager;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;

import de.greenrobot.event.EventBus;

/**
 * 三级页面
 */
public class KPointDetailActivity extends EducationActivity implements View.OnClickListener {
    private TextView titleView;
    private ListView listView;
    Level3DetailAdapter adapter;

    private ImageView difficultyView;
    private TextView pvView;
    private TextView progressView;

    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private PersonalSettings userParams;

    /**
     * Null until the first successful load, so every reader has to cope with that.
     */
    LearnProgressEntity detailEntity;
    private KPointDetailManager manager = new KPointDetailManager();

    private String kpointId;
    String unitId;
    String courseId;
    /**
     * Comes from the kaoti extra and is later copied over the loaded entity's title, so the header
     * shows this value instead of the server title.
     */
    String kaotiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loading so the onEventMainThread handlers are live while the screen
        // exists; onDestroy unregisters to release this activity from the bus.
        EventBus.getDefault().register(this);
        readIntentExtras();
        loadData();
        trackPageView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any IndexedLabelEvent simply refetches the whole detail; the event's contents are not read.
     */
    public void onEventMainThread(IndexedLabelEvent indexedLabelEvent) {
        requestDetail();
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
        difficultyView = (ImageView) findViewById(R.id.iv_level3_point_difficulty);
        pvView = (TextView) findViewById(R.id.tv_level3_point_pv);
        progressView = (TextView) findViewById(R.id.tv_level3_point_progress);
        listView.setOnItemClickListener(new KPointItemClickListener(this));

        loadingView = (RelativeLayout) findViewById(R.id.rl_sub_point_loading_view);
        emptyView = (RelativeLayout) findViewById(R.id.rl_sub_point_empty_view);
        emptyView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because readIntentExtras reads getIntent(); without it the old
        // extras would be loaded again.
        setIntent(intent);
        readIntentExtras();
        loadData();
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

    /**
     * 更新对应卡片的答题进度
     */
    public void onEventMainThread(ProgressEvent event) {
        // Progress events that arrive before the first load, or when there are no cards, are
        // dropped.
        if (detailEntity == null || detailEntity.cards == null) {
            return;
        }

        // Matches the card whose unitId equals event.title and whose cardIndex equals event.total,
        // and touches only the first match. Example: queNum 10, process 3, event.progress 5 gives
        // step 2; process becomes 5 and processSum grows by 2. A card already at queNum, or a
        // progress that is not above process, does nothing.
        for (CardItemEntity item : detailEntity.cards) {
            if (item.unitId == null || !item.unitId.equals(event.title) || item.cardIndex != event.total) {
                continue;
            }
            if (item.queNum == item.process) {
                return;
            }
            int step = 0;
            if (event.progress - item.process > 0) {
                step = event.progress - item.process;
            }
            if (event.progress >= item.queNum) {
                item.process = item.queNum;
            } else {
                step = event.progress - item.process;
                if (step <= 0) {
                    step = 0;
                }
                item.process = event.progress;
            }
            // Only a real increase redraws the list and header.
            if (step > 0) {
                adapter.notifyDataSetChanged();
                detailEntity.processSum += step;
                updateHeader();
            }
            return;
        }
    }

    private void readIntentExtras() {
        kpointId = getIntent().getStringExtra("kpointId");
        unitId = getIntent().getStringExtra("unit_id");
        courseId = getIntent().getStringExtra("course_id");
        kaotiId = getIntent().getStringExtra("kaoti");
        // A missing kpointId, course_id or unit_id closes the screen; kaoti is optional.
        if (TextUtils.isEmpty(kpointId) || TextUtils.isEmpty(courseId) || TextUtils.isEmpty(unitId)) {
            finish();
        }
    }

    private void loadData() {
        updateHeader();
        requestDetail();
    }

    /**
     * Fills the header from detailEntity and does nothing before it exists. The progress text is
     * processSum/totalNum, e.g. 7/20, put into the point_progress string. A difficulty outside the
     * three levels keeps the previous image but still makes it visible.
     */
    final void updateHeader() {
        if (detailEntity == null) {
            return;
        }
        titleView.setText(detailEntity.title);
        if (detailEntity != null) {
            String progress = String.format(EducationApplication.getResourceString(R.string.point_progress), detailEntity.processSum + "/" + detailEntity.totalNum);
            progressView.setText(progress);
            switch (detailEntity.difficulty) {
                case LearnProgressEntity.LEVEL_EASY:
                    difficultyView.setImageResource(R.drawable.ic_kpoint_easy);
                    break;
                case LearnProgressEntity.LEVEL_MEDIUM:
                    difficultyView.setImageResource(R.drawable.ic_kpoint_middle);
                    break;
                case LearnProgressEntity.LEVEL_HARD:
                    difficultyView.setImageResource(R.drawable.ic_kpoint_hard);
                    break;
            }
            difficultyView.setVisibility(View.VISIBLE);
            String pv = formatLearnerCount(detailEntity.learnNum);
            pvView.setText(pv);

        }
    }

    /**
     * 格式化展示"在学习"的人数, 将较大的人数转化为更加通俗的数字
     */
    private String formatLearnerCount(long learnerNum) {
        String pv = "";
        // Up to 10000 the exact number is shown. Above that and up to 100000 it shows tens of
        // thousands with one decimal, e.g. 15000 gives 1.5万. Beyond that the count is truncated to
        // whole tens of thousands, e.g. 156000 gives 15万. The 人在学 suffix is always appended.
        if (learnerNum <= 10000) {
            pv += learnerNum;
        } else if (learnerNum > 10000 && learnerNum <= 100000) {
            float remain = ((float) learnerNum) / 10000;
            String remainStr = formatOneDecimal(remain);
            pv += remainStr + "万";
        } else {
            int remainInt = (int) (learnerNum / 10000);
            pv += remainInt + "万";
        }
        pv += "人在学";
        return pv;
    }

    /**
     * Rounds to one decimal and drops a trailing .0, so 2.0 becomes 2, and 9.9999 rounds to 10.0
     * and then becomes 10.
     */
    private String formatOneDecimal(float num) {
        String out = String.format("%.1f", num);
        int index = out.indexOf(".0");
        if (index > 0) {
            out = out.substring(0, index);
        }
        return out;
    }

    /**
     * Shows the loading view and starts an asynchronous request; KPointLoadCallback hides the view
     * again on success or failure. A new callback bound to this activity is made for each request.
     */
    final void requestDetail() {
        showLoading();
        manager.loadDetail(kpointId, unitId, courseId, new KPointLoadCallback(this));
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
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

    private void trackPageView() {
        // Personal settings are fetched once and cached for later calls.
        if (userParams == null) {
            userParams = new PersonalSettingsManager().getPersonalSettings();
        }
        String key = userParams.getKey();
        StatisticsManager.getInstance().sendEvent(
                "oto_level_3_click_pv",
                new Object[]{"act_id", NLogConstants.ACT_ID_OTO_LEVEL3_PV,
                        "shuati_common_param", key}
        );
    }

}
