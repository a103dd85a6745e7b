/*
 * Shows the elite-school paper list for one province and loads it when the tab becomes visible.
 * initViews wires up the list, footer, adapter and listeners, then sets dataLoaded.
 * setUserVisibleHint and reloadData both call loadData, which records the requested province,
 * shows the loading view and passes an EliteSchoolLoadCallback that later fills the adapter or
 * shows the empty view. Tapping the empty view retries for the current province. The
 * package-private fields are read by the callback and listener classes in this package.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.main.paper.IProvinceChangedListener;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.eliteschoolpaper.adapter.EliteSchoolAdapter;
import com.baidu.k12edu.main.paper.eliteschoolpaper.request.EliteSchoolManager;
import com.baidu.k12edu.main.paper.listener.TabShowOrHideListener;
import com.baidu.k12edu.main.paper.widget.ObservableListView;

/**
 * 名校试卷列表
 *
 */
public class EliteSchoolPaperFragment extends EducationFragment implements View.OnClickListener, IProvinceChangedListener {

    TabShowOrHideListener tabShowOrHideListener;
    protected ObservableListView listView;
    EliteSchoolAdapter adapter;
    private RelativeLayout emptyView;
    private RelativeLayout loadingView;
    private EliteSchoolManager presenter;
    private View footerView;
    View footerContent;

    public void setTabShowOrHideListener(TabShowOrHideListener listener) {
        tabShowOrHideListener = listener;
    }

    /**
     * Becomes true only at the end of initViews, so a visibility change that arrives before the
     * views exist never starts a request.
     */
    private boolean dataLoaded = false;
    int provinceId = -1000;
    /**
     * Starts different from provinceId's initial -1000, so the first visible hint loads even if
     * setProvinceId was never called; after that, loadData keeps it equal to the last province
     * requested.
     */
    private int requestedProvinceId = -1001;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_elite_school_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ObservableListView) findView(R.id.lv_elite_school_list);
        emptyView = (RelativeLayout) findView(R.id.rl_empty_view);
        emptyView.setOnClickListener(this);
        loadingView = (RelativeLayout) findView(R.id.rl_loadingview);
        listView.setOnItemClickListener(new ItemClickListener(this));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The footer is inflated once per fragment instance; removing it before adding keeps
        // initViews from attaching it twice when the views are built again.
        if (footerView == null) {
            footerView = inflater.inflate(R.layout.layout_main_footer, null);
            footerContent = footerView.findViewById(R.id.view_footer);
        }
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        if (getActivity() != null) {
            adapter = new EliteSchoolAdapter(getActivity(), null);
        }
        listView.setAdapter(adapter);
        presenter = new EliteSchoolManager();
        dataLoaded = true;
        listView.setScrollViewCallbacks(new ScrollCallbacks(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            PaperStatistics.logPaperFirstPageView(provinceId, 2);
        }

        // Reloads only when the province differs from the last one requested, so returning to this
        // tab with the same province keeps the list already shown.
        if (dataLoaded && isVisibleToUser && provinceId != requestedProvinceId) {
            loadData(provinceId);
        }
    }

    @Override
    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public int getProvinceId() {
        return provinceId;
    }

    @Override
    public void reloadData(int provinceId) {
        setProvinceId(provinceId);
        loadData(provinceId);
    }

    private void loadData(int provinceId) {
        requestedProvinceId = provinceId;
        showLoading();
        presenter.loadEliteSchools(provinceId, new EliteSchoolLoadCallback(this));
    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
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
            case R.id.rl_empty_view:
                hideEmpty();
                loadData(provinceId);
                break;
        }
    }
}
