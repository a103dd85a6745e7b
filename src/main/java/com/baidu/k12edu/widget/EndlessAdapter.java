package com.baidu.k12edu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;

/**
 * 加载更多的列表适配器：包装真正的适配器，在列表末尾多出一行 pending view。
 * 当还有下一页（onDataReady(true)）时，pending view 一显示就回调 ILoadMoreListener.onLoadMore 加载下一页；
 * 加载失败（onDataError / setLoadError）时 pending view 显示重试提示，点击后重新加载。
 */
public class EndlessAdapter extends ListAdapterWrapper {

    public interface ILoadMoreListener {
        void onLoadMore();
    }

    interface ClickHandler {
        void handleClick();
    }

    private final Context context;
    private final int pendingResource;
    private View pendingView;
    private ILoadMoreListener loadingMoreListener;
    /** False until the first page arrives, so the first load is never doubled by a load-more. */
    private boolean keepOnAppending = false;
    private boolean loading = false;
    /** Set while the last load failed; the pending view then waits for a click. */
    ClickHandler clickHandler;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        super(wrapped);
        this.context = context;
        this.pendingResource = pendingResource;
    }

    public void setLoadingMoreListener(ILoadMoreListener listener) {
        loadingMoreListener = listener;
    }

    /** A page arrived; hasNext tells whether another page may follow. */
    public void onDataReady(boolean hasNext) {
        loading = false;
        clickHandler = null;
        keepOnAppending = hasNext;
        notifyDataSetChanged();
    }

    public void onDataError(Exception e) {
        setLoadError(e);
    }

    public void onLoadFailed(Exception e) {
        setLoadError(e);
    }

    /** The last load failed: the pending view shows a retry text and a click loads again. */
    public void setLoadError(Exception e) {
        loading = false;
        clickHandler = new ClickHandler() {
            @Override
            public void handleClick() {
                clickHandler = null;
                notifyDataSetChanged();
            }
        };
        notifyDataSetChanged();
    }

    private boolean showsPending() {
        return keepOnAppending && super.getCount() > 0;
    }

    @Override
    public int getCount() {
        return super.getCount() + (showsPending() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position >= super.getCount() ? null : super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position >= super.getCount() ? -1 : super.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= super.getCount() ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < super.getCount() && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < super.getCount()) {
            return super.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = LayoutInflater.from(context).inflate(pendingResource, parent, false);
            pendingView.setOnClickListener(new EndlessAdapterClickListener(this));
        }
        if (pendingView instanceof TextView) {
            ((TextView) pendingView).setText(clickHandler == null ? R.string.loading : R.string.retry_request);
        }
        if (clickHandler == null && !loading && loadingMoreListener != null) {
            loading = true;
            loadingMoreListener.onLoadMore();
        }
        return pendingView;
    }
}
