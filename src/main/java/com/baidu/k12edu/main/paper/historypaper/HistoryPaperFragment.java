/*
 * Shows the history-paper list for one province inside a tab and reloads it when the province
 * changes or the user asks for it. initViews must run first: it creates the loader and footer and
 * sets initialized. After that, the fragment becoming visible, reloadData, pull-to-refresh or a
 * tap on the empty view all go through loadData. Results come back through PaperLoadCallback,
 * which swaps in a new adapter or shows the empty view. The helper listeners in this package read
 * the fields left package-visible here.
 */
package com.baidu.k12edu.main.paper.historypaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.main.paper.IProvinceChangedListener;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.historypaper.adapter.HistoryPaperAdapter;
import com.baidu.k12edu.main.paper.historypaper.manager.HistoryPaperManager;
import com.baidu.k12edu.main.paper.listener.TabShowOrHideListener;
import com.baidu.k12edu.main.paper.widget.ObservableListView;
import com.baidu.k12edu.utils.SwipeRefreshStyler;
import android.support.v4.widget.SwipeRefreshLayout;

public class HistoryPaperFragment extends EducationFragment implements View.OnClickListener, IProvinceChangedListener {

    SwipeRefreshLayout refreshLayout;
    protected ObservableListView listView;
    private View footerView;
    //底部footerView
    View footerInner;
    /**
     * Set from outside; the scroll callback uses it to hide or show the tabs and does nothing
     * while it is null.
     */
    TabShowOrHideListener tabListener;

    public void setTabShowOrHideListener(TabShowOrHideListener listener) {
        this.tabListener = listener;
    }

    /**
     * The two sentinels start out different, so the first time the fragment becomes visible after
     * initViews it always triggers a load.
     */
    private int provinceId = -1000;
    /**
     * The province last requested. Package-visible because SubjectClickHandler sends it with the
     * opened activity.
     */
    int loadedProvinceId = -1001;
    private boolean loading = false;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;

    HistoryPaperAdapter adapter;
    /**
     * Guards setUserVisibleHint, which can arrive before initViews has created the views and
     * loader.
     */
    private boolean initialized = false;

    private HistoryPaperManager loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_paper;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ObservableListView)findView(R.id.history_paper_listview_paper);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.lv_refresh_content);
        initRefresh();
        emptyView = (RelativeLayout) findView(R.id.history_paper_empty_view);
        emptyView.setOnClickListener(this);
        loadingView = (RelativeLayout) findView(R.id.history_paper_loading_view);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The footer is inflated once and kept across view re-creation.
        if (footerView == null) {
            footerView = inflater.inflate(R.layout.layout_main_footer, null);
            //底部footerInnerView
            footerInner = footerView.findViewById(R.id.view_footer);
        }
        // Removing before adding keeps a retained footer from being attached twice when the views
        // are built again.
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        loader = new HistoryPaperManager();
        initialized = true;

        listView.setScrollViewCallbacks(new HistoryScrollCallback(this));
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
        SwipeRefreshStyler.setting(refreshLayout);
    }

    /**
     * Every time the tab becomes visible it logs a page view with the current province and the
     * fixed value 3. It reloads only when the province differs from the one last loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            PaperStatistics.logPaperFirstPageView(provinceId, 3);
        }

        if (initialized && isVisibleToUser && provinceId != loadedProvinceId) {
            showLoading();
            loadData();
        }
    }

    @Override
    public int getProvinceId() {
        return provinceId;
    }

    @Override
    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Unlike the visibility path, this always reloads, even when the province is unchanged.
     */
    @Override
    public void reloadData(int provinceId) {
        setProvinceId(provinceId);
        showLoading();
        loadData();
    }

    /**
     * Records the province as loaded before the request runs, so a later visibility change does
     * not reload the same province. This happens even if the request then fails.
     */
    public void loadData() {
        if (loadedProvinceId != provinceId) {
            loadedProvinceId = provinceId;
        }
        loading = true;
        loader.loadHistoryPapers(loadedProvinceId, new PaperLoadCallback(this));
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

    /**
     * Tapping the empty view retries: it hides the empty view, shows the spinner and requests the
     * same province again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_paper_empty_view:
                hideEmpty();
                showLoading();
                loadData();
            break;
        }
    }
}
