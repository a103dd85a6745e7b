/*
 * Shows one paged list of papers fetched with paper type 3, with loading and retry views laid over
 * it. initViews reads course, province and course name from the arguments and wires the list to
 * helper classes in this package, which read and write the package-private paging fields. The
 * first fetch starts only when the tab becomes visible: loadIfNeeded posts AutonomousLoadRunnable
 * once. Later pages are requested by AutonomousLoadMoreListener, and every result lands in
 * AutonomousDataCallback.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.adapter.PaperListAdapter;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.manager.NationalExclusivePaperManager;
import com.baidu.k12edu.widget.LoadMoreListView;

/**
 * 自主命题标签
 */
public class AutonomousFragment extends EducationFragment implements View.OnClickListener {

    /**
     * Sent as the request's "type" parameter; the two sibling fragments send 1 and 2.
     */
    private static final int PAPER_TYPE = 3;

    /**
     * Set by the data callback once shown rows reach total; the load-more listener then stops
     * fetching.
     */
    boolean noMoreData = false;
    /**
     * Zero-based page of the current fetch. On 0 the callback replaces the adapter's rows; any
     * other value goes through refreshData.
     */
    int pageIndex = 0;
    int pageSize = 10;
    int total = 0;
    int courseId;
    int provinceId;
    String courseName;


    /**
     * One-shot guard, so visibility changes post the first load at most once after initViews.
     */
    private boolean loadable = true;
    private boolean ready = true;


    /**
     * 页面相关视图
     */
    protected LoadMoreListView listView;
    RelativeLayout emptyView;
    private RelativeLayout loadingView;

    PaperListAdapter adapter;
    private NationalExclusivePaperManager paperManager;
    /**
     * Bound to the main looper, so posted loads run on the UI thread that owns the views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_national_exclusive_paper;

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // -1 marks a missing value; the manager then leaves course_id out of the request.
        courseId = getArguments().getInt("course_id", -1);
        provinceId = getArguments().getInt("province_id", -1);
        courseName = getArguments().getString("course_name");
        listView = (LoadMoreListView) findView(R.id.national_exclusive_paper_listview);
        emptyView = (RelativeLayout) findView(R.id.national_exclusive_paper_empty_view);
        emptyView.setOnClickListener(this);
        loadingView = (RelativeLayout) findView(R.id.national_exclusive_paper_loading_view);
        listView.setOnItemClickListener(new AutonomousItemClickListener(this));
        adapter = new PaperListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new AutonomousLoadMoreListener(this));
        paperManager = new NationalExclusivePaperManager();

        // Each initViews starts paging again from page 0 and re-arms the first load.
        pageIndex = 0;
        noMoreData = false;
        loadable = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the view with the value 4, the same value the item click listener logs, then starts
        // the first load if it has not run yet.
        if (isVisibleToUser) {
            PaperStatistics.logNewPaperSecondPageView(courseId, provinceId, 4);
            loadIfNeeded();
        }
    }

    public void loadIfNeeded() {
        if (loadable) {
            loadable = false;
            handler.post(new AutonomousLoadRunnable(this));
        }
    }

    /**
     * 加载一页数据
     */
    final void loadPage() {
        // The page index goes out as the request's start value, with pageSize as rn.
        paperManager.fetchPapers(courseId, pageIndex, pageSize, PAPER_TYPE, new AutonomousDataCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A retry tap on the empty view swaps it for the loading view and refetches the
            // current pageIndex.
            case R.id.national_exclusive_paper_empty_view:
                hideEmpty();
                showLoading();
                loadPage();
                break;
            default:
                break;
        }
    }

    /**
     * 显示loading
     */
    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loading
     */
    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示空
     */
    protected void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空
     */
    protected void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 数据加载完成
     */
    final void onLoadFinished() {
        // listView stays null until initViews has run.
        if (listView != null) {
            listView.finishLoading();
        }
    }
}
