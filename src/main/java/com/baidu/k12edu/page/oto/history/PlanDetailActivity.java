/*
 * Shows the plan of one unit within a course. It needs unit_id and course_id extras, requests the
 * unit's entries through PlanListManager and lists them with PlanCardAdapter.
 * PlanDetailRequestCallback writes the result into kpointList and the adapter, and the empty
 * view's PlanDetailRetryListener repeats the request. PlanDetailItemClickListener opens the
 * knowledge point or exam detail for a tapped row. These helpers sit in the same package and use
 * the package-visible fields and methods here directly.
 */
package com.baidu.k12edu.page.oto.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.oto.adapter.PlanCardAdapter;
import com.baidu.k12edu.page.oto.detail.KPointDetailActivity;
import com.baidu.k12edu.page.oto.entity.KPointListEntity;
import com.baidu.k12edu.page.oto.manager.PlanListManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class PlanDetailActivity extends EducationActivity implements View.OnClickListener {

    /**
     * Stays null until the first successful response. The adapter is created with this null value
     * and receives the list later through updateData.
     */
    KPointListEntity kpointList;
    PlanCardAdapter adapter;
    private PlanListManager dataManager = new PlanListManager();
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private ListView listView;
    private String unitId;
    private String courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    protected void initViews() {
        unitId = getIntent().getStringExtra("unit_id");
        courseId = getIntent().getStringExtra("course_id");
        // Without either id there is nothing to load, so the activity finishes before any view
        // field is assigned.
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(unitId)) {
            finish();
            return;
        }
        // The unit id is placed inside the title text, so unit_id 3 gives a title containing 3.
        String title = "第" + unitId + "单元学习计划";
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.tv_titlebar_title);
        titleTv.setOnClickListener(this);
        titleTv.setText(title);

        loadingView = (RelativeLayout) findViewById(R.id.rl_plan_detail_loading_view);
        emptyView = (RelativeLayout) findViewById(R.id.rl_plan_detail_empty_view);
        emptyView.setOnClickListener(new PlanDetailRetryListener(this));
        listView = (ListView) findViewById(R.id.lv_plan_detail);
        adapter = new PlanCardAdapter(this, kpointList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlanDetailItemClickListener(this));
        reportPageView();
    }

    /**
     * 页面统计打点
     */
    public void reportPageView() {
        // Statistics failures are printed and swallowed, so the page still opens.
        try {
            JSONObject memoParam = new JSONObject();
            memoParam.put("course_id", courseId);
            StatisticsManager statisticsManager = StatisticsManager.getInstance();
            statisticsManager.sendEvent("bd_statistics_oto_history_plan",
                    new Object[]{"act_id", NLogConstants.param3097,
                            "memo", memoParam});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item listener passes the entry's name as kaoti, so the detail page receives both the id
     * and the display name.
     */
    void openKPointDetail(String kpid, String kaoti) {
        Intent intent = new Intent(this, KPointDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("kpointId", kpid);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("kaoti", kaoti);
        startActivity(intent);
    }

    /**
     * Opens the exam detail for the whole unit with fixed from, type and tab values. The course
     * and unit ids go into the bundle alongside them.
     */
    final void openKaotiDetail() {
        Intent intent = new Intent(this, KaotiDetailActivity.class);
        intent.putExtra("from", 32);
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 4);
        mBundle.putString("course_id", courseId);
        mBundle.putString("unit_id", unitId);
        mBundle.putInt("sourseTabPage", 44);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When initViews has finished the activity for missing extras, loadingView was never
        // assigned, so showing it here would fail.
        if (isFinishing()) {
            return;
        }
        showLoading();
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Every call, including each retry, creates a fresh callback bound to this activity.
     */
    protected void loadData() {
        dataManager.loadPlanDetail(unitId, courseId, new PlanDetailRequestCallback(this));
    }

    /**
     * Called by the request callback when a failure has methodID 1. It logs the account out, posts
     * a LoginStateEvent carrying this class and opens the login page.
     */
    final void logoutAndLogin() {
        // 强制登出并跳转登录页
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(PlanDetailActivity.this.getClass(), 3));
        Intent loginIntent = new Intent(PlanDetailActivity.this, LoginActivity.class);
        startActivity(loginIntent);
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

}
