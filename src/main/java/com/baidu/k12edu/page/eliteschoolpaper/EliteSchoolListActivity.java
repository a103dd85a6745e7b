/*
 * Shows a grid of elite schools with a banner header and hides or shows its loading and empty
 * overlays. initViews binds the views, adds the banner to the inner grid, and sets up the adapter
 * and the listeners. It then shows the loading overlay and starts the first request. Each request
 * goes through loadSchools to EliteSchoolManager, passing a SchoolsLoadCallback that holds this
 * activity. A tap on the empty view starts the same request again, and a tap on the title bar
 * closes the screen.
 */
package com.baidu.k12edu.page.eliteschoolpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.main.paper.widget.GridViewWithHeaderAndFooter;
import com.baidu.k12edu.main.paper.widget.PullToRefreshGridViewWithHeaderAndFooter;
import com.baidu.k12edu.main.paper.eliteschoolpaper.adapter.EliteSchoolAdapter;
import com.baidu.k12edu.main.paper.eliteschoolpaper.request.EliteSchoolManager;
import com.baidu.k12edu.page.paper.widget.EliteSchoolTopBannerView;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * 名校学校列表页
 */

public class EliteSchoolListActivity extends EducationActivity implements View.OnClickListener{

    /**
     * titleLayout also works as the back control. loadingView and emptyView are overlays that are
     * switched on and off only through the show/hide helpers below.
     */
    private RelativeLayout titleLayout,loadingView,emptyView;
    protected GridViewWithHeaderAndFooter gridView;
    PullToRefreshGridViewWithHeaderAndFooter refreshGridView;
    EliteSchoolAdapter adapter;
    private EliteSchoolManager loader;

    /**
     * Zero-based page number; the school list (of province 0) comes whole, so it stays 0.
     */
    int pageIndex = 0;
    int pageSize = 18;

    boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elite_school_list;
    }

    @Override
    protected void initViews() {
        titleLayout = (RelativeLayout)findViewById(R.id.rl_title_layout);
        refreshGridView = (PullToRefreshGridViewWithHeaderAndFooter)findViewById(R.id.gv_elite_school_list_gridview);
        emptyView = (RelativeLayout)findViewById(R.id.rl_empty_view);
        emptyView.setOnClickListener(this);
        loadingView = (RelativeLayout)findViewById(R.id.rl_loadingview);

        // The header goes on the inner grid, not the pull-to-refresh wrapper. It is added before
        // setAdapter below, so the header is already in place when the adapter is attached.
        gridView = refreshGridView.getRefreshableView();
        gridView.addHeaderView(new EliteSchoolTopBannerView(this));

        // With PULL_FROM_END, only a pull from the bottom of the grid fires the refresh listener.
        // Pulling down from the top does nothing.
        refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshGridView.setOnRefreshListener(new SchoolRefreshListener(this));
        refreshGridView.setOnItemClickListener(new SchoolItemClickListener(this));

        // The adapter starts with null data, so the grid shows only the header until items are
        // supplied.
        adapter = new EliteSchoolAdapter(this, null);

        refreshGridView.setAdapter(adapter);

        titleLayout.setOnClickListener(this);

        // The loader must exist before loadSchools runs, because loadSchools dereferences it. The
        // loading overlay is shown first so it covers the grid while the request is in flight.
        loader = new EliteSchoolManager();
        showLoading();
        loadSchools();
    }

    final void loadSchools(){
        // This is the single request entry point, used both at startup and on retry. The first
        // argument is always 0.
        loader.loadEliteSchools(0, new SchoolsLoadCallback(this));
    }

    protected void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading(){
        loadingView.setVisibility(View.GONE);
    }

    protected void showEmpty(){
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty(){
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The title bar works as a back button and closes the screen.
            case R.id.rl_title_layout:
                finish();
                break;
            // The empty view acts as a retry button: hide it, show loading, then repeat the
            // request.
            case R.id.rl_empty_view:
                hideEmpty();
                showLoading();
                loadSchools();
                break;
        }
    }
}
