/*
 * Shows one point's sub-points with an animated overall progress bar, reading the point from the
 * "point_entity" intent extra on creation and on each new intent. Tapping a sub-point opens
 * KaotiDetailActivity at that sub-point's done count and records a page view. While registered
 * with EventBus between onCreate and onDestroy, it receives ContentEvent updates on the main
 * thread. Each update moves the done counts of the matching sub-point and of the parent, syncs the
 * sub-point count through SubPointViewCountManager and refreshes the list.
 * SubPointProgressListener feeds the bar's animated progress back into the percent label.
 */
package com.baidu.k12edu.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ContentEvent;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.entity.SubPointEntity;
import com.baidu.k12edu.main.point.manager.PointRecordManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.adapter.SubPointAdapter;
import com.baidu.k12edu.page.point.manager.SubPointViewCountManager;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.widget.AnimationProgressBar;
import com.baidu.mobstat.StatService;

import java.util.Iterator;

import de.greenrobot.event.EventBus;

//children point
public class SubPointActivity extends EducationActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private TextView titleText;         // title
    private AnimationProgressBar progressBar;    // progress bar
    private TextView progressPercentText; //show percent text on progress bar
    private TextView progressText;
    private ListView listView;
    private SubPointAdapter adapter;

    /**
     * Deserialized from the intent and changed in place by onEventMainThread; when the extra is
     * absent it is null, and both binding and event handling are skipped.
     */
    private PointEntity pointEntity;
    private PointRecordManager pointManager;
    /**
     * Sends each updated sub-point done count together with the user token.
     */
    private SubPointViewCountManager pointSyncer;
    private PersonalSettings userAccount; //用户信息，方便发数据加token

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        pointManager = new PointRecordManager();
        pointSyncer = new SubPointViewCountManager();
        // bindPointData needs titleText, progressBar and adapter, which are assigned in initViews.
        loadPointEntity();
        bindPointData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_point;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.ll_sub_point_title).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tx_sub_point_title_back);

        progressBar = (AnimationProgressBar) findViewById(R.id.pb_sub_point_progress_bar);
        progressBar.setOnProgressChangeListener(new SubPointProgressListener(this));
        progressPercentText = (TextView) findViewById(R.id.tx_sub_point_progress_bar_txt);
        progressText = (TextView) findViewById(R.id.tx_sub_point_progress);

        listView = (ListView) findViewById(R.id.lv_sub_point_list);
        listView.setOnItemClickListener(this);
        listView.addHeaderView(createListHeader());
        adapter = new SubPointAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so loadPointEntity reads the new point_entity
        // extra rather than the one from creation.
        setIntent(intent);
        loadPointEntity();
        bindPointData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sub_point_title:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has one header view at position 0, so list position p maps to pmList index p -
        // 1; taps on the header and on positions past the end of the list are ignored.
        if (pointEntity != null && pointEntity.pmList != null &&
                pointEntity.pmList.size() != 0 && position - 1 < pointEntity.pmList.size() &&
                position - 1 >= 0) {
            Intent intent = new Intent(this, KaotiDetailActivity.class);
            intent.putExtra("from", 1);
            SubPointEntity subPoint = pointEntity.pmList.get(position - 1);

            intent.putExtra("kpointIds", subPoint.pmEpId);
            intent.putExtra("kaoti", pointEntity.pmName);                   //小标题
            intent.putExtra("gotoPageIndex", subPoint.pmDone);

            intent.putExtra("sourseTabPage", 41);
            startActivity(intent);
            pointManager.recordPointView(pointEntity);//记录pv
            StatService.onEvent(SubPointActivity.this, "leve2KpointPv", getString(R.string.stat_level2_kpoint_click_num));

        }
    }

    //EventBus
    public void onEventMainThread(ContentEvent pContentEvent) {
        // The event is matched to the first sub-point whose pmEpId equals its title; a match that
        // is already complete (pmDone equals pmTotal) or no match at all changes nothing.
        if (pointEntity != null && pointEntity.pmList != null) {
            Iterator<SubPointEntity> it = pointEntity.pmList.iterator();

            SubPointEntity childPoint = null;
            while (it.hasNext()) {
                childPoint = it.next();
                if (childPoint.pmEpId == null || childPoint.pmEpId.equals(pContentEvent.title) == false) {
                    continue;
                }

                if (childPoint.pmDone == childPoint.pmTotal) {
                    return;
                }
                //更新本页经过父点进入该页面计算的子点进度
                pointEntity.pmDone += (pContentEvent.start - childPoint.pmDone);
                // The parent moves by the sub-point's change and is capped at its own total: with
                // parent 10/40 and sub-point 3/8, an event start of 6 gives the parent 13 and then
                // the sub-point 6.
                if (pointEntity.pmDone > pointEntity.pmTotal) {
                    pointEntity.pmDone = pointEntity.pmTotal;
                }
                updateProgressBar(pointEntity.pmDone, pointEntity.pmTotal, false);
                showProgressText(pointEntity.pmDone, pointEntity.pmTotal);


                //更新写入内存中该子点的做题记录
                if (pContentEvent.start > childPoint.pmTotal) {
                    // The sub-point's count is capped at its own total, so a start of 12 on a
                    // total of 8 stores 8.
                    childPoint.pmDone = childPoint.pmTotal;
                } else {
                    childPoint.pmDone = pContentEvent.start;
                }
                //call this method to record
                pointSyncer.recordViewCount(pointEntity.pmId, childPoint.pmEpId, childPoint.pmDone, getUserToken());

                // Rebinding the adapter after the in-place change redraws the list with the new
                // sub-point count.
                adapter.setData(pointEntity.pmList);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Loads the personal settings on the first call and reuses them afterwards; returns their key,
     * which is sent with each view-count sync.
     */
    private String getUserToken() {
        if (userAccount == null) {
            userAccount = new PersonalSettingsManager().getPersonalSettings();
        }
        return userAccount.getKey();
    }

    /**
     * get param from intent
     */
    private void loadPointEntity() {
        pointEntity = (PointEntity) getIntent().getSerializableExtra("point_entity");
    }

    private void bindPointData() {
        if (pointEntity != null) {
            titleText.setText(pointEntity.pmName);
            updateProgressBar(pointEntity.pmDone, pointEntity.pmTotal, true);
            showProgressText(pointEntity.pmDone, pointEntity.pmTotal);
            refreshList();

        }
    }

    private void refreshList() {
        bindListAdapter();
    }

    private View createListHeader() {

        View header = LayoutInflater.from(this).inflate(R.layout.layout_sub_point_list_header, null);
        // Fixes the header row at 32dp high, converted to pixels for the current screen.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(this, 32.0F)));
        return header;
    }

    private void bindListAdapter() {
        adapter.setData(pointEntity.pmList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Animated calls come from the initial bind and reset the label to 0%, after which
     * SubPointProgressListener updates it as the bar reports progress; event updates pass false
     * and leave the label as it is.
     */
    private void updateProgressBar(int done, int total, boolean animated) {
        progressBar.setMax(total);
        progressBar.setProgressAnimated(done, animated);
        if (animated) {
            showPercent(0);//初始化进度为0
        }
    }


    /**
     * Called by SubPointProgressListener with the bar's progress, so 25 shows "25%".
     */
    void showPercent(int progress) {
        progressPercentText.setText(progress + "%");
    }

    private void showProgressText(int done, int total) {
        // Fills the point_progress string with "done/total", such as "13/40".
        progressText.setText(getResources().getString(R.string.point_progress, done + "/" + total));
    }
}
