/*
 * Shows the sub-points of a point entity passed in the intent as a grid, opens a question detail
 * screen when an item is tapped, and keeps progress counts in step with reading events. onCreate
 * registers with EventBus, loads the point and builds the adapter, and onDestroy unregisters. When
 * a ContentEvent names a sub-point, its done count and the parent's done count move to the event's
 * start position, capped at their totals. The new count is then saved through
 * SubPointViewCountManager and the grid is redrawn.
 */
package com.baidu.k12edu.page.reading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ContentEvent;
import com.baidu.k12edu.main.paper.widget.GridViewWithHeaderAndFooter;
import com.baidu.k12edu.main.paper.widget.PullToRefreshGridViewWithHeaderAndFooter;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.entity.SubPointEntity;
import com.baidu.k12edu.main.point.manager.PointRecordManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.manager.SubPointViewCountManager;
import com.baidu.k12edu.page.reading.adapter.ReadingGridAdapter;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class ReadingGridActivity extends EducationActivity implements
        AdapterView.OnItemClickListener {
    private static final String TAG = "ReadingGridActivity";

    private ReadingGridAdapter adapter;
    private PointEntity point;
    private LinearLayout titleBackView;
    private PullToRefreshGridViewWithHeaderAndFooter pullRefreshGridView;
    private GridViewWithHeaderAndFooter gridView;
    private PointRecordManager pointManager;
    private SubPointViewCountManager progressUpdater;
    private PersonalSettings userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        pointManager = new PointRecordManager();
        progressUpdater = new SubPointViewCountManager();
        loadPointFromIntent();
        initAdapterIfPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reading_grid;
    }

    @Override
    protected void initViews() {
        titleBackView = (LinearLayout) findViewById(R.id.ll_title_back);
        titleBackView.setOnClickListener(new BackClickListener(this));
        pullRefreshGridView = (PullToRefreshGridViewWithHeaderAndFooter) findViewById(R.id.gv_paper_girdview);
        pullRefreshGridView
                .setMode(PullToRefreshBase.Mode.DISABLED);
        gridView = pullRefreshGridView.getRefreshableView();
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when there is no point, its list is empty, or the position falls
        // outside the list.
        if (point == null || point.pmList == null
                || point.pmList.size() == 0 || position >= point.pmList.size()
                || position < 0) {
            return;
        }
        Intent intent = new Intent(this, KaotiDetailActivity.class);
        intent.putExtra("from", 10);

        SubPointEntity subpoint = point.pmList.get(position);
        intent.putExtra("kpointId", subpoint.pmEpId);
        // The title falls back to the point's name when the sub-point has no info entries;
        // otherwise the first entry's name is used.
        if (subpoint.pmList == null || subpoint.pmList.size() == 0) {
            intent.putExtra("kaoti", point.pmName);
        } else {
            intent.putExtra("kaoti", subpoint.pmList.get(0).pmKpName);
        }
        // Passes the sub-point's done count as the page to open at.
        intent.putExtra("gotoPageIndex", subpoint.pmDone);
        intent.putExtra("sourseTabPage", 41);
        startActivity(intent);
        pointManager.recordPointView(point);
    }

    public void onEventMainThread(ContentEvent event) {
        if (point == null || point.pmList == null)
            return;
        for (SubPointEntity subpoint : point.pmList) {
            // The event's title is matched against each sub-point's pmEpId.
            if (subpoint.pmEpId != null
                    && subpoint.pmEpId.equals(event.title)) {
                // A sub-point whose done count already equals its total is left unchanged.
                if (subpoint.pmDone != subpoint.pmTotal) {
                    // The parent moves by the same delta. Example: parent 10 of 30 and sub-point 3
                    // of 8 with start 6 give a parent of 13 and a sub-point of 6; a start below
                    // the done count lowers both.
                    point.pmDone += event.start - subpoint.pmDone;
                    if (point.pmDone > point.pmTotal) {
                        point.pmDone = point.pmTotal;
                    }

                    if (event.start > subpoint.pmTotal) {
                        subpoint.pmDone = subpoint.pmTotal;
                    } else {
                        subpoint.pmDone = event.start;
                    }
                    progressUpdater.recordViewCount(point.pmId,
                            subpoint.pmEpId, subpoint.pmDone, getSettingsKey());

                    // The adapter exists here because a non-null point made onCreate build it, and
                    // it gets the same list again so that notifyDataSetChanged redraws the changed
                    // counts.
                    adapter.setData(point.pmList);
                    adapter.notifyDataSetChanged();
                }
                // Only the first matching sub-point is updated.
                return;
            }
        }
    }

    /**
     * Loads the personal settings once and caches them, so later events reuse the same key.
     */
    private String getSettingsKey() {
        if (userInfo == null) {
            userInfo = new PersonalSettingsManager().getPersonalSettings();
        }
        return userInfo.getKey();
    }

    private void loadPointFromIntent() {
        // Null when the extra is missing; then no adapter is built and the grid stays empty.
        point = (PointEntity) getIntent().getSerializableExtra("point_entity");
    }

    private void initAdapterIfPoint() {
        if (point != null) {
            setupAdapter();
        }
    }

    /**
     * Needs gridView, which is set in initViews.
     */
    private void setupAdapter() {
        adapter = new ReadingGridAdapter(this);
        adapter.setData(point.pmList);
        gridView.setAdapter(adapter);
    }
}
