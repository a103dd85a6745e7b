/*
 * Lists the plan history of one course page by page on top of BaseListActivity, pulling from the
 * end to load further pages. loadData turns the base class's pageIndex and pageSize into a start
 * offset and asks PlanListManager for that page. PlanHistoryRequestCallback stores the response in
 * planList, updates planAdapter, and then either advances pageIndex or disables pulling.
 * createAdapter wraps planAdapter in PlanHistoryAdapter so a pending row shows while the next page
 * loads. Tapping a row logs a statistics event and opens PlanDetailActivity for that unit.
 */
package com.baidu.k12edu.page.oto.history;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.page.oto.adapter.PlanHistoryListAdapter;
import com.baidu.k12edu.page.oto.entity.PlanItemEntity;
import com.baidu.k12edu.page.oto.entity.PlanListEntity;
import com.baidu.k12edu.page.oto.manager.PlanListManager;
import com.baidu.k12edu.widget.BaseListActivity;
import com.baidu.k12edu.widget.EndlessAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class PlanHistoryActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Null until the first successful page arrives; each response replaces it.
     */
    PlanListEntity planList;
    PlanHistoryListAdapter planAdapter;
    private String courseId = "";
    private PlanListManager dataManager = new PlanListManager();

    @Override
    public void initListView(ListView lv) {
        findViewById(R.id.iv_back_btn).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setOnClickListener(this);
        titleTv.setText(getString(R.string.planHistory));
        courseId = getIntent().getStringExtra("course_id");
        // A missing course id finishes the activity, and for the same reason loadData then does
        // nothing.
        if (TextUtils.isEmpty(courseId)) {
            finish();
            return;
        }
        // Only pull-from-end is enabled, and the callback switches it off once the last page has
        // arrived.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        reportPageView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
            case R.id.tv_title:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 页面统计打点
     */
    public void reportPageView() {
        try {
            JSONObject memoParam = new JSONObject();
            memoParam.put("course_id", courseId);
            StatisticsManager statisticsManager = StatisticsManager.getInstance();
            statisticsManager.sendEvent("bd_statistics_oto_history_plan", new Object[]{"act_id", NLogConstants.param3120,
                    "memo", memoParam});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData(boolean isFirstPage) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        // A pending refresh first clears the manager's held data. The flag is then dropped so the
        // next page request does not clear again.
        if (isRefreshing) {
            dataManager.clear();
            isRefreshing = false;
        }
        // Offset of the requested page: pageIndex 3 with pageSize 10 gives start 20.
        int start = (pageIndex - 1) * pageSize;
        dataManager.loadPlanList(courseId, start, pageSize,
                new PlanHistoryRequestCallback(this));
    }

    final void logoutAndLogin() {
        // 强制登出并跳转登录页
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(PlanHistoryActivity.this.getClass(), 3));
        Intent loginIntent = new Intent(PlanHistoryActivity.this,
                LoginActivity.class);
        startActivity(loginIntent);
    }

    @Override
    protected EndlessAdapter createAdapter() {
        // planList may still be null here; rows are supplied later through updateData.
        planAdapter = new PlanHistoryListAdapter(this, planList);
        return new PlanHistoryAdapter(this, this, planAdapter,
                R.layout.widget_pending_view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject memoParam = new JSONObject();
            memoParam.put("course_id", courseId);
            StatisticsManager statisticsManager = StatisticsManager.getInstance();
            statisticsManager.sendEvent("bd_statistics_oto_history_plan", new Object[]{"act_id", NLogConstants.param3121,
                    "memo", memoParam});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows come from the list's own adapter, so the position matches what is shown. Before any
        // page arrives, a tap only logs the event.
        if (planList != null) {
            PlanItemEntity item = (PlanItemEntity) parent.getAdapter().getItem(position);
            Intent intent = new Intent(this, PlanDetailActivity.class);
            intent.putExtra("unit_id", item.mId);
            intent.putExtra("course_id", courseId);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
