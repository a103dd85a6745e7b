/*
 * Shows the paper list for one province, with a header holding a people count. requestData records
 * the province and asks NewPaperManager for the list, and the reply reaches onSuccess or onFail,
 * which fill the adapter or show the error view. After a list success the header is built from the
 * count saved in storage and sent through the FragmentHandler. Once a first success has happened,
 * each onResume fetches a fresh count through GuFenManager and PaperListCallback, which saves it
 * and uses the same handler. Error taps, swipe refresh, reloadData and becoming visible with a
 * changed province all go through requestData.
 */
package com.baidu.k12edu.main.paper.newpaper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.ModeEvent;
import com.baidu.k12edu.main.paper.IProvinceChangedListener;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.gufen.entity.GuFenEntity;
import com.baidu.k12edu.main.paper.gufen.manager.GuFenManager;
import com.baidu.k12edu.main.paper.listener.TabShowOrHideListener;
import com.baidu.k12edu.main.paper.newpaper.adapter.NewPaperAdapter;
import com.baidu.k12edu.main.paper.newpaper.manager.NewPaperManager;
import com.baidu.k12edu.main.paper.newpaper.model.NewPaperData;
import com.baidu.k12edu.main.paper.widget.ObservableListView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.SwipeRefreshStyler;
import android.support.v4.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class NewPaperFragment extends EducationFragment implements View.OnClickListener,
        ResultCallback, IProvinceChangedListener {

    ObservableListView listView;
    View footerContent;
    NewPaperAdapter adapter;

    TabShowOrHideListener tabListener;

    private View footerView;
    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private View errorView;
    private NewPaperManager presenter = new NewPaperManager();
    /**
     * The default Handler constructor binds to the Looper of the thread that creates the fragment,
     * so header updates run on that thread.
     */
    Handler handler = new FragmentHandler(this);

    private boolean dataLoaded = false;

    /**
     * The two start unequal. requestData copies provinceId into requestedProvinceId, and
     * setUserVisibleHint re-requests whenever they differ, for example after setProvinceId without
     * reloadData.
     */
    int provinceId = -1000;
    private int requestedProvinceId = -1001;

    private boolean pendingFirstLoad = true;

    private GuFenManager paperDataSource = new GuFenManager();

    /**
     * Stays true until the first list success, so onResume does not fetch a count before the list
     * has loaded.
     */
    private boolean initialLoad = true;

    public void setTabShowOrHideListener(TabShowOrHideListener listener) {
        this.tabListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_paper;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingView = findView(R.id.rl_loading);
        errorView = findView(R.id.rl_error);
        errorView.setOnClickListener(this);
        listView = (ObservableListView) findView(R.id.lv_content);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.lv_refresh_content);
        setupRefresh();
        adapter = new NewPaperAdapter(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (footerView == null) {
            footerView = inflater.inflate(R.layout.layout_main_footer, null);
            footerContent = footerView.findViewById(R.id.view_footer);
        }
        // footerView survives a rebuilt view, so removing it first keeps initViews from adding the
        // same footer twice.
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        showLoading();
        requestData(provinceId);
        // Set only after the views exist, so setUserVisibleHint never calls showLoading on a null
        // loadingView.
        dataLoaded = true;
        listView.setScrollViewCallbacks(new ScrollCallback(this));
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        SwipeRefreshStyler.setting(refreshLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus事件监听
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销EventBus事件监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 列表加载过后，每次回到页面刷新估分人数
        if (!initialLoad) {
            loadPaperData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 记录页面展现统计
            PaperStatistics.logPaperFirstPageView(provinceId, PaperTypes.MODE_ALTERNATE);
        }
        // 发现有需要请求网络的, 请求网络
        if (dataLoaded && isVisibleToUser && provinceId != requestedProvinceId) {
            showLoading();
            requestData(provinceId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error:
                hideError();
                showLoading();
                requestData(provinceId);
                break;
            default:
                break;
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

    @Override
    public void reloadData(int provinceId) {
        setProvinceId(provinceId);
        showLoading();
        requestData(provinceId);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Results are dropped when isViewAlive reports false, before any view is touched.
        if (data == null || !isViewAlive()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        NewPaperData newPaperData = (NewPaperData) data;
        updateListData(newPaperData);
        hideLoading();
        hideError();
        // 使用SharedPreferences中保存的人数数据
        String number = getSavedPeopleNumber();
        // Storage returns "" for a missing key, so an empty string means no count was ever saved.
        // In that case the dash placeholder is shown with isSuccess false; otherwise the saved
        // count is shown with isSuccess true.
        if (TextUtils.isEmpty(number)) {
            /*没有保存的人数时，显示固定值*/
            GuFenEntity entity = new GuFenEntity();
            entity.setIsSuccess(false);
            entity.setTotalNum("-------");
            entity.setIsStart(false);
            Message m = new Message();
            m.obj = entity;
            handler.sendMessage(m);
        } else {
            GuFenEntity entity = new GuFenEntity();
            entity.setIsSuccess(true);
            entity.setTotalNum(number);
            entity.setIsStart(true);
            Message m = new Message();
            m.obj = entity;
            handler.sendMessage(m);
        }

        initialLoad = false;
    }

    @Override
    public void onFail(int requestCode, Object data) {
        // Stops the swipe spinner and the loading view before showing the error view, which
        // onClick retries from.
        if (isViewAlive()) {
            refreshLayout.setRefreshing(false);
            hideLoading();
            showError();
        }
    }

    private void updateListData(NewPaperData newPaperData) {
        // Uses requestedProvinceId, the province of the last request, because setProvinceId may
        // have changed provinceId since then.
        adapter.setProvinceId(requestedProvinceId);
        adapter.setData(newPaperData);
        adapter.notifyDataSetChanged();
    }

    final void requestData(int provinceId) {
        // Recorded before sending, so setUserVisibleHint sees this province as already requested.
        this.requestedProvinceId = provinceId;
        presenter.requestPaperList(String.valueOf(provinceId), this);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ModeEvent event) {
        if (event != null) {
            int mode = event.mode;
        }
    }

    /**
     * The count reply goes to PaperListCallback, not to this fragment's own onSuccess.
     */
    private void loadPaperData() {
        paperDataSource.getData(new PaperListCallback(this));
    }

    private String getSavedPeopleNumber() {
        return StorageFactory.getStorage().getString("gaokao_gufen_people_number", "");
    }
    /**
     * Called by PaperListCallback with each successful count; the next list onSuccess reads it
     * back.
     */
    void saveSavedPeopleNumber(String number) {
        StorageFactory.getStorage().putString("gaokao_gufen_people_number", number);
    }
}
