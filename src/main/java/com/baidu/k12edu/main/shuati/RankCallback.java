package com.baidu.k12edu.main.shuati;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.shuati.model.RankData;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * One page of the ranking arrived: page 1 puts the header (with the user's own rank) above the
 * list; a page shorter than pageSize is the last one, so pulling up stops and the footer closes
 * the list.
 */
class RankCallback implements ResultCallback {
    final ShuatiRankActivity activity;

    RankCallback(ShuatiRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        activity.refreshListView.onRefreshComplete();
        activity.refreshing = false;
        activity.rankData = (RankData) data;
        ListView listView = activity.refreshListView.getRefreshableView();
        if (activity.pageIndex == 1) {
            listView.addHeaderView(activity.headerView);
            activity.refreshListView.setVisibility(View.VISIBLE);
            if (activity.rankData.mine != null && activity.headerView.findViewById(R.id.rank_num) != null) {
                activity.bindMyRank(activity.rankData.mine);
            }
        }
        activity.rankAdapter.addItems(activity.rankData.list);
        if (activity.rankData.list.size() < activity.pageSize) {
            activity.setPullMode(PullToRefreshBase.Mode.DISABLED);
            if (activity.footerView == null) {
                activity.footerView = LayoutInflater.from(activity).inflate(R.layout.layout_shuatirank_footer, null);
            }
            activity.updateFooterBackground();
            listView.addFooterView(activity.footerView);
        }
        activity.hasLoaded = true;
    }

    @Override
    public void onFail(int statusCode, Object data) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        activity.refreshListView.onRefreshComplete();
        activity.refreshing = false;
        if (!activity.hasLoaded) {
            activity.showErrorView();
        }
    }
}
