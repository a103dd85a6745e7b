/*
 * A ListView that adds a footer, inflated from widget_pending_view, and installs itself as its own
 * scroll listener. The setOnScrollListener override only stores an outside listener, which then
 * receives every scroll callback forwarded. When a load-more listener is set and the last row
 * comes into view during a scroll, the footer is shown, loading is set and onLoadMore is called.
 * Callers must then call finishLoading to allow the next load, or removeLoadingFooter to stop
 * loading.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.k12edu.R;

/**
 * 滑动到底部时加载更多的ListView
 *
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "LoadMoreListView";

    private LayoutInflater inflater;
    private OnLoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener scrollListener;

    private View footerView;

    /**
     * Holds the last value from onScrollStateChanged; 0 is the idle state.
     */
    private int scrollState = 0;
    private boolean loading = false;


    public LoadMoreListView(Context context) {
    	    super(context);
        init(context);
    }


    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = (LayoutInflater) context
    		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.widget_pending_view, this, false);
        addFooterView(footerView);
        // The super call is required, because this class's own override only stores the listener
        // and would never register it with the list.
        super.setOnScrollListener(this);
    }

    /**
     * 定义一个接口，让使用这个listview的类来继承它来实现加载更多的逻辑
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        this.loadMoreListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
    		                 int visibleItemCount, int totalItemCount) {
        if (scrollListener != null){
            scrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
        if (loadMoreListener != null) {
            // When every row, footer included, already fits on screen, there is nothing more to
            // reveal, so the footer is hidden and no load starts.
            if (visibleItemCount == totalItemCount){
                footerView.setVisibility(View.GONE);
            } else {
                boolean loadMore =  firstVisibleItem + visibleItemCount >= totalItemCount;
                // loading blocks repeat calls until finishLoading runs; removeLoadingFooter keeps it set.
                // Idle state 0 is excluded, so only a scroll or fling triggers a load. Example:
                // first 10, visible 5, total 15 gives 15 >= 15, which loads.
                if (!loading && loadMore && scrollState != 0 ){
                    footerView.setVisibility(View.VISIBLE);
                    loading = true;
                    loadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, all visible rows are rebound and redrawn.
        if (scrollState == 0) {
            view.invalidateViews();
        }
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void loadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
    
    public void finishLoading() {
        loading = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * Setting loading to true here keeps onScroll from ever starting another load, and the footer
     * is taken out of the list.
     */
    public void removeLoadingFooter() {
        loading = true;
        footerView.setVisibility(View.GONE);
        removeFooterView(footerView);
    }
}
