/*
 * A pull-to-refresh list that works in both directions and forwards each pull to a LoadCallback.
 * setCallBack wires it: it registers this view as the refresh listener, sets mode BOTH and sets
 * the header and footer labels. A pull down always calls onRefresh. A pull up calls onLoadMore
 * while hasMore is true and onLoadNoMore otherwise. getRefreshType tells callers which kind of
 * request they are answering.
 */
package com.baidu.zuowen.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.zuowen.common.utils.PreferenceHelper;

public class PullRefreshListView extends PullToRefreshListView implements PullToRefreshBase.OnRefreshListener2 { 
    public static final int PULL_DOWN = 0;
    public static final int PULL_UP = 1;
    
    private int refreshType = PULL_DOWN;
    /**
     * Starts true; callers set it false once no more pages exist, which turns pull up into
     * onLoadNoMore.
     */
    private boolean hasMore = true;
    
    public PullRefreshListView(Context context) {
        super(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasMore(boolean priHasMore) {
        hasMore = priHasMore;
    }
    
    public interface LoadCallback {
        void onRefresh();

        void onLoadMore();

        void onLoadNoMore();
    }

    private LoadCallback callback;

    /**
     * The callback must be non-null, because initLabels calls getClass on it.
     */
    public void setCallBack(LoadCallback priCallBack) {
        this.callback = priCallBack;
        this.setOnRefreshListener(this);
        initLabels();
    }

    private void initLabels() {
        this.setMode(Mode.BOTH);
        PreferenceHelper pre = PreferenceHelper
                .getInstance(EducationApplication.getInstance());
        pre.getLong(callback.getClass().getName(),
                System.currentTimeMillis());
        // The (true, false) proxy covers the pull-down header and (false, true) the pull-up
        // footer. The last-updated text is blank in both.
        getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");

        getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载");

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (callback != null) {
            PreferenceHelper pre = PreferenceHelper
                    .getInstance(EducationApplication.getInstance());
            pre.getLong(callback.getClass().getName(),
                    System.currentTimeMillis());
            getHeaderLayout().setLastUpdatedLabel("");
            refreshType = PULL_DOWN;
            callback.onRefresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (callback != null) {
            if (hasMore) {
                refreshType = PULL_UP;
                callback.onLoadMore();
            } else {
                // refreshType keeps its previous value in this case.
                callback.onLoadNoMore();
            }
        }
    }
    
    public int getRefreshType() {
        return refreshType;
    }
}
