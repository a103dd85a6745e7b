/*
 * Shows one detail card: a pull-to-refresh web view with loading and empty overlays, plus retry
 * and back buttons inside the empty overlay. While attached it subscribes to the EventBus and
 * reloads its page when an IndexedDataEvent, IdEvent or ValueEvent carries an index other than the
 * ItemTag position stored as the web view's tag. show() resets that position to -1 and blanks the
 * page, so events arriving afterwards reload it. Loading and client setup are forwarded to
 * KaotiDetailPullToRefreshWebview.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.event.IdEvent;
import com.baidu.k12edu.event.IndexedDataEvent;
import com.baidu.k12edu.event.ValueEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import de.greenrobot.event.EventBus;

/**
 * 考题详情卡片
 */
public class KaotiDetailView extends RelativeLayout implements HeaderViewPagerAdapter.PendingView {
    private Context context;

    private RelativeLayout contentLayout;
    private KaotiDetailPullToRefreshWebview webView;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private View errorView;
    private View backButton;

    public KaotiDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KaotiDetailView(Context context) {
        super(context);
        initView();
    }

    public KaotiDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        context = getContext();
        // Inflates into this view, and all later lookups search that tree.
        contentLayout = (RelativeLayout) inflate(context, R.layout.widget_layout_kaoti_detail_view,
                this);
        webView = (KaotiDetailPullToRefreshWebview) contentLayout.findViewById(R.id.wv_detail);

        loadingLayout = (RelativeLayout) contentLayout.findViewById(R.id.rl_loading_view);
        emptyLayout = (RelativeLayout) contentLayout.findViewById(R.id.rl_emptyview);
        // The error and back views are looked up inside the empty layout, not the whole card.
        errorView = emptyLayout.findViewById(R.id.tv_error_view);
        backButton = emptyLayout.findViewById(R.id.tv_back);
        // Every new card starts with the loading overlay visible.
        showLoading();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because a card can be attached again, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the bus from delivering events to, or holding, a card that
        // is off screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Reloads when a tag is set, its position differs from event.index, and its groupId is not -1.
     * E.g. position 2, index 5 and groupId 0 reload the page; index 2 does not.
     */
    public void onEventMainThread(IndexedDataEvent event) {
        Logger2.d("KaotiDetailView", "onEventMainThread, event:" + event);
        ItemTag tag = (ItemTag) getTag();
        if (tag != null && tag.position != event.index) {
            if (tag.groupId != -1) {
                reloadWebView();
            }
        }
    }

    /**
     * Same rule as the IndexedDataEvent handler, comparing against event.id.
     */
    public void onEventMainThread(IdEvent event) {
        ItemTag tag = (ItemTag) getTag();
        if (tag != null && tag.position != event.id) {
            if (tag.groupId != -1) {
                reloadWebView();
            }
        }
    }

    /**
     * Unlike the other two handlers, groupId is not checked, so any differing value reloads the
     * page.
     */
    public void onEventMainThread(ValueEvent event) {
        Logger2.d("KaotiDetailView", "onEventMainThread, event:" + event);
        ItemTag tag = (ItemTag) getTag();
        if (tag != null && tag.position != event.value) {
            reloadWebView();
        }
    }

    @Override
    public void show() {
        showLoading();
        ItemTag tag = (ItemTag) getTag();
        if (tag != null) {
            tag.position = -1;
        }
        webView.loadUrl("about:blank");
    }

    public void setPullMode(PullToRefreshBase.Mode mode) {
        webView.setMode(mode);
    }

    public void setBackBtnListener(OnClickListener clickListener) {
        if (null != backButton) {
            backButton.setOnClickListener(clickListener);
        }
    }

    public void setRetryBtn(OnClickListener clickListener) {
        if (null != errorView) {
            // Retry clicks go through a wrapper that holds both this view and the given listener.
            errorView.setOnClickListener(new KaotiDetailClickListener(this, clickListener));
        }
    }

    public void hideLoading() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView() {
        if (null != emptyLayout) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (null != emptyLayout) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<BaseWebview> refreshListener) {
        webView.setOnRefreshListener(refreshListener);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reloadWebView() {
        webView.reload();
    }

    @Override
    public void setTag(Object object) {
        webView.setTag(object);
    }

    @Override
    public Object getTag() {
        return webView.getTag();
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void destroyWebView() {
        // After this the web view should not be loaded or reloaded again.
        webView.destroyWebView();
    }
}
